/*
 * Reads the file named by the first argument into two VB byte arrays, one as read and one with
 * each byte's halves swapped by switchLH. It then encodes the first with donnees2rle and
 * donnees2bigrun in turn into one shared output array, and prints each result through print.
 */
import VBA.VBArrayByte;
import java.nio.file.Files;
import java.nio.file.Paths;
import unnamed.Compression;

/**
 * Encodes the file named on the command line with donnees2rle and with donnees2bigrun, printing
 * the length returned and the output as C array text, then prints the file's bytes with their
 * halves swapped by switchLH.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        byte[] file = Files.readAllBytes(Paths.get(args[0]));
        Compression compression = new Compression();
        VBArrayByte donnees = new VBArrayByte(file.length);
        VBArrayByte swapped = new VBArrayByte(file.length);
        for (int i = 0; i < file.length; i++) {
            // Java bytes are signed, so & 255 maps them onto the 0 to 255 that setValueInt takes,
            // for example -1 to 255.
            donnees.setValueInt(i, file[i] & 255);
            swapped.setValueInt(i, compression.switchLH(file[i]) & 255);
        }
        // Each block of n input bytes gives at most n + 1 output bytes, so twice the input and
        // the closing 255 always hold the output.
        VBArrayByte rle = new VBArrayByte(2 * file.length + 1);
        int length = compression.donnees2rle(donnees, file.length, rle);
        print(compression, "donnees2rle", length, rle);
        // Reuses rle, and print shows only the first length bytes, the ones this call returned.
        length = compression.donnees2bigrun(donnees, file.length, rle);
        print(compression, "donnees2bigrun", length, rle);
        print(compression, "switchLH", file.length, swapped);
    }

    private static void print(Compression compression, String name, int length, VBArrayByte bytes) {
        StringBuffer buffer = new StringBuffer();
        compression.bin2hex(bytes, length, buffer);
        System.out.println(name + ": " + length);
        System.out.print(buffer);
    }
}
