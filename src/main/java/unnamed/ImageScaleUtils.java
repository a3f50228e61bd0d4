package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * 缩放图片大小类
 */
public final class ImageScaleUtils {

	private static final int MAX_BITMAP_DIMENSION = 2048;

	private static ImageSize maxBitmapSize;

	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		maxTextureSize[0] = Math.max(maxTextureSize[0], MAX_BITMAP_DIMENSION);
		maxBitmapSize = new ImageSize(maxTextureSize[0], maxTextureSize[0]);
	}

	private ImageScaleUtils() {
	}

	/**
	 * Computes the sample size for decoding the source image into the target size.
	 *
	 * @param imageSize     size of source image
	 * @param targetSize    target size of result image
	 * @param viewScaleType scale type for image
	 * @param powerOf2Scale <b>true</b> - sample size grows in powers of 2
	 * @return Computed sample size value
	 */
	public static int computeSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
						scale *= 2;
					}
				} else {
					scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
						scale *= 2;
					}
				} else {
					scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
				}
				break;
		}

		if (scale < 1) {
			scale = 1;
		}
		scale = computeSampleSizeCandidate(srcWidth, srcHeight, scale, powerOf2Scale);

		return scale;
	}

	/**
	 * Computes the smallest sample size that keeps the image within the maximum bitmap size.
	 *
	 * @param imageSize size of source image
	 * @return Computed sample size value
	 */
	public static int computeMaxSampleSize(ImageSize imageSize) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = maxBitmapSize.getWidth();
		final int targetHeight = maxBitmapSize.getHeight();

		return Math.max((int) Math.ceil((float) srcWidth / targetWidth), (int) Math.ceil((float) srcHeight / targetHeight));
	}

	/**
	 * Computes scale of image to fit it in target size according to {@link ViewScaleType view scale type}.
	 *
	 * @param imageSize     size of source image
	 * @param targetSize    target size of result image
	 * @param viewScaleType scale type for image
	 * @param stretch       whether the image may also be scaled up to the target dimensions
	 * @return Computed scale value
	 */
	public static float computeScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		int destWidth = targetSize.getWidth();
		int destHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / destWidth;
		final float heightScale = (float) srcHeight / destHeight;
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
		}

		float scale = 1;
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}

	/**
	 * Increases the sample size until the image fits into the maximum bitmap size.
	 *
	 * @return Adjusted sample size value which <= maxBitmapSize
	 */
	private static int computeSampleSizeCandidate(int srcWidth, int srcHeight, int initScale, boolean powerOf2Scale) {
		int scale = initScale;

		final int targetWidth = maxBitmapSize.getWidth();
		final int targetHeight = maxBitmapSize.getHeight();

		while (srcWidth / scale > targetWidth || srcHeight / scale > targetHeight) { // ||
			if (powerOf2Scale) {
				scale *= 2;
			} else {
				scale++;
			}
		}

		return scale;
	}

	public static ImageSize computeTargetSize(ImageAwareView imageView, ImageSize defaultSize) {
		int width = imageView.getWidth();
		if (width <= 0) {
			width = defaultSize.getWidth();
		}

		int height = imageView.getHeight();
		if (height <= 0) {
			height = defaultSize.getHeight();
		}

		return new ImageSize(width, height);
	}
}
