/*
 * Empty marker interface that inherits the extendable message-or-builder contract of
 * GeneratedMessageLite.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteExtensionMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
