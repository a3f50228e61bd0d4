/*
 * Fixed constants for a release build with DEBUG off, giving the package name, version name and
 * version code.
 */
package unnamed;

public final class BuildInfo {
    public static final String PACKAGE_NAME = "com.obraren.content.base";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.1.3.4";
    public static final int VERSION_CODE = 213;
}
