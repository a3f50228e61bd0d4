/*
 * Holds the settings read from a u31f6 config and turns a full frame into one crop rectangle for
 * the subclass's decodeRegion. Without a config, hints come from u2cc.ᢟ and the field defaults
 * below apply.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.king.zxing.u2cc;
import com.king.zxing.u31f6;

import java.util.Map;

public abstract class BaseYuvDecoder extends BaseReader {

    u31f6 config;
    Map<DecodeHintType, ?> hints;

    /**
     * Passed by the subclass as the flag that allows its second decoding attempt on the unrotated
     * region.
     */
    boolean tryHarder = true;

    private float cropRatio = 0.8f;
    private int offsetX = 0;
    private int offsetY = 0;

    public BaseYuvDecoder(@Nullable u31f6 config) {
        this.config = config;
        if(config != null) {
            this.hints = config.ᝁ();
            this.tryHarder = config.ጩ();
            this.cropRatio = config.ษ();
            this.offsetX = config.п();
            this.offsetY = config.ℕ();
        }else{
            this.hints = u2cc.ᢟ;

        }
    }

    @Override
    @Nullable
    public Result decode(byte[] data, int width, int height){

        if(config != null){
            if(config.ᢟ()){
                return decodeRegion(data, width, height, 0, 0, width, height);
            }else {
                Rect region = config.Ѥ();
                // A config with no region falls through to the centered square below.
                if(region != null){
                    return decodeRegion(data, width, height, region.left, region.top, region.width(), region.height());
                }
            }
        }

        int leftOffset = offsetX;
        int topOffset = offsetY;

        // The default crop is a centered square: for 1280x720 with ratio 0.8, size is 576, left
        // (1280-576)/2 = 352 and top 72, each then shifted by offsetX and offsetY.
        int size = (int)(Math.min(width, height) * cropRatio);

        return decodeRegion(data, width, height, (width - size) / 2 + leftOffset, (height - size) / 2 + topOffset, size, size);
    }

    @Nullable
    public abstract Result decodeRegion(byte[] data, int width, int height, int left, int top, int areaWidth, int areaHeight);

}
