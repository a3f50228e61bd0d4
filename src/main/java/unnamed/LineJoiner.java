/*
 * Joins strings, or items rendered by an ItemFormatter, into one string with every entry followed
 * by CRLF, so the result ends with CRLF and an empty list gives an empty string.
 */
package unnamed;

import java.util.List;

public class LineJoiner {

    public static String joinLines(List<String> lines) {
        StringBuilder builder = new StringBuilder();

        for (String line : lines) {
            builder.append(line);
            builder.append("\r\n");
        }

        return builder.toString();
    }

    public static <T> String joinLinesWith(List<T> items, ItemFormatter<T> formatter) {
        // A null formatter yields null rather than an empty string; a null list throws
        // NullPointerException in the loop.
        if (formatter == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        for (T t : items) {
            builder.append(formatter.format(t));
            builder.append("\r\n");
        }

        return builder.toString();
    }

    public interface ItemFormatter<T> {
        String format(T item);
    }
}
