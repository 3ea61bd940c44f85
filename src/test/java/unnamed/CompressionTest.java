/*
 * Checks Compression's two encoders against hand-worked outputs, along with switchLH and bin2hex.
 * It does this through encode, which loads int arrays into VB byte arrays, sizes the output as
 * Example does and keeps only the returned length. Expected outputs are count bytes, each followed
 * by a run's byte or a literal block, and closed by 255; a run of n gives 127 + n and a literal
 * block of n gives n - 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import VBA.VBArrayByte;
import java.util.Arrays;
import java.util.stream.IntStream;
import org.junit.Test;

public class CompressionTest {
    private final Compression compression = new Compression();

    @Test
    public void donnees2rleEncodesARunAndALiteral() {
        assertArrayEquals(new int[] {130, 'A', 0, 'B', 255}, encode(false, bytes("AAAB")));
    }

    @Test
    public void donnees2bigrunCountsMultiplesOf256() {
        // Reading 230 + k as k × 256, 600 = 2 × 256 + 88 gives 232 then 215 = 127 + 88, and 6400 =
        // 24 × 256 + 256 gives 254 then 231.
        assertArrayEquals(new int[] {232, 7, 215, 7, 255}, encode(true, repeat(7, 600)));
        assertArrayEquals(new int[] {254, 7, 231, 7, 255}, encode(true, repeat(7, 6400)));
        assertArrayEquals(new int[] {254, 7, 233, 7, 215, 7, 0, 1, 255},
                encode(true, join(repeat(7, 7000), new int[] {1})));
    }

    @Test
    public void switchLHSwapsTheHalves() {
        assertEquals((byte) 0xA3, compression.switchLH((byte) 0x3A));
        assertEquals((byte) 0x3A, compression.switchLH((byte) 0xA3));
    }

    @Test
    public void bin2hexWritesLinesOf32Items() {
        int[] values = repeat(5, 33);
        values[32] = 255;
        StringBuffer buffer = new StringBuffer();
        compression.bin2hex(array(values), 33, buffer);
        String line = "    " + "0x05,".repeat(32) + "\r\n";
        assertEquals(line + "    0xFF};\r\n", buffer.toString());
        // Clears the buffer so the next check sees only the zero-length call, which still writes
        // the indent and the closing brace.
        buffer.setLength(0);
        compression.bin2hex(array(values), 0, buffer);
        assertEquals("    };\r\n", buffer.toString());
    }

    @Test
    public void donnees2rleSplitsLongRuns() {
        // 300 splits as 127 + 127 + 46, and 128 as 125 + 3 rather than 127 + 1, leaving a last
        // piece of 3 that is still written as a run.
        assertArrayEquals(new int[] {254, 9, 254, 9, 173, 9, 255}, encode(false, repeat(9, 300)));
        assertArrayEquals(new int[] {252, 9, 130, 9, 0, 1, 255},
                encode(false, join(repeat(9, 128), new int[] {1})));
    }

    @Test
    public void literalBlocks() {
        // 200 distinct bytes split into literal blocks of 128 and 72, so a literal block holds at
        // most 128 bytes.
        assertArrayEquals(
                join(new int[] {127}, range(0, 128), new int[] {71}, range(128, 200), new int[] {255}),
                encode(false, range(0, 200)));
        assertArrayEquals(
                join(new int[] {125}, range(0, 126), new int[] {2}, range(126, 129),
                        new int[] {131, 200, 255}),
                encode(false, join(range(0, 129), repeat(200, 4))));
        // A pair such as BB stays in the literal block; three equal bytes, as CCC, start a run.
        assertArrayEquals(new int[] {4, 'A', 'B', 'B', 'C', 'D', 255},
                encode(false, bytes("ABBCD")));
        assertArrayEquals(new int[] {1, 'A', 'B', 130, 'C', 0, 'D', 255},
                encode(false, bytes("ABCCCD")));
        assertArrayEquals(new int[] {0, 'A', 255}, encode(false, bytes("A")));
    }

    @Test
    public void donnees2bigrunSplitsRunsBy103AndKeepsPairsInLiterals() {
        // Here runs split by 103: 250 = 103 + 103 + 44, giving 230, 230 and 171.
        assertArrayEquals(new int[] {230, 9, 230, 9, 171, 9, 0, 1, 255},
                encode(true, join(repeat(9, 250), new int[] {1})));
        assertArrayEquals(new int[] {4, 'A', 'B', 'B', 'C', 'D', 255},
                encode(true, bytes("ABBCD")));
    }

    @Test
    public void encodersReturn0OnFailure() {
        assertEquals(0, compression.donnees2rle(new VBArrayByte(0), 0, new VBArrayByte(8)));
        assertEquals(0, compression.donnees2bigrun(new VBArrayByte(0), 0, new VBArrayByte(8)));
        // An output of 8 bytes cannot hold 8 distinct bytes plus a count byte and the closing 255,
        // so these calls give 0 too.
        assertEquals(0, compression.donnees2rle(array(range(0, 8)), 8, new VBArrayByte(8)));
        assertEquals(0, compression.donnees2bigrun(array(range(0, 8)), 8, new VBArrayByte(8)));
    }

    /**
     * Encodes input with donnees2bigrun or donnees2rle and gives as many output bytes as the
     * encoder returned.
     */
    private int[] encode(boolean bigrun, int[] input) {
        VBArrayByte RLE = new VBArrayByte(2 * input.length + 1);
        int length = bigrun
                ? compression.donnees2bigrun(array(input), input.length, RLE)
                : compression.donnees2rle(array(input), input.length, RLE);
        return IntStream.range(0, length).map(RLE::valueOfInt).toArray();
    }

    private static VBArrayByte array(int[] values) {
        VBArrayByte array = new VBArrayByte(values.length);
        for (int i = 0; i < values.length; i++) {
            array.setValueInt(i, values[i]);
        }
        return array;
    }

    private static int[] bytes(String text) {
        return text.chars().toArray();
    }

    private static int[] repeat(int value, int count) {
        int[] values = new int[count];
        Arrays.fill(values, value);
        return values;
    }

    private static int[] range(int from, int to) {
        return IntStream.range(from, to).toArray();
    }

    private static int[] join(int[]... parts) {
        return Arrays.stream(parts).flatMapToInt(Arrays::stream).toArray();
    }
}
