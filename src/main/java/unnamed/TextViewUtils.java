/*
 * Static helpers that change a TextView's own Paint for fake bold, stroke or strikethrough, and
 * load typefaces from assets. These paint changes persist for that view. wrapTextToWidth rebuilds
 * the text with explicit newlines so that each line fits the content width.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import com.obraren.tool.utils.LogUtils2;

/**
 * 用于TextView的一些便捷个性化操作
 */
public class TextViewUtils {

    public static void enableFakeBold(TextView view) {
        view.getPaint().setFakeBoldText(true);
    }

    public static void disableFakeBold(TextView view) {
        view.getPaint().setFakeBoldText(false);
    }

    public static void setPangmenFont(TextView view) {
        // Unlike setFontFromAsset, these preset setters do not catch the exception
        // Typeface.createFromAsset throws for a missing asset.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Pangmenzhengdao.ttf");
        view.setTypeface(typeface);
    }

    public static void setDinBoldFont(TextView view) {
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "DINPro-Bold.otf");
        view.setTypeface(typeface);
    }

    public static void setDinAlternateBoldFont(TextView view) {
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/DIN-Alternate-Bold.ttf");
        view.setTypeface(typeface);
    }

    public static void setFontFromAsset(TextView view, String assetPath) {
        try {
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), assetPath);
            view.setTypeface(typeface);
        } catch (Exception e) {
            // On failure only a log line is written, and the current typeface stays.
            LogUtils2.error("字体Font 设置异常");
        }
    }

    /**
     * 添加描边
     *
     * @param strokeWidth 描边宽度，小于0时按0处理
     */
    public static void setStrokeWidth2(TextView view, int strokeWidth) {
        strokeWidth = (strokeWidth < 0) ? 0 : strokeWidth;
        // FILL_AND_STROKE thickens each glyph by the stroke width, given in pixels.
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setStrokeWidth(strokeWidth);
    }

    public static void applyStrokeLevel1(TextView view) {
        setStrokeWidth2(view, 1);
    }

    public static void applyStrokeLevel2(TextView view) {
        setStrokeWidth2(view, 2);
    }

    public static void applyStrokeLevel3(TextView view) {
        setStrokeWidth2(view, 3);
    }

    public static void applyStrokeLevel4(TextView view) {
        setStrokeWidth2(view, 4);
    }

    public static void resetStroke(TextView view) {
        // Width 0 with FILL_AND_STROKE draws the same as plain fill.
        view.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        view.getPaint().setStrokeWidth(0);
    }

    public static void setStrikeThrough(TextView view) {
        // setFlags replaces every paint flag with these two, so other flags on the paint, such as
        // fake bold, are cleared.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static String wrapTextToWidth(TextView tv) {
        String str = tv.getText().toString();
        Paint paint = tv.getPaint();
        // This is the content width. Before layout it is 0 or less, and each line then holds
        // exactly one character.
        float viewWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Carriage returns are removed first, and split drops trailing empty strings, so text
        // ending in \n yields no final empty paragraph.
        String[] paragraphs = str.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        for (String oneParagraph : paragraphs) {
            if (paint.measureText(oneParagraph) <= viewWidth) {
                sb.append(oneParagraph);
            } else {
                float width = 0f;
                for (int i = 0; i != oneParagraph.length(); i++) {
                    char ch = oneParagraph.charAt(i);
                    // 行首字符即使超宽也要放下，否则会无限换行
                    boolean lineStart = width == 0f;
                    width += paint.measureText(String.valueOf(ch));
                    if (width <= viewWidth || lineStart) {
                        sb.append(ch);
                    } else {
                        sb.append("\n");
                        width = 0f;
                        // The overflowing character is retried at the start of the new line. With
                        // a width of 10 and glyphs 4 wide, abc becomes ab, a newline, then c.
                        i--;
                    }
                }
            }
            // Each paragraph is closed with a newline, and the final one is removed below unless
            // the source text ended with one.
            sb.append("\n");
        }
        // 除非原文本以\n结尾，否则删除末尾多出的换行
        if (!str.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
