/*
 * Shows and hides the soft keyboard for an EditText and builds a full-screen input popup with a
 * send button. showKeybordDialog opens the popup over the Activity's decor view, forces the
 * keyboard up for its edit field and reports text to an OnCommonKeyboardCallback. Both the send
 * button and a tap on the content area close the keyboard through closeKeybord, dismiss the popup
 * and hide the content layout.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.R;

public class KeyBoardUtil {


    /**
     * 开启键盘
     *
     * @param editText 触发软键盘的编辑框
     * @param context  上下文
     */
    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        //强制让InputMethodManager弹出软键盘
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭键盘
     *
     * @param editText 触发键盘的编辑框
     * @param context  上下文
     */
    public static void closeKeybord(EditText editText, Context context) {
        // A null field makes this a no-op; otherwise the keyboard attached to the field's window
        // is hidden.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    /**
     * The callback runs once right away with an empty message and then once per send tap, so
     * callers must treat "" accordingly: sending with an empty field also gives "". Tapping the
     * content area closes without calling the callback.
     */
    public static void showKeybordDialog(final Activity context, final OnCommonKeyboardCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_key_board, null);

        // The final true makes the popup focusable so its edit field can take key input; it fills
        // the screen in both dimensions.
        final PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.common_game_pp_background_new));
        mPopupWindow.setBackgroundDrawable(colorDrawable);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // As the later setSoftInputMode call this mode is the one in effect; ADJUST_RESIZE lets
        // the full-screen popup shrink above the keyboard.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示位置
        mPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final EditText etInputPhoneNumber = view.findViewById(R.id.etInputPhoneNumber);
        final RelativeLayout rlContent = view.findViewById(R.id.rl_content);
        final RelativeLayout rlKeyboard = view.findViewById(R.id.rl_keyboard);
        ImageView ivLine = view.findViewById(R.id.iv_line);
        TextView ivSend = view.findViewById(R.id.iv_send);


        // Runs after showAtLocation, so the edit field is already attached to a window when the
        // keyboard is asked for and focus is requested.
        openKeybord(etInputPhoneNumber, context);
        etInputPhoneNumber.setEnabled(true);
        etInputPhoneNumber.setFocusable(true);
        etInputPhoneNumber.setFocusableInTouchMode(true);
        etInputPhoneNumber.requestFocus();

        rlContent.setVisibility(View.VISIBLE);
        // No text exists yet, so the message is always "" here.
        callback.onSend("", rlContent);
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before dismissing, while the field is still attached and has
                // its window token.
                closeKeybord(etInputPhoneNumber, context);

                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                rlContent.setVisibility(View.GONE);
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text before clearing the field; the callback gets the raw string,
                // which may be empty.
                callback.onSend(etInputPhoneNumber.getText().toString(), rlContent);
                etInputPhoneNumber.setText("");

                closeKeybord(etInputPhoneNumber, context);

                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                rlContent.setVisibility(View.GONE);
            }
        });

        // Logs the named event through UMengEventUtil each time the popup opens.
        UMengEventUtil.onEvent(context,UMengEventUtil.UMengEvent.room_double_edit_money_dialog);
        mPopupWindow.update();
    }

    /**
     * Receives the typed text, or "" when the popup opens, plus the content container.
     */
    public interface OnCommonKeyboardCallback {
        void onSend(String message, RelativeLayout rlContent);
    }
}
