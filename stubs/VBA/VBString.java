package VBA;

/**
 * Stands in for the VB runtime's VBString and holds only what Compression calls.
 */
public class VBString {
    /**
     * Gives first followed by second, as VB's & operator.
     */
    public static String appendStrings(String first, String second) {
        return first + second;
    }
}
