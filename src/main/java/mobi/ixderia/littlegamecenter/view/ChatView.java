/*
 * Lays out the chat screen as a message list above an input bar. initModule must run before any
 * other method, because every delegating method uses the two child references it sets.
 * setStartAnim and setStopAnim show and remove a recording hint in the view's overlay, so the hint
 * never takes part in layout.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.R;

/**
 * The chat screen's body: the message list above the input bar. initModule finds both among its
 * children (adding any that the layout leaves out); the rest hands on to them. While a voice
 * message records, a hint shows over the list.
 */
public class ChatView extends LinearLayout {

    private MessageList messageList;
    private ChatInputView chatInputView;
    private TextView recordingHint;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Walks the view tree depth-first. If several children of one type exist, the last one reached
     * is kept.
     */
    private void find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MessageList) {
                messageList = (MessageList) child;
            } else if (child instanceof ChatInputView) {
                chatInputView = (ChatInputView) child;
            } else if (child instanceof ViewGroup) {
                find((ViewGroup) child);
            }
        }
    }

    public void initModule() {
        find(this);
        // A list that the layout leaves out is added at index 0 with weight 1, so it fills the
        // height above the input bar.
        if (messageList == null) {
            messageList = new MessageList(getContext(), null);
            addView(messageList, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (chatInputView == null) {
            // An input bar that the layout leaves out is appended at the bottom at its natural
            // height.
            chatInputView = new ChatInputView(getContext(), null);
            addView(chatInputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public <M extends IMessage> void setAdapter(MsgListAdapter<M> adapter) {
        messageList.setAdapter(adapter);
    }

    public MessageList getMessageListView() {
        return messageList;
    }

    public ChatInputView getChatInputView() {
        return chatInputView;
    }

    public View getSelectAlbumBtn() {
        return chatInputView.getSelectAlbumBtn();
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        chatInputView.setMenuClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        chatInputView.setRecordVoiceListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        chatInputView.setOnCameraCallbackListener(listener);
    }

    public void setRecordVoiceFile(String dir, String name) {
        chatInputView.setRecordVoiceFile(dir, name);
    }

    /**
     * The hint is made once and reused. It is measured and laid out by hand because overlay
     * drawables are never laid out by the parent.
     */
    public void setStartAnim() {
        if (recordingHint == null) {
            recordingHint = new TextView(getContext());
            recordingHint.setText(R.string.chat_recording);
            recordingHint.setTextColor(0xFFFFFFFF);
            recordingHint.setBackgroundColor(0x99000000);
            recordingHint.setGravity(Gravity.CENTER);
        }
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        recordingHint.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        // The hint is centred across the full width and over the message list's height. On a 1080
        // px wide view with a 1500 px list at density 3, the 360 px hint sits at left 360 and top
        // 570. This needs both views to have been laid out already.
        int left = (getWidth() - size) / 2, top = (messageList.getHeight() - size) / 2;
        recordingHint.layout(left, top, left + size, top + size);
        // Removing the hint first means repeated calls never add it to the overlay twice.
        getOverlay().remove(recordingHint);
        getOverlay().add(recordingHint);
    }

    public void setStopAnim() {
        if (recordingHint != null) {
            getOverlay().remove(recordingHint);
        }
    }
}
