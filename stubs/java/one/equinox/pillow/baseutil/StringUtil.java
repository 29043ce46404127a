// Stand-in for the Pillow library's baseutil (not available here): written from this app's calls only.
package one.equinox.pillow.baseutil;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The text with its first character upper-cased; null or empty text is returned as is.
     */
    public static String capitalizeFirst(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
