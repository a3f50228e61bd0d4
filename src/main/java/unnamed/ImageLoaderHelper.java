/*
 * Sets up the shared ImageLoader instance. init builds a configuration whose disk cache lives in
 * the SDK image directory and names files with a hash-based generator, which appends the sanitized
 * last path segment when sanitizing changed it. The configuration also uses a downloader that
 * turns an IOException into a null stream, and init then makes sure the image directory exists.
 * getDisplayOptions returns one options object that is built once and shared.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obraren.app.StringCodec;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.common.SdkConstants;
import com.obraren.sceneadsdk.base.utils.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {

    private static final DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .ٯ(true)
            .ᴰ(true)
            .build();

    /**
     * True only when both permission checks pass; the permission names come from decodeText.
     */
    private static boolean hasRequiredPermissions() {
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringCodec.decodeText(""))
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), StringCodec.decodeText(""))
                == PackageManager.PERMISSION_GRANTED;
    }

    public static DisplayImageOptions getDisplayOptions() {
        return DISPLAY_OPTIONS;
    }

    public static void init(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .ᩂ(new FileCache(new File(SdkConstants.PathConstants.IMAGE_DIR), null,
                        new HashCodeKeyGenerator() {
                            @Override
                            public String generate(String imageUri) {
                                // The null test runs first, so TextUtils.isEmpty and Uri.parse
                                // never see null; empty input gets a fixed decoded name instead of
                                // a hash.
                                if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                                    return StringCodec.decodeText("");
                                }
                                Uri uri = Uri.parse(imageUri);
                                String pathSegment = uri.getLastPathSegment();
                                if (pathSegment != null) {
                                    // The sanitized segment is appended only when sanitizing
                                    // changed it. A segment that is already clean, or a null
                                    // result, falls through to the hash plus a fixed suffix.
                                    String safeName = CacheUtils.sanitizeName(pathSegment);
                                    if (safeName != null && !safeName.equals(pathSegment)) {
                                        return super.generate(imageUri)
                                                + StringCodec.decodeText("") + safeName;
                                    }
                                }
                                return super.generate(imageUri) + StringCodec.decodeText("");
                            }
                        }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream ጩ(String imageUri, Object extra) throws IOException {
                        try {
                            // An IOException yields null instead of propagating, so a failed fetch
                            // reaches the image loader as a missing stream.
                            return super.ጩ(imageUri, extra);
                        } catch (IOException e) {
                            return null;
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(configuration);

        // Makes sure the cache directory exists once the loader has been configured.
        CacheUtils.ensureDirectory(SdkConstants.PathConstants.IMAGE_DIR);
    }
}
