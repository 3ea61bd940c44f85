/*
 * Packs a byte array into a byte-oriented run-length stream, and offers two small helpers for byte
 * data. Both encoders scan the input once with the same state machine. A pending block starts at
 * posdeb and is either a run of one repeated byte or a literal stretch; it is written to the
 * output when it ends, and once more after the scan. In the output, a control byte of 0 to 127 is
 * followed by that many plus one literal bytes, a higher control is followed by one byte to
 * repeat, and 255 closes the stream; donnees2bigrun differs only in how it splits long runs. The
 * caller supplies an output buffer large enough for the result, and the encoders return the number
 * of bytes written, end marker included; switchLH swaps the nibbles of a byte, and bin2hex prints
 * bytes as hex text.
 */
package unnamed;

import VBA.Conversion;
import VBA.Interaction;
import VBA.Strings;
import VBA.VBArrayByte;
import VBA.VBString;
import VBA.VBVariant;

/**
 * Compression holds no fields, so each method keeps all its state in locals, and calls on one
 * instance can come in any order.
 */
public class Compression {
    /**
     * Encodes the first longueur bytes of donnees into RLE and returns the count of bytes written,
     * including the closing 255. A run control is 127 plus the repeat count (128 to 253 here),
     * followed by the byte. For example, A A A B C gives 130 A, then 1 B C, then 255, so the
     * method returns 6.
     */
    public int donnees2rle(VBArrayByte donnees, int longueur, VBArrayByte RLE) {
        int donnees2rleRet = 0;
        int lastIndex = 0;
        VBVariant ok = new VBVariant();
        VBVariant readPos = new VBVariant();
        VBVariant counter = new VBVariant();
        VBVariant limit = new VBVariant();
        int step = 0;
        char current;
        int Size = 0;
        int posdeb = 0;
        // stade is -1 while no block is pending, 0 while a run is growing, and 1 while a literal
        // stretch is growing.
        int stade = 0;
        // pr is the next write index in RLE, and it only grows.
        int pr = 0;
        // pc is the read index; cp holds the byte just before it.
        int pc = 0;
        char cp;
        Throwable exception;
        try {
            {
                // The first byte is taken as the previous byte, so the scan starts at index 1 and
                // each step compares a byte with the one before it.
                cp = (char) (donnees.valueOfInt(0));
                stade = -1;
                pr = 0;
                pc = 1;
                lastIndex = longueur - 1;
            }
        } catch (Throwable t) {
            // On any failure an error box is shown and 0 is returned, since the result is only set
            // once the end marker has been written.
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return donnees2rleRet;
        }

        while (pc <= lastIndex) {
            try {
                {
                    current = (char) (donnees.valueOfInt(pc));
                    // A new block always starts at the previous byte, pc - 1; whether the two
                    // bytes differ or match decides literal or run. The two tests are exclusive,
                    // and after either one the later tests in this step cannot fire.
                    if ((current != cp) & (stade == -1)) {
                        stade = 1;
                        posdeb = pc - 1;
                    }
                    if ((current == cp) & (stade == -1)) {
                        stade = 0;
                        posdeb = pc - 1;
                    }
                    // The run covered posdeb to pc - 1, so its length is pc - posdeb. The byte at
                    // pc is not consumed here: with stade back at -1, the next step starts a block
                    // at pc.
                    if ((current != cp) & (stade == 0)) {
                        Size = pc - posdeb;
                        // The condition is the same as Size > 129. Each pass writes control 254,
                        // which means 127 copies, until 129 or fewer remain.
                        while ((Size > 126) & (Size > 129)) {
                            RLE.setValueInt(pr, 254);
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = Size - 127;
                        }
                        // A remainder of 127 to 129 is split with 252 (125 copies), because 127 +
                        // 128 would be the 255 end marker. For Size 128 the output is 252, then
                        // 130 for the last 3.
                        if (Size > 126) {
                            RLE.setValueInt(pr, 252);
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = Size - 125;
                        }
                        if (Size > 0) {
                            // Size is now 1 to 126, so the control is 128 to 253.
                            RLE.setValueInt(pr, 127 + Size);
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = 0;
                        }
                        stade = -1;
                    }
                    // Inside a literal, two equal neighbours end the literal only when a third
                    // equal byte follows. For A B C C C D the output is 1 A B, then 130 C, then 0
                    // D.
                    if ((current == cp) & (stade == 1)) {
                        ok = VBVariant.valueOf(1);
                        // When the byte after the pair differs, ok drops to 0 and the pair stays
                        // in the literal. The pc + 1 < longueur - 1 test keeps the look-ahead
                        // below the last index.
                        if ((pc + 1) < (longueur - 1)) {
                            if ((char) donnees.valueOfInt(pc + 1) != cp) {
                                ok = VBVariant.valueOf(0);
                            }
                        }
                        // When the byte after the pair is the last byte, the pair stays in the
                        // literal whatever that byte is. When pc itself is the last index, ok
                        // stays 1.
                        if ((pc + 1) == (longueur - 1)) {
                            ok = VBVariant.valueOf(0);
                        }
                        if (VBVariant.equalVariantsGL(ok, VBVariant.valueOf(1))) {
                            // Stepping pc back makes the literal stop before the byte cp. The cp
                            // and pc updates at the end of this step restore pc, so the next step
                            // sees the pair again with stade -1 and opens a run at it.
                            pc = pc - 1;
                            Size = pc - posdeb;
                            readPos = VBVariant.valueOf(posdeb);
                            // The condition is the same as Size > 130. Control 127 is followed by
                            // 128 bytes copied from readPos, as the Size - 128 step matches.
                            while ((Size > 127) & (Size > 130)) {
                                RLE.setValueInt(pr, 127);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(127);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = Size - 128;
                            }
                            // A remainder of 128 to 130 takes control 125 and 126 bytes, which
                            // leaves 2 to 4 bytes for the last block.
                            if (Size > 127) {
                                RLE.setValueInt(pr, 125);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(125);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = Size - 126;
                            }
                            if (Size > 0) {
                                // Size is 1 to 127 here, so the control is 0 to 126, and Size
                                // bytes follow it.
                                RLE.setValueInt(pr, Size - 1);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(Size - 1);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = 0;
                            }
                            stade = -1;
                        }
                    }
                    // The current byte becomes the previous byte. After a literal is cut, this is
                    // the byte that repeats.
                    cp = current;
                    pc = pc + 1;
                }
            } catch (Throwable t) {
                exception = t;
                Interaction.MsgBoxError((Exception) exception);
                return donnees2rleRet;
            }
        }
        try {
            {
                // flush the run or literal block still pending at the end of the data
                if (stade == -1) {
                    // With no block pending, the last byte is still unwritten, so it becomes a
                    // one-byte literal (control 0). An input of one byte takes this path too.
                    posdeb = longueur - 1;
                    pc = longueur;
                }
                // After the loop pc equals longueur, so the pending run spans posdeb to the end.
                // cp holds the last byte, which is the byte the run repeats.
                if (stade == 0) {
                    Size = pc - posdeb;
                    while ((Size > 126) & (Size > 129)) {
                        RLE.setValueInt(pr, 254);
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = Size - 127;
                    }
                    if (Size > 126) {
                        RLE.setValueInt(pr, 252);
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = Size - 125;
                    }
                    if (Size > 0) {
                        RLE.setValueInt(pr, 127 + Size);
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = 0;
                    }
                }
                // Handles a pending literal, or the single last byte set up above, and splits it
                // with the same limits as in the loop.
                if (stade != 0) {
                    Size = pc - posdeb;
                    readPos = VBVariant.valueOf(posdeb);
                    while ((Size > 127) & (Size > 130)) {
                        RLE.setValueInt(pr, 127);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(127);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = Size - 128;
                    }
                    if (Size > 127) {
                        RLE.setValueInt(pr, 125);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(125);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = Size - 126;
                    }
                    if (Size > 0) {
                        RLE.setValueInt(pr, Size - 1);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(Size - 1);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = 0;
                    }
                }
                // The end marker is written after all blocks. The return value pr + 1 is the full
                // length of the output.
                RLE.setValueInt(pr, 255);
                donnees2rleRet = pr + 1;
            }
        } catch (Throwable t) {
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return donnees2rleRet;
        }
        return donnees2rleRet;
    }

