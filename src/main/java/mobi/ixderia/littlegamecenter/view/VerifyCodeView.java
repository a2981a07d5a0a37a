/*
 * Draws LENGTH bordered TextViews in a row and lays a full-size EditText with invisible text over
 * them. Every text change copies one character into each box and, with a listener set, reports
 * reaching full length or dropping below it. The boxes are display only; the EditText holds the
 * actual code, which getEditContent returns.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes, one digit each, over a hidden input: filling every box reports inputComplete,
 * removing a digit afterwards reports invalidContent.
 */
public class VerifyCodeView extends FrameLayout {

    private static final int LENGTH = 4;
    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private InputCompleteListener listener;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(0xFF343434);
            GradientDrawable bg = new GradientDrawable();
            // 1dp border and 4dp corners, converted to pixels by density.
            bg.setStroke((int) d, 0xFFBFBFBF);
            bg.setCornerRadius(4 * d);
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d));
            lp.setMargins((int) (6 * d), 0, (int) (6 * d), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at LENGTH, so the watcher never sees more than four characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setCursorVisible(false);
        // Transparent text, no cursor and no background hide the EditText, leaving only the boxes'
        // copies visible.
        input.setTextColor(0);
        input.setBackground(null);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the row, the input lies over the boxes and receives taps on them.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            // Remembers that the last reported state was complete, so invalidContent fires once
            // per drop below LENGTH and not on every later edit; it is only updated while a
            // listener is set.
            boolean complete;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // The empty string clears boxes past the current length, e.g. "12" fills two
                    // boxes and blanks two.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener == null) {
                    return;
                }
                if (s.length() == LENGTH) {
                    complete = true;
                    listener.inputComplete();
                } else if (complete) {
                    complete = false;
                    listener.invalidContent();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                input.requestFocus();
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Raw text, which may hold fewer than LENGTH digits.
     */
    public String getEditContent() {
        return input.getText().toString();
    }
}
