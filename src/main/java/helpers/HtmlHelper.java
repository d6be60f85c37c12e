/*
 * Joins three text parts into one page string.
 */
package helpers;

/** Text helpers of the web views. */
public final class HtmlHelper {
    private HtmlHelper() {
    }

    /** The page around a body: start, body and end in one text. */
    public static String buildHtml(String start, String body, String end) {
        // Plain concatenation, so a null part appears as the text null.
        return start + body + end;
    }
}
