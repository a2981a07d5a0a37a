/*
 * Helpers for six fixed sets of four emoji, stored as backslash-u escape text rather than as
 * characters, plus converters between text and escapes and between number bases up to 16.
 * getEmojiStrByNum and getNumByEmoji map between a set position and the stored escape text.
 * getEmojiByRandom picks a random position and turns its escape text into the real character with
 * unicode2String. baseNum converts between bases by going through decimal and uses baseString to
 * produce the output digits.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

public class EmojiUtils {

    /**
     * Each entry is escape text made of two UTF-16 units, not the character itself. In the methods
     * below, type 0 to 5 selects emoji_1 to emoji_6.
     */
    private static String[] emoji_1 = {"\\ud83d\\udc35", "\\ud83d\\ude48", "\\ud83d\\ude49", "\\ud83d\\ude4a"};
    private static String[] emoji_2 = {"\\ud83d\\ude3c", "\\ud83d\\ude3b", "\\ud83d\\ude40", "\\ud83d\\ude3d"};
    private static String[] emoji_3 = {"\\ud83c\\udf51", "\\ud83c\\udf49", "\\ud83e\\udd51", "\\ud83c\\udf4b"};
    private static String[] emoji_4 = {"\\ud83c\\udf63", "\\ud83c\\udf70", "\\ud83c\\udf64", "\\ud83c\\udf6a"};
    private static String[] emoji_5 = {"\\ud83c\\udf47", "\\ud83c\\udf3d", "\\ud83c\\udf45", "\\ud83c\\udf36"};
    private static String[] emoji_6 = {"\\ud83c\\udf67", "\\ud83c\\udf68", "\\ud83c\\udf77", "\\ud83c\\udf7a"};

    /**
     * Returns the escape text, not the character. pos must be 0 to 3, or the array access throws.
     * A type outside 0 to 5 returns an empty string.
     */
    public static String getEmojiStrByNum(int type, int pos) {
        switch (type) {
            case 0:
                return emoji_1[pos];
            case 1:
                return emoji_2[pos];
            case 2:
                return emoji_3[pos];
            case 3:
                return emoji_4[pos];
            case 4:
                return emoji_5[pos];
            case 5:
                return emoji_6[pos];
            default:
                return "";
        }
    }

    /**
     * Returns the position within whichever set holds emoji, not the set number, so the same
     * position in different sets gives the same result. The argument must be the escape text
     * exactly as stored. A value that matches nothing returns 0, the same result as position 0.
     */
    public static int getNumByEmoji(String emoji) {
        ArrayList<String[]> arr = new ArrayList<>();
        arr.add(emoji_1);
        arr.add(emoji_2);
        arr.add(emoji_3);
        arr.add(emoji_4);
        arr.add(emoji_5);
        arr.add(emoji_6);
        for (String[] strings : arr) {
            for (int i = strings.length - 1; i >= 0; i--) {
                if (TextUtils.equals(emoji, strings[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 字符串转换Unicode
     */
    public static String string2Unicode(String string) {

        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {

            // 取出每一个字符
            char c = string.charAt(i);

            // 转换为unicode
            if (c < 256) {
                unicode.append("\\u00").append(Integer.toHexString(c));
            } else {
                unicode.append("\\u").append(Integer.toHexString(c));
            }

        }

        return unicode.toString();
    }

    /**
     * Unicode转换字符串
     */
    public static String unicode2String(String unicode) {

        StringBuffer string = new StringBuffer();

        String[] hex = unicode.split("\\\\u");

        for (int i = 1; i < hex.length; i++) {

            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);

            // 追加成string
            string.append((char) data);
        }

        return string.toString();
    }



    /**
     * 10进制数字转化成任意进制数的字符串
     */
    public static String baseString(int num, int base) {

        // Only bases above 16 are rejected, because mod_index has exactly sixteen digits.
        if (base > 16) {
            throw new RuntimeException("进制数超出范围，base<=16");
        }

        StringBuffer returnValue = new StringBuffer("");
        Stack<Character> stack = new Stack<Character>();

        String mod_index = "0123456789ABCDEF";

        // Remainders come out least significant first, so the stack reverses them. For example, 10
        // in base 2 pushes 0, 1, 0, 1 and pops to 1010.
        while (num != 0) {
            stack.push(mod_index.charAt(num % base));
            num = num / base;
        }

        while (!stack.isEmpty()) {
            returnValue.append(stack.pop());
        }

        return returnValue.toString();

    }

    /**
     * 任意进制之间转换
     *
     * @param n_base 当前进制
     * @param base   需要转换的进制
     */
    public static String baseNum(String num, int n_base, int base) {

        if (n_base == base) {
            return num;
        }

        char[] chs = num.toCharArray();
        int sum = 0;
        String mod_index = "0123456789ABCDEF";
        int length = chs.length;

        // Digits are looked up in mod_index, so letters must be uppercase. For 1A in base 16, A
        // gives 10 times 16^0 and 1 gives 1 times 16^1, so sum is 26.
        if (base == 10) {// 任意进制转换为10进制
            for (int i = length - 1; i >= 0; i--) {
                sum += mod_index.indexOf(chs[i]) * Math.pow(n_base, length - i - 1);
            }
            return sum + "";
        } else {// 10进制转换为其他进制
            // Any target other than 10 goes through decimal. The recursive call returns the
            // decimal string, which is parsed and passed to baseString.
            int num_ = Integer.valueOf(baseNum(num, n_base, 10));// 先转换为10进制
            return baseString(num_, base);// 再从10进制转换为其他进制
        }

    }

    /**
     * Picks one of the four positions of the chosen set at random and returns the real character,
     * unlike getEmojiStrByNum, which returns escape text. Types outside 0 to 5 return an empty
     * string.
     */
    public static String getEmojiByRandom(int type) {
        switch (type) {
            case 0:
                return unicode2String(emoji_1[getRandom(0, 3)]);
            case 1:
                return unicode2String(emoji_2[getRandom(0, 3)]);
            case 2:
                return unicode2String(emoji_3[getRandom(0, 3)]);
            case 3:
                return unicode2String(emoji_4[getRandom(0, 3)]);
            case 4:
                return unicode2String(emoji_5[getRandom(0, 3)]);
            case 5:
                return unicode2String(emoji_6[getRandom(0, 3)]);
            default:
                return "";
        }
    }

    /**
     * Both bounds are inclusive: getRandom(0, 3) calls nextInt(4) and returns 0 to 3. A new Random
     * is created on every call.
     */
    public static int getRandom(int x, int y) {
        return new Random().nextInt(y - x + 1) + x;
    }
}
