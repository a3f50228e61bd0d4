/*
 * Decodes one- and two-dimensional barcodes from the luminance plane of a YUV frame with one
 * shared MultiFormatReader. BaseYuvDecoder picks the crop rectangle and calls decodeRegion.
 * decodeRegion tries the region as given, then, if config allows, a 90-degree rotated copy and the
 * source returned by source.ᢟ(). Each attempt goes through decodeWithInversion, and every failure
 * is swallowed, so a null Result just means nothing was found.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.u1329;
import com.google.zxing.common.u1e78;
import com.king.zxing.u31f6;

import java.util.Map;

/**
 *
 * 一维码二维码的解码
 *
 */
public class BarcodeDecoder extends BaseYuvDecoder {

    MultiFormatReader reader;

    public BarcodeDecoder() {
        // A null u31f6 makes the base class use u2cc.ᢟ as hints and keep its field defaults.
        this((u31f6)null);
    }

    public BarcodeDecoder(@Nullable Map<DecodeHintType, Object> hints) {
        this(new u31f6().ܜ(hints));
    }

    public BarcodeDecoder(@Nullable u31f6 config) {
        super(config);
        initReader();
    }

    private void initReader(){
        this.reader = new MultiFormatReader();
    }

    /**
     * Returns the first non-null result: the source wrapped in u1e78 is tried first. Only if that
     * finds nothing and the flag is true is the same source wrapped in u1329 tried; exceptions
     * from either attempt are discarded.
     */
    private Result decodeWithInversion(LuminanceSource source, boolean inverted){
        Result result = null;
        try{
            BinaryBitmap bitmap = new BinaryBitmap(new u1e78(source));
            result = reader.ℕ(bitmap);
        }catch(Exception e){
        }

        if(inverted && result == null){
            try{
                BinaryBitmap bitmap = new BinaryBitmap(new u1329(source));
                result = reader.ℕ(bitmap);
            }catch(Exception e){
            }
        }

        return result;
    }

    @Override
    @Nullable
    public Result decodeRegion(byte[] data, int width, int height, int left, int top, int areaWidth, int areaHeight) {
        Result result = null;
        try {
            long start = System.currentTimeMillis();

            reader.setHints(hints);

            LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, areaWidth, areaHeight, false);
            result = decodeWithInversion(source, tryHarder);

            if(result == null && config != null){
                if(result == null && config.ˍ()){
                    byte[] rotatedData = new byte[data.length];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves
                            // to row x, column height-1-y of a height-wide image. For a 4x2 frame,
                            // (3, 1) lands at index 3*2+0 = 6; only width*height bytes are written
                            // and the rest of the copy stays zero.
                            rotatedData[x * height + height - y - 1] = data[x + y * width];
                        }
                    }
                    // Width and height, left and top, and the area sizes are swapped to follow the
                    // rotated layout.
                    PlanarYUVLuminanceSource rotatedSource = new PlanarYUVLuminanceSource(rotatedData, height, width, top, left, areaHeight, areaWidth, false);
                    result = decodeWithInversion(rotatedSource, config.ㇶ());
                }

                if(result == null && config.ሼ()){
                   result = decodeWithInversion(source.ᢟ(), config.Ṹ());
                }
            }

            if (result != null) {
                Logger.debug("Found barcode in " + (System.currentTimeMillis() - start) + " ms");
            }
        } catch (Exception e) {
        } finally {
            // Runs after every call, including failed or thrown ones, so the shared reader starts
            // the next call reset.
            reader.reset();
        }
        return result;
    }
}