    /**
     * Encodes like donnees2rle, including the literal handling and the 255 end marker, but writes
     * long runs with fewer controls. Controls 128 to 230 repeat a byte 1 to 103 times, and 231 to
     * 254 repeat it 256 to 6144 times in steps of 256.
     */
    public int donnees2bigrun(VBArrayByte donnees, int longueur, VBArrayByte RLE) {
        int donnees2bigrunRet = 0;
        int lastIndex = 0;
        VBVariant ok = new VBVariant();
        VBVariant readPos = new VBVariant();
        VBVariant counter = new VBVariant();
        VBVariant limit = new VBVariant();
        int step = 0;
        char current;
        int Size = 0;
        int posdeb = 0;
        int stade = 0;
        int pr = 0;
        int pc = 0;
        char cp;
        Throwable exception;
        try {
            {
                cp = (char) (donnees.valueOfInt(0));
                stade = -1;
                pr = 0;
                pc = 1;
                lastIndex = longueur - 1;
            }
        } catch (Throwable t) {
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return donnees2bigrunRet;
        }

        while (pc <= lastIndex) {
            try {
                {
                    current = (char) (donnees.valueOfInt(pc));
                    // Same block start as in donnees2rle: the block opens at pc - 1, as a literal
                    // when the bytes differ and as a run when they match.
                    if ((current != cp) & (stade == -1)) {
                        stade = 1;
                        posdeb = pc - 1;
                    }
                    if ((current == cp) & (stade == -1)) {
                        stade = 0;
                        posdeb = pc - 1;
                    }
                    if ((current != cp) & (stade == 0)) {
                        Size = pc - posdeb;
                        // Controls above 230 count whole multiples of 256: 230 + floor(Size / 256)
                        // copies Size - (Size & 255) bytes. For Size 600, the output is 232 for
                        // 512 bytes, then 215 for the remaining 88. A control holds at most 24
                        // blocks (254), so 255 stays the end marker; a run of 6400 or more takes
                        // one 254 for each 6144 bytes before the rest.
                        while (Size > 255) {
                            RLE.setValueInt(pr, (230 + Math.min(24, Conversion.Int(
                                    VBVariant.valueOf(((double) Size) / 256)))));
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = Size - 256 * Math.min(24, Size / 256);
                        }
                        // Control 230 stands for 103 copies, the largest single count. For a
                        // remainder of 210 the output is 230, then 230 again, then 131 for the
                        // last 4.
                        while (Size >= 103) {
                            RLE.setValueInt(pr, 230);
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = Size - 103;
                        }
                        if (Size > 0) {
                            // Size is 1 to 102 here, so the control is 128 to 229 and never
                            // reaches the block-count range.
                            RLE.setValueInt(pr, 127 + Size);
                            RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                            pr = pr + 2;
                            Size = 0;
                        }
                        stade = -1;
                    }
                    // The literal is cut only before three equal bytes, and the pieces it writes
                    // follow the same limits as in donnees2rle.
                    if ((current == cp) & (stade == 1)) {
                        ok = VBVariant.valueOf(1);
                        if ((pc + 1) < (longueur - 1)) {
                            if ((char) donnees.valueOfInt(pc + 1) != cp) {
                                ok = VBVariant.valueOf(0);
                            }
                        }
                        if ((pc + 1) == (longueur - 1)) {
                            ok = VBVariant.valueOf(0);
                        }
                        if (VBVariant.equalVariantsGL(ok, VBVariant.valueOf(1))) {
                            // pc steps back so the repeated byte opens the next run. The update of
                            // pc at the end of this step restores it.
                            pc = pc - 1;
                            Size = pc - posdeb;
                            readPos = VBVariant.valueOf(posdeb);
                            while ((Size > 127) & (Size > 130)) {
                                RLE.setValueInt(pr, 127);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(127);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = Size - 128;
                            }
                            if (Size > 127) {
                                RLE.setValueInt(pr, 125);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(125);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = Size - 126;
                            }
                            if (Size > 0) {
                                RLE.setValueInt(pr, Size - 1);
                                pr = pr + 1;
                                counter = VBVariant.valueOf(0);
                                limit = VBVariant.valueOf(Size - 1);
                                {
                                    for (step = 1;
                                         VBVariant.equalVariantsKG(counter, limit);
                                         counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                        {
                                            RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                            pr = pr + 1;
                                            readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                        }
                                    }
                                }
                                Size = 0;
                            }
                            stade = -1;
                        }
                    }
                    cp = current;
                    pc = pc + 1;
                }
            } catch (Throwable t) {
                exception = t;
                Interaction.MsgBoxError((Exception) exception);
                return donnees2bigrunRet;
            }
        }
        try {
            {
                // flush the run or literal block still pending at the end of the data
                if (stade == -1) {
                    // No block is pending, so the last byte is written as a one-byte literal.
                    posdeb = longueur - 1;
                    pc = longueur;
                }
                if (stade == 0) {
                    // The pending run reaches the end of the data and is split as in the loop:
                    // whole blocks of 256 first, then 103s, then the rest.
                    Size = pc - posdeb;
                    while (Size > 255) {
                        RLE.setValueInt(pr, (230 + Math.min(24, Conversion.Int(VBVariant.valueOf(
                                ((double) Size) / 256)))));
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = Size - 256 * Math.min(24, Size / 256);
                    }
                    while (Size >= 103) {
                        RLE.setValueInt(pr, 230);
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = Size - 103;
                    }
                    if (Size > 0) {
                        RLE.setValueInt(pr, 127 + Size);
                        RLE.setValueInt(pr + 1, Conversion.CByteToInt((byte) cp));
                        pr = pr + 2;
                        Size = 0;
                    }
                }
                // Pending literals, and the single last byte, use the same splitting as
                // donnees2rle.
                if (stade != 0) {
                    Size = pc - posdeb;
                    readPos = VBVariant.valueOf(posdeb);
                    while ((Size > 127) & (Size > 130)) {
                        RLE.setValueInt(pr, 127);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(127);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = Size - 128;
                    }
                    if (Size > 127) {
                        RLE.setValueInt(pr, 125);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(125);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = Size - 126;
                    }
                    if (Size > 0) {
                        RLE.setValueInt(pr, Size - 1);
                        pr = pr + 1;
                        counter = VBVariant.valueOf(0);
                        limit = VBVariant.valueOf(Size - 1);
                        {
                            for (step = 1;
                                 VBVariant.equalVariantsKG(counter, limit);
                                 counter = VBVariant.addVariant(counter, VBVariant.valueOf(step))) {
                                {
                                    RLE.setValueInt(pr, donnees.valueOfInt(readPos.intValue()));
                                    pr = pr + 1;
                                    readPos = VBVariant.addVariant(readPos, VBVariant.valueOf(1));
                                }
                            }
                        }
                        Size = 0;
                    }
                }
                // Closes the stream with 255, which no run control can take because the count
                // range stops at 254.
                RLE.setValueInt(pr, 255);
                donnees2bigrunRet = pr + 1;
            }
        } catch (Throwable t) {
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return donnees2bigrunRet;
        }
        return donnees2bigrunRet;
    }

