package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.king.zxing.u2cc;

import java.util.HashMap;
import java.util.Map;

/**
 * 条码编码解码工具类
 */
public final class BarcodeHelper {

    /**
     * Throwing here keeps the class static-only, even if the constructor is reached by reflection.
     */
    private BarcodeHelper() {
        throw new AssertionError();
    }

    /**
     * 默认宽度
     */
    public static final int DEFAULT_WIDTH = 640;

    /**
     * 默认高度
     */
    public static final int DEFAULT_HEIGHT = 480;

    /**
     * 一维码编码
     *
     * @param content    内容
     * @param format     {@link BarcodeFormat}
     * @param width      宽度
     * @param height     高度
     * @param showText   是否显示文本
     * @param foreground 前景色
     * @return bitmap
     */
    public static Bitmap createBarcode(String content, BarcodeFormat format, int width, int height, boolean showText, @ColorInt int foreground) {
        // 0x28 is a text size of 40 px. addText then gets 20 px of padding above and below the
        // text.
        return encodeBarcode(content, format, width, height, null, showText, 0x28, foreground);
    }

    /**
     * 一维码编码
     *
     * @param content    内容
     * @param format     {@link BarcodeFormat}
     * @param width      宽度
     * @param height     高度
     * @param hint       编码属性
     * @param showText   是否显示文本
     * @param foreground 前景色
     * @return bitmap
     */
    public static Bitmap createBarcodeWithHints(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hint, boolean showText, @ColorInt int foreground) {
        return encodeBarcode(content, format, width, height, hint, showText, 0x28, foreground);
    }

