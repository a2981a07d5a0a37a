/*
 * Shows a room announcement popup that either displays the current notice or lets the user edit
 * and publish a new one, depending on the isEdit flag given to showPopouWindow. showPopouWindow
 * builds the CommonPopupWindow, and getChildView binds the views and switches between the input
 * and notice layouts. getDatas then loads the announcement for the host BaseRoomActivity's room
 * into both the notice text and the editor. Tapping iv_save sends the trimmed editor text through
 * VoiceRoomManager; on success the keyboard is hidden and the popup closes.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.EditTextLengthFilter;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

/**
 * description:房间公告
 */

public class RoomNoticeDialog implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    BaseAppActivity activity;
    CommonPopupWindow popupWindow;
    PopupWindow.OnDismissListener onDismissListener;
    boolean isEdit;
    View layout_input;
    View layout_notice;
    TextView tv_notice;
    TextView tv_limit;
    TextView iv_save;
    EditText edt;
    View view_shadow;
    /**
     * Length limit passed to EditTextLengthFilter and shown as the counter's denominator.
     */
    final int MAX_LENGTH = 140;

    public RoomNoticeDialog(BaseAppActivity activity) {
        this.activity = activity;
    }

    public void showPopouWindow(View view, boolean isEdit) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Stored before the popup is built because getChildView reads it to decide whether the
        // input layout or the notice layout is visible.
        this.isEdit = isEdit;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.room_notice_view, null, false);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(contentView)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();
        // INPUT_METHOD_NEEDED lets the editor inside the popup take keyboard input. ADJUST_PAN
        // moves the window instead of resizing it, and the keyboard starts hidden.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Uses whatever listener is set at this moment, possibly null, so setOnDismissListener
        // must be called before showing.
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAsDropDown(view, 0, 0);
        // Runs after the popup exists because getDatas uses view_shadow, tv_notice, edt and
        // layout_notice, which getChildView binds.
        getDatas();

        activity.setmPopupWindow(popupWindow);
    }


    private void getDatas() {
        // Only a BaseRoomActivity carries the room id and type, so with any other host no request
        // is made. Both values are parsed with Integer.valueOf, which throws NumberFormatException
        // if they are not numeric.
        if (!(activity instanceof BaseRoomActivity)) {
            return;
        }
        int roomId = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
        int roomType = Integer.valueOf(((BaseRoomActivity) activity).mRoomType);
        activity.showProgressDialog();
        // The shadow stays hidden unless the loaded notice turns out to be too tall.
        view_shadow.setVisibility(View.GONE);
        VoiceRoomManager.newInstance().getRoomAnnouncement(roomType, roomId, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                activity.dismissProgressDialog();
                // Concatenating with an empty string makes a null announcement appear as the text
                // null.
                tv_notice.setText("" + data);
                edt.setText(data);
                // Places the cursor at the end of the loaded text.
                edt.setSelection(edt.getText().toString().length());
                CommonUtils.measureWidthAndHeight(layout_notice);
                // Measures the notice layout and caps its height at 236dp, so a notice measuring
                // 300dp is clipped to 236dp. The shadow appears only in read mode, because
                // layout_notice is GONE in edit mode.
                if (layout_notice.getMeasuredHeight() > DensityUtil.dp2px(236)) {
                    layout_notice.getLayoutParams().height = DensityUtil.dp2px(236);
                    if (layout_notice.getVisibility() == View.VISIBLE) {
                        view_shadow.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                activity.dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void sendNotice() {
        String text = edt.getText().toString().trim();
        // The activity is cast without a type check, so the host must be a BaseRoomActivity here;
        // otherwise the cast throws ClassCastException.
        int roomId = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
        VoiceRoomManager.newInstance().getRoomAnnouncementSend(roomId, text, new IBaseRequestCallback<String>() {
            @Override
            public void onRequestSuccess(String data) {
                activity.dismissProgressDialog();
                GameApplication.showToast("发布成功");
                // On success the keyboard is hidden, and the popup is told the keyboard is gone
                // before it is dismissed.
                KeyboardUtil.hideKeyboard(edt);
                popupWindow.setKeyboardShowIng(false);
                popupWindow.dismiss();
            }

            @Override
            public void onRequestError(int code, String message) {
                activity.dismissProgressDialog();
                GameApplication.showToast(message);
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        layout_input = view.findViewById(R.id.layout_input);
        layout_notice = view.findViewById(R.id.layout_notice);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        tv_limit = (TextView) view.findViewById(R.id.tv_limit);
        iv_save = (TextView) view.findViewById(R.id.iv_save);
        edt = (EditText) view.findViewById(R.id.edt);
        view_shadow = view.findViewById(R.id.view_shadow);

        // Exactly one of the two layouts is visible: the editor in edit mode, the notice text
        // otherwise.
        layout_input.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        layout_notice.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        iv_save.setOnClickListener(this);

        // The counter shows half the length the filter reports, against MAX_LENGTH; a reported
        // length of 10 reads 5/140. Saving is enabled only when the reported length is above zero.
        EditTextLengthFilter filter = new EditTextLengthFilter(MAX_LENGTH);
        filter.setListener(new EditTextLengthFilter.OnEditChangeListener() {
            @Override
            public void onChange(String s, int length) {
                tv_limit.setText(length / 2 + "/" + MAX_LENGTH);
                iv_save.setEnabled(length > 0);
            }
        });
        InputFilter[] newFilters = new InputFilter[edt.getFilters().length + 1];
        newFilters[edt.getFilters().length] = filter;
        edt.setFilters(newFilters);
        // Both layouts get 56% of the screen width, for example 604 pixels on a screen 1080 pixels
        // wide, so either mode shows a popup of the same width.
        int width = (int) (DensityUtil.getScreenSizeWidth(activity) * 0.56);
        layout_input.getLayoutParams().width = width;
        layout_notice.getLayoutParams().width = width;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled here; getChildView registered this object as its click
        // listener.
        switch (v.getId()) {
            case R.id.iv_save:
                sendNotice();
                break;
        }
    }
}
