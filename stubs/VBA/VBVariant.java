package VBA;

/**
 * Stands in for the VB runtime's VBVariant and holds only what Compression calls: a numeric
 * Variant, Empty (0) when made with no value.
 */
public class VBVariant {
    final double value;

    public VBVariant() {
        this(0);
    }

    private VBVariant(double value) {
        this.value = value;
    }

    public static VBVariant valueOf(double value) {
        return new VBVariant(value);
    }

    public int intValue() {
        return (int) value;
    }

    /**
     * Gives a + b.
     */
    public static VBVariant addVariant(VBVariant a, VBVariant b) {
        return new VBVariant(a.value + b.value);
    }

    /**
     * Gives a = b.
     */
    public static boolean equalVariantsGL(VBVariant a, VBVariant b) {
        return a.value == b.value;
    }

    /**
     * Gives a <= b, the test of a For loop counting up to b.
     */
    public static boolean equalVariantsKG(VBVariant a, VBVariant b) {
        return a.value <= b.value;
    }
}
