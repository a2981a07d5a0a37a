/*
 * Converts a string to lowercase, toneless pinyin one character at a time using pinyin4j; ü is
 * kept as the single Unicode character, and a null str throws at trim.
 */
package mobi.ixderia.littlegamecenter.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Hanzi2PinyinUtil {
    public static String HanZi2Pinyin(String str){
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

        char[] input = str.trim().toCharArray();
        StringBuffer sb = new StringBuffer("");
        String[] temp = null;

        try {
            for (int i = 0; i < input.length; i++) {
                // Each character in the common CJK ideograph range becomes its first pinyin
                // reading plus a space, so a polyphonic character always uses its first reading;
                // any other character is copied unchanged, e.g. " 中a" trims to "中a" and gives
                // "zhong a".
                if(Character.toString(input[i]).matches("[\u4E00-\u9FA5]+")){
                    temp = PinyinHelper.toHanyuPinyinStringArray(input[i],format);
                    sb.append(temp[0]);
                    sb.append(" ");
                }else{
                    sb.append(Character.toString(input[i]));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
