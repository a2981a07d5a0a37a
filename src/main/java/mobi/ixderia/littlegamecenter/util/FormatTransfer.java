/*
 * Converts numbers to big-endian byte arrays, slices and joins arrays, and reads the command
 * fields back out of a received header.
 */
package mobi.ixderia.littlegamecenter.util;

/**
 * Byte helpers for the socket frames. Numbers go on the wire high byte first. The 28-byte header
 * is version 2, length 4, seq 2, command 2, sub-command 2, srcid 8, desid 8.
 */
public class FormatTransfer {

    public static byte[] toHH(short n) {
        return toHH(n, 2);
    }

    public static byte[] toHH(int n) {
        return toHH(n, 4);
    }

    public static byte[] toHH(long n) {
        return toHH(n, 8);
    }

    /**
     * Fills from the last byte backwards, taking the low 8 bits of n and shifting right each step,
     * so (short) 0x0102 gives {0x01, 0x02}. Bits above size bytes are dropped, and negatives keep
     * their sign bits, so (short) -1 gives {0xFF, 0xFF}.
     */
    private static byte[] toHH(long n, int size) {
        byte[] b = new byte[size];
        for (int i = size - 1; i >= 0; i--, n >>= 8) {
            b[i] = (byte) n;
        }
        return b;
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * Sizes the result first, then copies the arrays in argument order; a null element throws.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        for (byte[] v : values) {
            length += v.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] v : values) {
            System.arraycopy(v, 0, all, index, v.length);
            index += v.length;
        }
        return all;
    }

    /**
     * The command of a header.
     */
    public static int byte2Int(byte[] head) {
        // Masking with 0xff stops sign extension, so bytes 0x01 and 0x2C read as 300. The header
        // must hold at least 10 bytes.
        return ((head[8] & 0xff) << 8) | (head[9] & 0xff);
    }

    /**
     * The sub-command of a header as the server sends it: 1 marks a packet for the game front end.
     */
    public static int byte2IntFromGo(byte[] head) {
        return ((head[10] & 0xff) << 8) | (head[11] & 0xff);
    }
}
