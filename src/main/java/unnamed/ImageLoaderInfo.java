/*
 * Constants describing the image loader library build: package, build type and version.
 */
package unnamed;

public final class ImageLoaderInfo {
  // Fields from default config.
  public static final String IMAGE_LOADER_PACKAGE = "com.nostra13.universalimageloader";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  /**
   * The integer version code, kept apart from the dotted version name below.
   */
  public static final int VERSION_CODE = 40;
  public static final String VERSION_NAME = "1.9.5";
  public static final String FLAVOR = "";
}
