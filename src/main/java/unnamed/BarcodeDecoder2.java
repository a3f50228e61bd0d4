package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * <p>Decodes the barcodes found in an image.</p>
 */
public interface BarcodeDecoder2 {

  /**
   * @param image image to decode
   * @return the results found in the image
   */
  Result[] decode(BinaryBitmap image) throws NotFoundException;


  /**
   * @param image image to decode
   * @param hints passed as a {@link java.util.Map} from
   *  {@link com.google.zxing.DecodeHintType} to arbitrary data
   * @return the results found in the image
   */
  Result[] decodeWithHints(BinaryBitmap image,
                       Map<DecodeHintType,?> hints) throws NotFoundException;

}
