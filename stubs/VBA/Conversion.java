package VBA;

/**
 * Stands in for the VB runtime's Conversion module and holds only what Compression calls.
 */
public class Conversion {
    /**
     * Gives the byte as 0 to 255.
     */
    public static int CByteToInt(byte value) {
        return value & 255;
    }

    /**
     * Gives the upper-case hex digits of the whole value. For example, 261 gives "105".
     */
    public static String Hex(VBVariant value) {
        // Truncates fractions, where VB's Hex rounds them first.
        return Integer.toHexString(value.intValue()).toUpperCase();
    }

    /**
     * Rounds the value down to a whole number.
     */
    public static int Int(VBVariant value) {
        return (int) Math.floor(value.value);
    }
}
