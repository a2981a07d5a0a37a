/*
 * Android input filter that limits an EditText by weighted length. Each character in the CJK range
 * U+4E00 to U+9FA5 counts as 2 and any other character counts as 1, with a limit of twice max_ch.
 * filter adds the weight of the current text to the weight of the incoming text. If the sum fits,
 * the input is accepted unchanged; otherwise it is cut to the remaining budget, and either way the
 * optional listener is told the result.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextLengthFilter implements InputFilter {
    /**
     * Weighted limit. For max_ch 5 it is 10, which allows five Chinese characters or ten other
     * characters.
     */
    int MAX_EN;

    String regEx = "[\\u4e00-\\u9fa5]";

    public EditTextLengthFilter(int max_ch) {
        MAX_EN = max_ch * 2;
    }

    OnEditChangeListener listener;

    public void setListener(OnEditChangeListener listener){
        this.listener = listener;
    }

    /**
     * Weighs the whole existing text, not just the part left unchanged, and adds the weight of
     * source. Example with limit 10: dest abcd weighs 4 and source 你好吗呀 weighs 8, giving 12. keep
     * starts at 6, and the loop takes three Chinese characters at 2 each, returning 你好吗. Since the
     * total exceeded the limit, keep is below the source weight, so the loop stops before running
     * past the end of source.
     */
    @Override
    public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {

        int destCouont = dest.toString().length() + getChineseCount(dest.toString());
        int strCount = source.toString().length() + getChineseCount(source.toString());
        int mountCount = destCouont + strCount;
        if (mountCount > MAX_EN) {
            int keep = MAX_EN - destCouont;
            int i = 0;
            String result = "";
            for (; keep > 0; i++) {
                char c = source.charAt(i);
                if (isChinest("" + c)) {
                    if (strCount >= 2) {
                        result += c;
                    }
                    keep -= 2;
                } else {
                    result += c;
                    keep -= 1;
                }
            }
            // When the input is trimmed, the listener receives the kept text with the limit as its
            // length. Otherwise it receives the full source with the combined weight.
            if(listener!=null){
                listener.onChange(result,MAX_EN);
            }
            return result;
        } else {
            if(listener!=null){
                listener.onChange(source.toString(),mountCount);
            }
            return source;
        }

    }

    /**
     * The pattern has no groups, so groupCount is 0 and the inner loop adds exactly one per match.
     * The result is therefore the number of characters in the CJK range.
     */
    private int getChineseCount(String str) {
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Returns true only when str is exactly one character in the same CJK range.
     */
    private boolean isChinest(String str) {
        Pattern pattern = Pattern.compile(regEx);
        Matcher mc = pattern.matcher(str);
        return mc.matches();
    }

    public interface OnEditChangeListener{
        void onChange(String newStr,int length);
    }
}
