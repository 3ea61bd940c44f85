package VBA;

/**
 * Stands in for the VB runtime's Strings module and holds only what Compression calls.
 */
public class Strings {
    /**
     * Gives the one-character string of that character code.
     */
    public static String Chr(int code) {
        return String.valueOf((char) code);
    }

    /**
     * Gives the last length characters of text, or the whole text when it is shorter.
     */
    public static String Right(String text, int length) {
        if (text.length() <= length) {
            return text;
        }
        return text.substring(text.length() - length);
    }
}
