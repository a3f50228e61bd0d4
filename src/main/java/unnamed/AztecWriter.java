/*
 * Renders an Aztec code into a BitMatrix. Hints can override the charset, the error-correction
 * percentage and the layer count. The text is then encoded as bytes in that charset. The symbol is
 * scaled by a whole-number factor and centred in an output at least as large as the symbol.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec 2D code as a BitMatrix 2D array of ones and zeros.
 */
public final class AztecWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String msg,
    BarcodeFormat format,
    int width,
    int height,
    Map<EncodeHintType,?> hints) {

    // Defaults used when no hints are given: ISO-8859-1 text, 33 percent error correction and a
    // layer value of 0 passed straight to the encoder.
    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // The hint value is read through toString, so a Charset object or a name both work. An
        // unknown name makes Charset.forName throw.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // Both numeric hints go through toString and parseInt, so Integer and String values work,
        // while anything non-numeric throws NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }

    return encodeAztec(msg, format, width, height, charset, eccPercent, layers);
  }

  private static BitMatrix encodeAztec(
    String contents,
    BarcodeFormat format,
    int width,
    int height,
    Charset charset,
    int eccPercent,
    int layers) {

    // Any format other than AZTEC is rejected before any encoding work is done.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return renderCode(aztec, width, height);
  }

  private static BitMatrix renderCode(AztecCode aztec, int width, int height) {
    BitMatrix input = aztec.getMatrix();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    // Example: a 15x15 symbol asked for at 100x80 gives a 100x80 output, multiple min(6,5)=5, left
    // padding (100-75)/2=12 and top padding (80-75)/2=2. A request smaller than the symbol gives
    // the symbol's own size at scale 1.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.get(inputX, inputY)) {
          // Each dark module becomes a filled square of multiple by multiple pixels at its scaled,
          // padded position.
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }
}
