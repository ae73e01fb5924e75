/*
 * Builds a package fragment of Kotlin built-in declarations from a serialized stream. The Factory
 * reads a version header, rejects unsupported versions, then parses the package-fragment proto
 * with the protocol's extension registry. Instances come only through create, because the
 * constructor is private.
 */
package unnamed

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl

class BuiltInsPackageFragment private constructor(
    fqName: FqName,
    storageManager: StorageManager,
    module: ModuleDescriptor,
    proto: ProtoBuf.PackageFragment,
    version: BuiltInsVersion,
    private val strictVersion: Boolean
) : DeserializedPackageFragmentImpl(fqName, storageManager, module, proto, version, null), BuiltInsPackageFragmentApi
{

    public companion object Factory {
        public fun create(
            fqName: FqName,
            storageManager: StorageManager,
            module: ModuleDescriptor,
            inputStream: InputStream,
            strictVersion: Boolean
        ): BuiltInsPackageFragment {
            val version: BuiltInsVersion
            val proto: ProtoBuf.PackageFragment
            // use closes the stream on both paths, including when the version check throws.
            inputStream.use {
                version = BuiltInsVersion.readFrom(inputStream)
                if (!version.isSupported()) {
                    throw UnsupportedOperationException(
                        "Kotlin built-in definition format version is not supported: " +
                                "expected ${BuiltInsVersion.CURRENT}, actual $version. " +
                                "Please update Kotlin"
                    )
                }
                // Parsing starts where the version header ended, so the version must be read first
                // on the same stream.
                proto = ProtoBuf.PackageFragment.parseFrom(inputStream, SerializerProtocol.extensionRegistry)
            }
            return BuiltInsPackageFragment(fqName, storageManager, module, proto, version, strictVersion)
        }

    }

}
