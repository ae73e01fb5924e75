/*
 * Compile-time constants describing this library build: package, build type, debug flag and
 * version.
 */
package unnamed;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.obraren.tool.statistics";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 303;
    public static final String VERSION_NAME = "3.0.3";
}