    /**
     * Swaps the high and low four bits of value. For example 0x3A gives 0xA3. On a failure an
     * error box is shown and 0 is returned.
     */
    public byte switchLH(byte value) {
        char switchLHRet = 0;
        byte l = 0;
        byte h = 0;
        Throwable exception;
        try {
            {
                l = (byte) (Conversion.CByteToInt(value) & 15);
                h = (byte) (Conversion.CByteToInt(value) & 240);
                // The byte h can be negative when the high bit is set, so & 255 restores 0 to 240
                // before the division moves the nibble down.
                h = (byte) ((h & 255) / 16);
                // The low nibble moves up by multiplying by 16, and the old high nibble fills the
                // bottom four bits.
                switchLHRet = (char) (((Conversion.CByteToInt(l) * 16) + Conversion.CByteToInt(h)) & 255);
            }
        } catch (Throwable t) {
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return (byte) switchLHRet;
        }
        return (byte) switchLHRet;
    }

    /**
     * Appends the first size bytes of img to buffer as 0xHH items separated by commas. There are
     * 32 items per indented line, and the text ends with "};" and a line break.
     */
    public void bin2hex(VBArrayByte img, int size, StringBuffer buffer) {
        int i = 0;
        Throwable exception;
        String crlf = "";
        try {
            {
                // The line break is carriage return plus line feed.
                crlf = VBString.appendStrings(Strings.Chr(13), Strings.Chr(10));
                buffer.append("    ");
                for (i = 0; i <= size - 1; i = i + 1) {
                    buffer.append("0x");
                    // Adding 256 makes the hex text three digits long for 0 to 255, so keeping the
                    // right two characters gives a leading zero. For example 10 becomes 266, which
                    // is 10A in hex and prints as 0A. Negative values from -128 to -1 also land on
                    // 80 to FF.
                    buffer.append(Strings.Right(Conversion.Hex(VBVariant.valueOf(img.valueOfInt(i) + 256)).toString(), 2));
                    // The last item gets no comma and no line break, so "};" follows it directly.
                    if (i < size - 1) {
                        buffer.append(",");
                        // A new indented line starts after items 31, 63 and so on, which gives 32
                        // items per line.
                        if ((i & 31) == 31) {
                            buffer.append(crlf);
                            buffer.append("    ");
                        }
                    }
                }
                buffer.append("};");
                buffer.append(crlf);
            }
        } catch (Throwable t) {
            // On a failure an error box is shown, and buffer keeps whatever text was appended
            // before the failure.
            exception = t;
            Interaction.MsgBoxError((Exception) exception);
            return;
        }
    }
}
