/*
 * Static helpers that put remote or bundled media into image views. Glide handles plain and GIF
 * images, optionally sized or with rounded corners, and Lottie plays animations from URLs, zip
 * downloads or assets. URL-based Lottie playback loops forever, while the asset loader keeps the
 * view's current repeat setting. Several entry points choose a path by comparing the end of the
 * lowercased URL with the gifSuffix, jsonSuffix and zipSuffix constants. Most loaders return
 * silently on an empty URL or a null view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.app.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MediaLoader {

    /**
     * These constants are compared with the end of the lowercased URL, so a match is
     * case-insensitive only if the decoded values are lowercase themselves.
     */
    private static final String gifSuffix = StringCodec.decodeText("");
    private static final String jsonSuffix = StringCodec.decodeText("");
    private static final String zipSuffix = StringCodec.decodeText("");

    /**
     * Plays a Lottie URL in an infinite loop with no success or failure listeners.
     */
    public static void playLottieUrl(LottieAnimationView lottieAnimationView, String url) {
        playLottieWithListeners(lottieAnimationView, url, null, null);
    }

    public static void loadImage(Context context, ImageView image, String url, int defPic) {

        // An empty or null URL, or a null target view, leaves the view untouched.
        if (TextUtils.isEmpty(url) || image == null) {
            return;
        }

        // GIF URLs keep only the original downloaded data in the disk cache and get no error
        // image. Other URLs show defPic when the load fails or the model is null.
        if (url.toLowerCase().endsWith(gifSuffix)) {
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(context).load(url).apply(requestOptions).into(image);
        } else {
            RequestOptions requestOptions = new RequestOptions().error(defPic).fallback(defPic);
            Glide.with(context).load(url).apply(requestOptions).into(image);
        }
    }

    /**
     * Probes the URL through ThreadUtils3.runOnWorker and picks a Lottie source from the
     * response's content type. A non-200 status or an existing error stream ends the task without
     * touching the view.
     */
    private static void downloadAndPlayLottie(final LottieAnimationView lottieAnimationView, final String url) {

        ThreadUtils3.runOnWorker(new Runnable() {
            @Override
            public void run() {

                try {
                    HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                    urlConnection.setRequestMethod(StringCodec.decodeText(""));
                    urlConnection.connect();
                    if (urlConnection.getErrorStream() != null || urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    } else {
                        String encoding = urlConnection.getContentType();
                        if (encoding.contains(StringCodec.decodeText(""))) {
                            InputStream inputStream = urlConnection.getInputStream();
                            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                            // The zip stream is parsed with a null cache key, so the result is not
                            // kept in Lottie's cache. The streams and connection are closed only
                            // after the composition has arrived and started playing.
                            LottieCompositionFactory.fromZipStream(zipInputStream, null)
                                    .addListener(new LottieListener<LottieComposition>() {
                                        @Override
                                        public void onResult(LottieComposition result) {
                                            lottieAnimationView.setComposition(result);
                                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                                            lottieAnimationView.playAnimation();

                                            try {
                                                zipInputStream.close();
                                                inputStream.close();
                                                urlConnection.disconnect();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        } else if (encoding.contains(StringCodec.decodeText(""))) {
                            // Here the probe connection only served the content-type check: Lottie
                            // fetches the URL again on its own, and the probe is disconnected.
                            lottieAnimationView.setAnimationFromUrl(url);
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                            lottieAnimationView.playAnimation();

                            urlConnection.disconnect();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as loadLottieWithCallback with no callback.
     */
    public static void loadLottieOrImage(final LottieAnimationView lottieAnimationView, final String lottieUrl, final String imageUrl) {
        loadLottieWithCallback(lottieAnimationView, lottieUrl, imageUrl, null);
    }

    public static void loadLottieWithCallback(final LottieAnimationView lottieAnimationView, final String lottieUrl, final String imageUrl,
                                              final LoadCallback callback) {
        // A non-empty lottieUrl takes priority and imageUrl is ignored. callback.success fires
        // when a composition loads and callback.error when Lottie reports a failure.
        if (!TextUtils.isEmpty(lottieUrl)) {
            playLottieWithListeners(lottieAnimationView, lottieUrl, new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    if (callback != null) {
                        callback.success();
                    }
                }
            }, new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    if (callback != null) {
                        callback.error();
                    }
                }
            });
        } else {
            // Without a lottieUrl the Lottie view serves as a plain ImageView, and Glide loads
            // imageUrl into it at IMMEDIATE priority.
            RequestBuilder<Drawable> requestBuilder = Glide.with(lottieAnimationView.getContext())
                    .load(imageUrl).priority(Priority.IMMEDIATE);

            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.error();
                    }
                    // Returning false lets Glide still apply its normal failure handling to the
                    // view after the callback runs.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.success();
                    }
                    // Returning false lets Glide set the drawable on the view itself; the callback
                    // only observes the result.
                    return false;
                }
            }).into(lottieAnimationView);

        }
    }

    /**
     * Starts an asynchronous Lottie fetch with the application context and discards the returned
     * task, so only the factory's caching of the result is used.
     */
    public static void preloadLottieUrl(String url) {
        LottieCompositionFactory.fromUrl(AppContextHolder.getApplicationContext(), url);
    }

    public static void loadLottieFromAssets(LottieAnimationView imageView, String fileName) {
        try {
            // Parses the asset synchronously on the calling thread. Any exception while parsing or
            // applying is printed and nothing plays. No repeat count is set, so playback follows
            // the view's current setting.
            LottieResult<LottieComposition> lottieResult = LottieCompositionFactory.fromAssetSync(AppContextHolder.getApplicationContext(), fileName);
            imageView.setComposition(lottieResult.getValue());
            imageView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playLottieWithListeners(LottieAnimationView lottieAnimationView, String url, LottieOnCompositionLoadedListener lottieOnCompositionLoadedListener, LottieListener<Throwable> lottieListener) {
        if (TextUtils.isEmpty(url) || lottieAnimationView == null) {
            return;
        }
        // Loading starts before the listeners are attached. The failure listener replaces the
        // view's current one, but the composition listener is added, so repeated calls on one view
        // pile up composition listeners.
        lottieAnimationView.setAnimationFromUrl(url);
        if (lottieListener != null) {
            lottieAnimationView.setFailureListener(lottieListener);
        }
        if (lottieOnCompositionLoadedListener != null) {
            lottieAnimationView.addLottieOnCompositionLoadedListener(lottieOnCompositionLoadedListener);
        }

        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.playAnimation();
    }

    public static void loadImageDefault(Context context, ImageView image, String url) {
        // A width and height of 0 mean no size override.
        loadImageWithSize(context, image, url, 0, 0);
    }

    public static void loadImageWithSize(final Context context, final ImageView imageView, final String url, final int width, final int height) {
        // Returns when the context does not resolve to an activity. The request is then bound to
        // ActivityUtils.getTopActivity rather than to the passed context, so it follows the top
        // activity's lifecycle.
        if (ActivityUtils.getActivityByContext(context) == null) {
            return;
        }

        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        if (url.toLowerCase().endsWith(gifSuffix)) {
            BaseRequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            // Size is overridden only when both values are positive, e.g. 200 by 0 keeps Glide's
            // default sizing.
            if (width > 0 && height > 0) {
                requestOptions = requestOptions.override(width, height);
            }
            Glide.with(ActivityUtils.getTopActivity()).load(url).apply(requestOptions).into(imageView);
        } else {
            BaseRequestOptions requestOptions = new RequestOptions();
            if (width > 0 && height > 0) {
                requestOptions = requestOptions.override(width, height);
            }
            Glide.with(ActivityUtils.getTopActivity()).load(url).apply(requestOptions).into(imageView);
        }
    }

    public static void loadMedia(Context context, LottieAnimationView imageView, String url) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        // URLs ending with jsonSuffix or zipSuffix go to Lottie with an infinite loop, and both
        // branches do the same thing. Every other URL goes through loadImageDefault as a still or
        // GIF image.
        if (url.toLowerCase().endsWith(jsonSuffix)) {

            imageView.setAnimationFromUrl(url);
            imageView.setRepeatCount(LottieDrawable.INFINITE);
            imageView.playAnimation();
        } else if (url.toLowerCase().endsWith(zipSuffix)) {
            imageView.setAnimationFromUrl(url);

            imageView.setRepeatCount(LottieDrawable.INFINITE);
            imageView.playAnimation();
        } else {
            loadImageDefault(context, imageView, url);
        }
    }

    public static void loadRoundedImageDefault(Context context, final ImageView imageView, String url) {
        // Defaults: no size override, no center crop, the default image as placeholder, radius 0
        // and all corners rounded.
        loadRoundedImage(context, imageView, url, 0, 0, false, getDefaultImageRes(), 0, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundedImage(final Context context, final ImageView imageView, final String url,
                                        final int width, final int height, boolean isZoomType, final int placeholder,
                                        final float dp, final RoundedCornersTransformation.CornerType cornerType) {
        // A null context, view or URL returns at once; an empty URL still goes to Glide.
        if (context == null || imageView == null || url == null) {
            return;
        }

        if (width == 0) {
            imageView.getWidth();
        }

        if (height == 0) {
            imageView.getHeight();
        }

        // Cross-fade is enabled so the placeholder fades out while the loaded image fades in.
        final DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();


        // The default image is shown on error, whatever placeholder is passed.
        BaseRequestOptions options = new RequestOptions().error(getDefaultImageRes());
        // The radius is dp cast straight to an int with margin 0, e.g. 8.7 becomes 8.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation((int) dp, 0, cornerType);
        // With isZoomType the image is center-cropped first, so the corners are rounded on the
        // cropped bounds.
        if (isZoomType) {
            options.transform(new MultiTransformation(new CenterCrop(), transformation));
        } else {
            options.transform(transformation);
        }

        if (url.toLowerCase().endsWith(gifSuffix)) {
            // A placeholder of -1 selects the default image; any other value, 0 included, is used
            // as given.
            if (placeholder != -1) {
                options.placeholder(placeholder);
            } else {
                options.placeholder(getDefaultImageRes());
            }
            // GIFs are decoded as GifDrawable and delivered to a custom target.
            Glide.with(context).asGif().load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(new ImageViewTarget<GifDrawable>(imageView) {

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        protected void setResource(@Nullable GifDrawable resource) {
                            imageView.setImageDrawable(resource);
                            if (resource != null) {
                                resource.start();
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            super.onResourceReady(resource, transition);
                        }
                    });
        } else {
            if (placeholder != -1) {
                options.placeholder(placeholder);
            } else {
                options.placeholder(getDefaultImageRes());
            }
            // Other URLs load as a plain drawable into a standard image target, with the same
            // options and cross-fade.
            Glide.with(context).asDrawable().load(url).apply(options)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(new DrawableImageViewTarget(imageView) {

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                        }
                    });
        }

    }

    @DrawableRes
    private static int getDefaultImageRes() {
        return com.obraren.business.R.drawable.default_img96;
    }
}
