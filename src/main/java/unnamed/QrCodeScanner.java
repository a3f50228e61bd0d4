/*
 * Decodes a QR code from an image file or a Bitmap and reports the outcome to a callback.
 * decodeFile loads a down-sampled bitmap through loadBitmap and hands it to decodeBitmap; a file
 * that cannot be loaded is passed on as a null bitmap. decodeBitmap turns the pixels into
 * luminance data and runs QrCodeReader with the shared DECODE_HINTS. When a callback is given, it
 * receives the raw result (null if no code was decoded), what ResultUtils.parseResult makes of
 * that result, and the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class QrCodeScanner {

    /**
     * 译码的格式
     */
    public static final Map<DecodeHintType, Object> DECODE_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // The map is shared by every decode, so restricting formats to QR_CODE and the charset to
        // UTF-8 here applies to all calls.
        List<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        DECODE_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        DECODE_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    private QrCodeScanner() {

    }

    /**
     * 解码文件中的条码
     *
     * @param filePath 文件路径
     * @param callback 回调
     */
    public static void decodeFile(String filePath, com.mylhyl.zxing.scanner.ue29 callback) {
        try {
            Bitmap bitmap = loadBitmap(filePath);
            decodeBitmap(bitmap, callback);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing or unreadable file still reaches the callback, with a null bitmap and a
            // null result.
            decodeBitmap(null, callback);
        }
    }

    /**
     * 读取图片
     * 最大宽高为1200*675
     *
     * @param path 图片地址
     * @return Bitmap 图片
     */
    private static Bitmap loadBitmap(String path) throws FileNotFoundException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass reads only the image dimensions without allocating pixels; if the file
        // cannot be read, the dimensions stay non-positive, the ratio branches are skipped and the
        // second decode fails.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;
        opts.inSampleSize = 1;
        //缩放的目标宽度 长>宽,以1200为基准
        final int targetWidth = 1200;
        //缩放的目标高度 长<宽,以675为基准
        final int targetHeight = 675;

        // Square images take the else branch and are compared against 675. Integer division rounds
        // down, so a 4000x3000 image gives a sample size of 3 (about 1333x1000), a 1080x1920 image
        // gives 2 (540x960), and a 2000x1000 image gives 1 and is decoded at full size.
        if (imageWidth > imageHeight) {
            if (imageWidth > targetWidth) {
                //计算出实际宽度和目标宽度的比率
                final int widthRatio = imageWidth / targetWidth;
                opts.inSampleSize = widthRatio;
            }
        } else {
            if (imageHeight > targetHeight) {
                //计算出实际高度和目标高度的比率
                final int heightRatio = imageHeight / targetHeight;
                opts.inSampleSize = heightRatio;
            }
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // BitmapFactory returns null for a missing or non-image file; turning that into
        // FileNotFoundException sends it to the catch in decodeFile.
        if (bitmap == null) {
            throw new FileNotFoundException("Couldn't open " + path);
        }
        return bitmap;
    }

    /**
     * 解码图中条码
     *
     * @param bitmap   图片
     * @param callback 回调
     */
    public static void decodeBitmap(Bitmap bitmap, com.mylhyl.zxing.scanner.ue29 callback) {
        Result rawResult = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Holds one ARGB int per pixel, and a stride of w copies the whole bitmap row by row.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

            RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
            BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.u1329(source));
            // A new reader is built for each call, so no decoder state is carried between calls.
            QrCodeReader reader = new QrCodeReader();
            try {
                // NotFound, Checksum and Format failures are printed and leave rawResult null;
                // other runtime exceptions are not caught here.
                rawResult = reader.decode(bitmap1, DECODE_HINTS);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }

        if (callback != null) {
            callback.Ѥ(rawResult, ResultUtils.parseResult(rawResult), bitmap);
        }
    }
}
