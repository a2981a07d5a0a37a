/*
 * Static helpers shared between the Cocos game layer and Android: a login-user JSON string, a
 * game-data string, and three full-screen PopupWindow dialogs. The JSON and game-data strings live
 * in static fields, so the latest setter call is what every later getter returns. Each dialog
 * follows the same steps: inflate a layout, build a focusable popup over the activity's decor
 * view, wire its buttons, then pass the popup to a callback interface. Button handlers dismiss the
 * popup before calling back, so a callback always sees a closed window.
 */
package mobi.ixderia.littlegamecenter.cocos.api;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.cocos.model.LoginUser;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class DataApi {
    /**
     * Stays null until loginUserData runs. After that it holds the JSON of the last LoginUser
     * built, shared by every DataApi instance.
     */
    public static String getLoginUserData;

    /**
     * Builds a LoginUser from the three arguments and stores its Gson JSON in the static field,
     * which getGetLoginUserData then returns.
     */
    public void loginUserData(String userid,String account,String password) {
        LoginUser loginUser = new LoginUser();
        loginUser.setUid(userid);
        loginUser.setName(account);
        loginUser.setHeadImg(password);
        getLoginUserData = buildBodyJson(loginUser);
    }

    /**
     * Creates a new Gson for each call and serializes every field of the bean into one JSON object
     * string.
     */
    public static String buildBodyJson(LoginUser bodyBean) {
        Gson gson = new Gson();
        return gson.toJson(bodyBean);
    }

    public static String getGetLoginUserData(){
        return getLoginUserData;
    }

    /**
     * Runs the fixed script "Socket.init();" in the Cocos JavaScript engine through the bridge.
     * The two arguments are not part of that script.
     */
    public static void printUserInfo(String username, String password){
        String jsCallStr = "Socket.init();";
        Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
    }

    public static void LogEE(String str){
        Log.e("my js log:",str);
    }

    private void dismissDialog() {

    }

    /**
     * Inside this class, this nested type hides the package-level OnExitCallback. It adds the
     * popup handle to onFinish, plus an onPopupWindow hook.
     */
    public interface OnExitCallback {

        void onFinish(PopupWindow pp);

        void onGoOn();

        void onPopupWindow(PopupWindow pp);
    }
    /**
     * Shows the in-game exit dialog.
     * <p/>
     *
     * @param activity
     */
    public static void showGameExitDialog(final Activity activity, final OnExitCallback callback) {
        // The callback must be non-null. Besides the click handlers, onPopupWindow is called on it
        // as soon as the popup is shown.
        LayoutInflater lay = LayoutInflater.from(activity);

        View view = lay.inflate(R.layout.layout_popup_exit_dialog, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.common_game_pp_background));
        // With clipping off, the full-screen popup may reach past the screen bounds, so the tinted
        // background can also cover the system bar areas.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        TextView tvGoOn = (TextView) view.findViewById(R.id.tv_gon_on);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard skips dismiss on a window that is already closed. The
                // callback still runs either way.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                callback.onFinish(mPopupWindow);
            }
        });

        tvGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                callback.onGoOn();
            }
        });
        // The caller gets the popup while it is open, so it can close it later, for example when
        // the game leaves the screen.
        callback.onPopupWindow(mPopupWindow);
        mPopupWindow.setFocusable(true);
        // A PopupWindow that is already showing only applies a change such as setFocusable once
        // update() is called.
        mPopupWindow.update();
    }

    /**
     * Starts as an empty string, not null, so getGameData never returns null unless setGameData
     * was given null.
     */
    public static String gameData = "";

    public static void setGameData(String gamedata){
        gameData = gamedata;
    }

    public static String getGameData(){
        return gameData;
    }

    public interface OnCommonCallback{
        void onYes(String gameData,PopupWindow pp);
        void onNo(String gameData);
        void onPopupWindow(PopupWindow pp);
    }

    /**
     * 显示一个通用的对话框
     * @param content
     * @param yesStr
     * @param noStr
     */
    public static void showGameCommonDialog(final Activity activity,final String gameData, String title, String content, String yesStr, String noStr, final OnCommonCallback callback) {
        LayoutInflater lay = LayoutInflater.from(activity);
        View view = lay.inflate(R.layout.layout_popup_common_dialog, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.common_game_pp_background));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_contnet);

        tvYes.setText(yesStr);
        tvNo.setText(noStr);
        tvTitle.setText(title);

        // TextUtils.isEmpty is true for both null and "", so a missing body hides the content
        // view, and the title and buttons stay as they are.
        if (!TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }else{
            tvContent.setVisibility(View.GONE);
        }

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // The popup is passed back after dismissal so the caller can match the event to
                // the popup it got from onPopupWindow.
                callback.onYes(gameData,mPopupWindow);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                callback.onNo(gameData);
            }
        });

        callback.onPopupWindow(mPopupWindow);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
    }

    public interface OnCommonKeyboardCallback{
        void onSend(String content);
    }

    public static void showGameKeybordDialog(final Activity activity,final OnCommonKeyboardCallback callback){
        // If the input method is active, the soft keyboard is toggled before the new popup
        // appears, so the popup's own field starts from a known keyboard state.
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        LayoutInflater lay = LayoutInflater.from(activity);
        View view = lay.inflate(R.layout.layout_keyboard, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.common_game_pp_background_new));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the STATE_UNCHANGED mode set above, so ADJUST_RESIZE is in
        // effect and the popup resizes above the keyboard.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored to the bottom, unlike the two centered dialogs.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        final EditText inputPhoneNumber = (EditText) view.findViewById(R.id.etInputPhoneNumber);
        final RelativeLayout rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        final RelativeLayout rlKeyboard = (RelativeLayout) view.findViewById(R.id.rl_keyboard);
        ImageView ivLine = (ImageView) view.findViewById(R.id.iv_line);
        ImageView ivSend = (ImageView) view.findViewById(R.id.iv_send);

        KeyboardUtil.showKeyboard(inputPhoneNumber);
        rlContent.setVisibility(View.VISIBLE);

        // A tap on the content area counts as cancel: it closes the popup and keyboard without
        // calling onSend.
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                rlContent.setVisibility(View.GONE);
            }
        });

        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read and sent before the field is cleared, or the callback would get
                // an empty string. An empty input is still passed on.
                callback.onSend(inputPhoneNumber.getText().toString());
                inputPhoneNumber.setText("");
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                rlContent.setVisibility(View.GONE);
            }
        });
        mPopupWindow.update();
    }

    public interface OnFinishCallback{
        void onFinish(PopupWindow pp);
    }

}