    /**
     * 默认二维码编码
     *
     * @param content   内容
     * @param size      尺寸
     * @param logo      图标
     * @param logoSize  图标大小，缩放比[0,1]之间
     * @param codeColor 二维码颜色
     * @return bitmap
     */
    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float logoSize, int codeColor) {
        // Level H is the highest error correction, so modules hidden under a centred logo can
        // still be recovered. MARGIN 1 keeps a one-module quiet zone.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return renderQrCode(content, size, logo, logoSize, hints, codeColor);
    }

    /**
     * 默认二维码编码
     *
     * @param content  内容
     * @param size     尺寸
     * @param logo     图标
     * @param logoSize 图标大小，缩放比[0,1]之间
     * @return bitmap
     */
    public static Bitmap createQrCodeWithLogo(String content, int size, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float logoSize) {
        // These are the same hints as the coloured overload, but the code is drawn in black.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return createQrCodeWithLogoHints(content, size, logo, logoSize, hints);
    }

    /**
     * 默认条码编码
     *
     * @param content 内容
     * @param format  {@link BarcodeFormat}
     * @param width   宽度
     * @param height  高度
     * @param hint    编码属性
     * @return bitmap
     */
    public static Bitmap createBarcodeDefault(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hint) {
        // Text is off here, so the size of 40 only matters if this call is changed to show text.
        return encodeBarcode(content, format, width, height, hint, false, 40, Color.BLACK);
    }

    /**
     * 默认条码编码
     *
     * @param content 内容
     * @param format  {@link BarcodeFormat}
     * @param width   宽度
     * @param height  高度
     * @return bitmap
     */
    public static Bitmap createBarcode(String content, BarcodeFormat format, int width, int height) {
        return createBarcodeDefault(content, format, width, height, null);
    }

    /**
     * 默认二维码编码
     *
     * @param content   内容
     * @param size      尺寸
     * @param codeColor 二维码颜色
     * @return bitmap
     */
    public static Bitmap createQrCodeSized(String content, int size, int codeColor) {
        return createQrCodeWithDefaultLogo(content, size, null, codeColor);
    }

    /**
     * 默认二维码编码
     *
     * @param content   内容
     * @param size      尺寸
     * @param logo      图标
     * @param codeColor 二维码颜色
     * @return bitmap
     */
    public static Bitmap createQrCodeWithDefaultLogo(String content, int size, Bitmap logo, int codeColor) {
        // A null logo is allowed. renderQrCode then skips the overlay, and the 1/5 ratio is
        // unused.
        return createQrCodeWithLogo(content, size, logo, 1 / 5f, codeColor);
    }

    /**
     * 默认二维码编码
     *
     * @param content  内容
     * @param size     尺寸
     * @param logo     图标
     * @param logoSize 图标大小，缩放比[0,1]之间
     * @param hint     编码属性
     * @return bitmap
     */
    public static Bitmap createQrCodeWithLogoHints(String content, int size, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float logoSize, Map<EncodeHintType, ?> hint) {
        return renderQrCode(content, size, logo, logoSize, hint, Color.BLACK);
    }

    /**
     * 默认128条码编码
     *
     * @param content     内容
     * @param width       宽度
     * @param height      高度
     * @param showContent 是否显示文本
     * @return bitmap
     */
    public static Bitmap createCode128(String content, int width, int height, boolean showContent) {
        return encodeBarcode(content, BarcodeFormat.CODE_128, width, height, null, showContent, 0x28, Color.BLACK);
    }

    /**
     * 128条码编码
     *
     * @param content     内容
     * @param width       宽度
     * @param height      高度
     * @param showContent 是否显示文本
     * @param color       前景色
     * @return bitmap
     */
    public static Bitmap createCode128Colored(String content, int width, int height, boolean showContent, @ColorInt int color) {
        return encodeBarcode(content, BarcodeFormat.CODE_128, width, height, null, showContent, 0x28, color);
    }

    /**
     * 默认128条码编码
     *
     * @param content 内容
     * @param width   宽度
     * @param height  高度
     * @return bitmap
     */
    public static Bitmap createCode128WithHints(String content, int width, int height) {
        return createBarcodeDefault(content, BarcodeFormat.CODE_128, width, height, null);
    }

    /**
     * 默认二维码编码
     *
     * @param content 内容
     * @param size    尺寸
     * @param logo    图标
     * @return bitmap
     */
    public static Bitmap createQrCode(String content, int size, Bitmap logo) {
        return createQrCodeWithDefaultLogo(content, size, logo, Color.BLACK);
    }

    /**
     * 默认二维码编码
     *
     * @param content 内容
     * @param size    尺寸
     * @return bitmap
     */
    public static Bitmap createQrCode(String content, int size) {
        return createQrCode(content, size, null);
    }

    /**
     * 一维码编码
     *
     * @param content     内容
     * @param format      {@link BarcodeFormat}
     * @param width       宽度
     * @param height      高度
     * @param hint        编码属性
     * @param showContent 是否显示文本
     * @return bitmap
     */
    public static Bitmap createBarcodeWithText(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hint, boolean showContent) {
        return encodeBarcode(content, format, width, height, hint, showContent, 0x28, Color.BLACK);
    }

    /**
     * 二维码解码
     *
     * @param path 路径
     * @return 结果
     */
    public static Result decodeQrFile(String path) {
        return decodeFileSized(path, DEFAULT_HEIGHT, DEFAULT_WIDTH);
    }

    /**
     * 条码编码
     *
     * @param content    内容
     * @param format     {@link BarcodeFormat}
     * @param width      宽度
     * @param height     高度
     * @param hint       编码属性
     * @param showText   是否显示文本
     * @param textSize   文字尺寸
     * @param foreground 前景色
     * @return bitmap
     */
    //region encodeBarcode methods
    public static Bitmap encodeBarcode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hint, boolean showText, int textSize, @ColorInt int foreground) {
        // Null or empty content returns null without creating a writer.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        MultiFormatWriter writer = new MultiFormatWriter();

        Bitmap image = null;
        BitMatrix matrix;
        try {
            matrix = writer.encode(content, format, width, height, hint);
            // The bitmap is sized from the matrix, not from width and height, because the writer
            // may return a matrix of a different size than asked for.
            int bmWidth = matrix.Ϝ();
            int bmHeight = matrix.Ṹ();
            int[] pixels = new int[bmWidth * bmHeight];
            int offset;
            for (int y = 0; y < bmHeight; y++) {
                offset = y * bmWidth;
                for (int x = 0; x < bmWidth; x++) {
                    // Unset modules are opaque white, so the background has no transparent pixels
                    // whatever the foreground is.
                    pixels[offset + x] = matrix.ᢟ(x, y) ? foreground : 0xFFFFFFFF;
                }
            }
            image = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
            image.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight);

            if (showText) {
                // Text size and padding come from one value. With 40, the bitmap grows by 40 +
                // 2×20 = 80 px.
                image = addText(image, content, textSize, foreground, textSize / 2);
            }
        } catch (WriterException e) {
            // Only WriterException is caught, and in that case the method returns null.
            Logger.warn(e.getMessage());
        }
        return image;
    }
    //endregion

    /**
     * render二维码，支持设置logo（可选）
     *
     * @param content   内容
     * @param size      尺寸
     * @param logo      图标（可选）
     * @param logoSize  图标大小，缩放比[0,1]之间
     * @param hint      编码属性
     * @param codeColor 颜色
     * @return Bitmap
     */
    public static Bitmap renderQrCode(String content, int size, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float logoSize, Map<EncodeHintType, ?> hint, int codeColor) {
        try {
            // The loop below reads exactly size × size modules, so the matrix must cover at least
            // that area.
            BitMatrix matrix = new QrMatrixWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hint);
            int foreground = codeColor; //前景色
            int background = 0xFFFFFFFF;//背景色
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.ᢟ(x, y)) {
                        pixels[y * size + x] = foreground;
                    } else {
                        pixels[y * size + x] = background;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            // The overlay can return null on failure, so the result may be null even after a
            // successful encode.
            if (logo != null) {
                bitmap = overlayBitmap(bitmap, logo, logoSize);
            }

            return bitmap;
        } catch (Exception e) {
            // Any exception here, including one from the overlay, ends in a null return.
            Logger.warn(e.getMessage());
        }
        return null;
    }

    /**
     * 叠加bitmap
     *
     * @param qrCode   码
     * @param logo     图标
     * @param logoSize 比例
     * @return bitmap
     */
    private static Bitmap overlayBitmap(Bitmap qrCode, Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float logoSize) {
        // A null code gives null, while a null logo returns the code unchanged.
        if (qrCode == null) return null;

        if (logo == null) return qrCode;

        int qrCodeWidth = qrCode.getWidth();
        int qrCodeHeight = qrCode.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-size code yields null, but a zero-size logo just returns the code as is.
        if (qrCodeWidth == 0 || qrCodeHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrCode;
        }

        //按比例即原图像缩放
        float scaleFactor = logoSize * qrCodeWidth / logoWidth;
        Bitmap bmp = null;
        try {
            //创建和二维码等宽高的bitmap
            bmp = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888);
            // The canvas is scaled around the centre before the logo is drawn centred, so the logo
            // ends up logoSize × code width wide. For example, a 500 px code, a 200 px logo and a
            // ratio of 0.2 give a factor of 0.5, so the logo covers 100 px in the middle.
            Canvas canvas = new Canvas(bmp);
            //画入二维码
            canvas.drawBitmap(qrCode, 0, 0, null);
            //缩放
            canvas.scale(scaleFactor, scaleFactor, qrCodeWidth / 2, qrCodeHeight / 2);
            //画入logo
            canvas.drawBitmap(logo, (qrCodeWidth - logoWidth) / 2, (qrCodeHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            // On failure the caller gets null, not the plain code.
            bmp = null;
            Logger.warn(e.getMessage());
        }

        return bmp;
    }

    /**
     * 添加文字
     *
     * @param b           bitmap
     * @param text        文字
     * @param size        文字尺寸
     * @param color       文字色
     * @param textPadding 文字上下间距
     * @return bitmap
     */
    private static Bitmap addText(Bitmap b, String text, int size, @ColorInt int color, int textPadding) {
        if (b == null) {
            return null;
        }

        if (TextUtils.isEmpty(text)) {
            return b;
        }

        int width = b.getWidth();
        int height = b.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        int textH = size;
        int textHx2 = size / 2;
        Bitmap bmp = null;
        try {
            int w = width;
            // For example, with size 40, padding 20 and a 480 px high barcode, the new bitmap is
            // 560 px tall. The text baseline sits at 480 + 20 + 20 = 520.
            int h = height + textH + textPadding * 2;
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(b, 0, 0, null);
            // 此处用画笔直接将文字画在二维码保存的Bitmap下面一部分区域。  
            TextPaint tp = new TextPaint();
            tp.setTextSize(textH);
            tp.setColor(color);
            tp.setTextAlign(Paint.Align.CENTER);
            // Centre alignment makes x the middle of the text, so the text is centred on the
            // barcode width.
            canvas.drawText(text, width / 2, height + textHx2 + textPadding, tp);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            Logger.warn(e.getMessage());
        }

        return bmp;
    }

    //region decode methods
    //region decode 扩展方法
    public static Result decodeBitmap(Bitmap bitmap) {
        return decodeSource(bitmapToLuminance(bitmap), u2cc.Ѥ);
    }

    /**
     * 位图解码，返回文本
     *
     * @param bitmap  bitmap
     * @param decodes decodes {@link DecodeHintType}
     * @return 文本，解码失败时为null
     */
    public static String parseCode(Bitmap bitmap, Map<DecodeHintType, Object> decodes) {
        // A failed decode maps to null text.
        Result result = decodeBitmapWithHints(bitmap, decodes);
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    public static String parseCode(Bitmap bitmap) {
        return parseCode(bitmap, u2cc.Ѥ);
    }

    public static String parseQRCode(Bitmap bitmap) {
        return parseCode(bitmap, u2cc.ษ);
    }

    /**
     * 文件解码，返回文本
     *
     * @param path    路径
     * @param decodes decodes {@link DecodeHintType}
     * @return 文本，解码失败时为null
     */
    public static String parseCode(String path, Map<DecodeHintType, Object> decodes) {
        Result result = decodeFileWithHints(path, decodes);
        if (result != null) {
            return result.getText();
        }
        return null;
    }

    public static String parseCode(String path) {
        return parseCode(path, u2cc.Ѥ);
    }

    public static String parseQRCode(String path) {
        Result result = decodeQrFile(path);
        if (result != null) {
            return result.getText();
        }
        return null;
    }
    //endregion

    public static Result decodeFileSized(String path, int reqWidth, int reqHeight) {
        return decodeFileSampled(path, reqWidth, reqHeight, u2cc.ษ);
    }


    /**
     * 解码位图文件，以适配参数大小
     *
     * @param destPath       文件路径
     * @param maxWidthPixels 宽
     * @param reqHeight      高
     * @return bitmap
     */
    private static Bitmap decodeSampledBitmap(String destPath, int maxWidthPixels, int reqHeight) {
        Bitmap bitmap;

        // A non-positive bound on either side disables sampling and loads the full image.
        if (maxWidthPixels <= 0 ||
                reqHeight <= 0) {

            bitmap = BitmapFactory.decodeFile(destPath);
        } else {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(destPath, options);
            //计算缩放比例
            float scaleWidth = 1, scaleHeight = 1;
            float bitmapWidth = options.outWidth;
            float bitmapHeight = options.outHeight;
            if (bitmapWidth > maxWidthPixels) {
                scaleWidth = bitmapWidth / maxWidthPixels;
            }

            if (bitmapHeight > reqHeight) {
                scaleHeight = bitmapHeight / reqHeight;
            }

            // The cast truncates. 2000×1500 against 640×480 gives 3.125 on both sides, so scale is
            // 3, while 1000×700 gives 1.56 and stays full size. The decoder may round inSampleSize
            // down to a power of two.
            int scale = (int) Math.max(scaleWidth, scaleHeight);
            if (scale <= 0) {
                scale = 1;
            }

            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(destPath, options);
        }

        return bitmap;
    }

    /**
     * zxing文件解码
     *
     * @param path    路径
     * @param decodes decodes {@link DecodeHintType}
     * @return 解码的结果
     */
    public static Result decodeFileWithHints(String path, Map<DecodeHintType, Object> decodes) {
        return decodeFileSampled(path, DEFAULT_HEIGHT, DEFAULT_WIDTH, decodes);
    }

    /**
     * zxing文件解码
     *
     * @param destPath  路径
     * @param reqWidth  宽
     * @param reqHeight 高
     * @param decodes   decodes {@link DecodeHintType}
     * @return 解码的结果
     */
    public static Result decodeFileSampled(String destPath, int reqWidth, int reqHeight, Map<DecodeHintType, Object> decodes) {
        Bitmap bitmap = decodeSampledBitmap(destPath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        return decodeBitmapWithHints(bitmap, decodes);
    }

    /**
     * zxing位图解码
     *
     * @param bitmap  bitmap
     * @param decodes decodes {@link DecodeHintType}
     * @return 解码的结果
     */
    public static Result decodeBitmapWithHints(Bitmap bitmap, Map<DecodeHintType, Object> decodes) {
        LuminanceSource source = bitmapToLuminance(bitmap);
        return decodeSource(source, decodes);
    }

    /**
     * 解码位图，支持配置条码格式和其他附加信息
     *
     * @param source  LuminanceSource
     * @param decodes decodes {@link DecodeHintType}
     * @return 解码的结果
     */
    public static Result decodeSource(LuminanceSource source, Map<DecodeHintType, Object> decodes) {
        // A new reader is made for every call and reset in finally, so hints never carry over
        // between calls.
        MultiFormatReader reader = new MultiFormatReader();
        Result result = null;
        try {
            reader.setHints(decodes);
            // A null source skips decoding and returns null.
            if (source != null) {
                // Attempts stop at the first non-null result. The third source is tried only when
                // ሼ() returns true.
                result = decodeWithReader(reader, source);
                if (result == null) {
                    result = decodeWithReader(reader, source.ᢟ());
                }

                if (result == null) {
                    if (source.ሼ()) {
                        result = decodeWithReader(reader, source.Ṹ());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged, and the method returns whatever result was found before them.
            Logger.warn(e.getMessage());
        } finally {
            reader.reset();
        }

        return result;
    }

    // 先用一种二值化方式解码，失败后再换另一种
    private static Result decodeWithReader(MultiFormatReader multiFormatReader, LuminanceSource source) {
        Result rawResult = null;

        try {
            // Exceptions from each attempt are swallowed, so a failed read shows up only as null.
            rawResult = multiFormatReader.ℕ(new BinaryBitmap(new com.google.zxing.common.u1e78(source)));
        } catch (Exception e) {
            //ignore
        }

        if (rawResult == null) {
            try {
                rawResult = multiFormatReader.ℕ(new BinaryBitmap(new com.google.zxing.common.u1329(source)));
            } catch (Exception re) {
                //ignore
            }
        }

        return rawResult;
    }

    /**
     * bitmap转成RGBLuminanceSource对象
     *
     * @param bitmap bitmap
     * @return RGBLuminanceSource
     */
    private static RGBLuminanceSource bitmapToLuminance(@NonNull Bitmap bitmap) {
        // The bitmap must be non-null, because its size and pixels are read with no check.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The whole image is copied. For example, 640 × 480 gives 307200 ints, about 1.2 MB.
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, argb);
        return source;
    }
    //endregion
}
