package VBA;

/**
 * Stands in for the VB runtime's VBArrayByte and holds only what Compression calls, beside the
 * constructor that a caller needs: an array of VB Bytes whose length is fixed when it is made.
 */
public class VBArrayByte {
    private final byte[] values;

    public VBArrayByte(int length) {
        values = new byte[length];
    }

    /**
     * Gives the element at index as 0 to 255. An index outside the array throws.
     */
    public int valueOfInt(int index) {
        return values[index] & 255;
    }

    /**
     * Stores value at index. A value outside 0 to 255 throws, as a VB Byte assignment raises
     * Overflow, and so does an index outside the array.
     */
    public void setValueInt(int index, int value) {
        if ((value < 0) | (value > 255)) {
            throw new ArithmeticException("Overflow");
        }
        values[index] = (byte) value;
    }
}
