/*
 * Blends two ARGB colors channel by channel, moving each 8-bit channel of color1 toward color2 by
 * fraction.
 */
package unnamed;

public class ColorUtils {
    public static int interpolateArgb(final float fraction,
                                      int color1,
                                      int color2) {
        int a1 = (color1 >> 24) & 0xff;
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;

        int a2 = (color2 >> 24) & 0xff;
        int r2 = (color2 >> 16) & 0xff;
        int g2 = (color2 >> 8) & 0xff;
        int b2 = color2 & 0xff;

        // Each step truncates toward zero, e.g. fraction 0.5 with alpha 0x00 to 0xFF gives 0 +
        // (int) 127.5 = 127; fraction is expected within 0..1.
        return (a1 + (int) ((a2 - a1) * fraction)) << 24 |
                (r1 + (int) ((r2 - r1) * fraction)) << 16 |
                (g1 + (int) ((g2 - g1) * fraction)) << 8 |
                (b1 + (int) ((b2 - b1) * fraction));
    }
}
