/*
 * Bottom control bar for the voice room screens. It holds a row of action buttons and a hidden
 * text-input row with an emoji panel, and reports user actions to a host through RoomEditListener.
 * It switches between the button row and the input row when the soft keyboard shows or hides,
 * using a KeyboardUtil callback that is registered when the view is attached and removed when it
 * is detached. The shared flag isEtClick marks keyboard-hide events that come from a deliberate
 * switch to the emoji panel, so that those events don't collapse the input row. The view casts its
 * context to BaseRoomActivity or VoiceRoomActivity for chat scrolling, quick replies and room-name
 * editing, so it expects to sit inside one of those activities.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.imui.chatinput.emoji.Constants;
import cn.jiguang.imui.chatinput.emoji.EmojiBean;
import cn.jiguang.imui.chatinput.emoji.EmojiView;
import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.utils.SimpleCommonUtils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.QuickReplyPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.util.KeyboardUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

/**
 * Acts as the single click handler for every child button, telling them apart by view id, and
 * receives keyboard show and hide events from KeyboardUtil.
 */
public class RoomEditView extends LinearLayout implements View.OnClickListener, KeyboardUtil.OnKeyboardShowingListener {
    CommonPopupWindow popupWindow;

    /**
     * Callbacks the host screen implements. They are called without a null check, so setListener
     * must run before the user can tap anything or the keyboard can appear.
     */
    public interface RoomEditListener {
        void clickGame();

        void clickUpMicro(boolean select);

        void clickSpeaker(boolean select);

        void clickMicro(boolean select);

        void clickRoomEmoji();

        void clickShare();

        void clickSendGift();

        void clickSend(String content);

        /**
         * Receives a pixel distance; onKeyboardShowing passes 300dp converted to pixels.
         */
        void scrollUp(int key);

        void scrollBottom();
    }


    public View llChat;

    public ImageView ivRoomEmoji;
    public ImageView ivRoomShare, ivLove, ivGift;

    public EditText et;
    /**
     * Unread-message indicator. It is set to INVISIBLE while input is open and restored only from
     * INVISIBLE, so a GONE state set by tapping it stays GONE.
     */
    public View hasNewMessage;
    RoomEditListener listener;
    private CheckedTextView facial;
    private CheckedTextView ctvSend;
    CheckedTextView ctvMicro;
    private View quickReply;
    private CheckedTextView ctvArrow;
    /**
     * Input row. Its bottom margin equals the keyboard height, so it sits above the keyboard or
     * above the equally tall emoji panel.
     */
    private View llEt;
    LinearLayout ll;
    /**
     * Tappable placeholder in the button row; tapping it opens the real input field et.
     */
    TextView editText;
    EmojiView auroraRlEmojiContainer;
    /**
     * Stays null when the context is not an Activity. Many methods dereference it, so the view
     * must be created with an Activity context.
     */
    private Activity activity;
    private int mHeight;

    public void setListener(RoomEditListener listener) {
        this.listener = listener;
    }

    public RoomEditView(Context context) {
        this(context, null);
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, -1);
    }

    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout, looks up children, wires clicks, sizes the input row and emoji panel
     * from the stored keyboard height, and themes the view for the host activity.
     */
    private void initView(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // With a null parent, the root's layout_ attributes are ignored; the root is attached
        // later by addView.
        View view = LayoutInflater.from(context).inflate(R.layout.include_room_edit, null);
        mLoveRainLottieView = ButterKnife.findById(view, R.id.lottie_love_rain);
        editText = ButterKnife.findById(view, R.id.edit_text);
        ctvMicro = ButterKnife.findById(view, R.id.ctv_micro);
        ll = ButterKnife.findById(view, R.id.ll);
        llEt = ButterKnife.findById(view, R.id.ll_et);
        et = ButterKnife.findById(view, R.id.et);
        facial = ButterKnife.findById(view, R.id.iv_facial);
        ctvSend = ButterKnife.findById(view, R.id.iv_send);
        ivRoomEmoji = ButterKnife.findById(view, R.id.iv_room_emoji);
        ivRoomShare = ButterKnife.findById(view, R.id.iv_room_share);
        ivLove = ButterKnife.findById(view, R.id.iv_Love);
        ivGift = ButterKnife.findById(view, R.id.iv_gift);
        quickReply = ButterKnife.findById(view, R.id.iv_edit_left);
        ctvArrow = ButterKnife.findById(view, R.id.ctv_arrow);
        hasNewMessage = ButterKnife.findById(view, R.id.tv_has_new);
        llChat = ButterKnife.findById(view, R.id.ll_chat);
        auroraRlEmojiContainer = ButterKnife.findById(view, R.id.select_emoji);
        ctvMicro.setOnClickListener(this);
        editText.setOnClickListener(this);
        facial.setOnClickListener(this);
        ctvSend.setOnClickListener(this);
        ivRoomEmoji.setOnClickListener(this);
        ivRoomShare.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        ivGift.setOnClickListener(this);
        quickReply.setOnClickListener(this);
        hasNewMessage.setOnClickListener(this);
        ctvArrow.setSelected(false);
        // emoticonClickListener is a field initializer, so it already exists here because field
        // initializers run before the constructor body.
        auroraRlEmojiContainer.setAdapter(SimpleCommonUtils.getCommonAdapter(activity,emoticonClickListener));
        addView(view);
        mHeight = getResources().getDisplayMetrics().heightPixels;
        // The panel height and the input row margin come from the same KeyboardUtil value, so the
        // row stays at one height whether the keyboard or the panel is below it.
        RelativeLayout.LayoutParams emojiLlp = (RelativeLayout.LayoutParams) auroraRlEmojiContainer.getLayoutParams();
        emojiLlp.height = KeyboardUtil.getKeyboardHeight(activity);

        LayoutParams params = (LayoutParams) llEt.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth();
        params.bottomMargin = KeyboardUtil.getKeyboardHeight(activity);
        // The mic button starts selected only when VoiceMgr's quary() result exists and reports
        // mike state 2; a null result leaves it unselected.
        if (VoiceMgr.getInstance().quary() != null) {
            if (VoiceMgr.getInstance().quary().isMike_state() == 2) {
                ctvMicro.setSelected(true);
            } else {
                ctvMicro.setSelected(false);
            }
        } else {
            ctvMicro.setSelected(false);
        }
        setMicVisible(false);
        auroraRlEmojiContainer.setBottomMargin(0);
        // Keeps the send button's selected state in step with the trimmed text: "  " leaves it
        // unselected and " hi " selects it.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ctvSend.setSelected(false);
                } else {
                    ctvSend.setSelected(true);
                }
            }
        });
        facial.setSelected(false);
        // Runs last because it needs the looked-up children and a non-null activity.
        initViewByActivity();
    }


    public void setSpeakerSelect(boolean select) {
    }

    /**
     * Sets only the checked look and does not notify the listener; clickMicro goes through onClick
     * and does.
     */
    public void setMicSelect(boolean select) {
        ctvMicro.setSelected(select);
    }

    public void setSpeakerVisible(boolean visible) {
    }

    public void setRommEmojiVisible(boolean visible) {
        ivRoomEmoji.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMicVisible(boolean visible) {
        ctvMicro.setVisibility(GONE);
    }


    /**
     * Picks backgrounds and icons by host type: one set for the private hut and double room,
     * another for the voice room. Any other activity keeps the layout's defaults.
     */
    private void initViewByActivity() {
        Resources resources = activity.getResources();
        if (activity instanceof PrivateHutActivity || activity instanceof VoiceDoubleRoomActivity) {
            Drawable drawableBg = resources.getDrawable(R.drawable.round_9e000000);
            llChat.setBackground(drawableBg);
            ivRoomEmoji.setImageResource(R.drawable.icon_facial);
            ivRoomShare.setImageResource(R.drawable.icon_share_room);
            ivLove.setImageResource(R.drawable.icon_love);
            ctvMicro.setBackground(resources.getDrawable(R.drawable.select_micro));

        } else if (activity instanceof VoiceRoomActivity) {
            Drawable drawableBg = activity.getResources().getDrawable(R.drawable.round_party_chat_1a0a4f75);
            llChat.setBackground(drawableBg);
            ivRoomEmoji.setImageResource(R.drawable.icon_facial_yuyin);
            ivRoomShare.setImageResource(R.drawable.icon_share_room_yuyin);
            ivLove.setImageResource(R.drawable.icon_love_yuyin);
            ctvMicro.setBackground(resources.getDrawable(R.drawable.select_micro_yuyin));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the returned global-layout listener so onDetachedFromWindow can remove exactly
        // that registration.
        attach = KeyboardUtil.attach(activity, null, this);
    }

    /**
     * Simulates a tap, so both the toggle and listener.clickMicro run through onClick.
     */
    public void clickMicro() {
        if (this.ctvMicro != null) {
            this.ctvMicro.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Quick-reply mode; it stays 1 unless the quick-reply branch below changes it.
        int quickState = 1;
        switch (v.getId()) {
            // Setting isEtClick first keeps a keyboard-hidden event that arrives before the
            // keyboard opens from collapsing the input row. onKeyboardShowing(true) clears the
            // flag again.
            case R.id.edit_text:
                isEtClick = true;
                facial.setSelected(false);
                llEt.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(et);
                break;
            case R.id.ctv_micro:
                ctvMicro.setSelected(!ctvMicro.isSelected());
                listener.clickMicro(ctvMicro.isSelected());
                break;
            // Three paths: an open panel is closed and the keyboard comes back; a visible keyboard
            // is closed and the panel appears 100 ms later; otherwise the panel opens at once.
            case R.id.iv_facial:
                facial.setSelected(!facial.isSelected());
                if (auroraRlEmojiContainer.getVisibility() == View.VISIBLE) {
                    auroraRlEmojiContainer.setVisibility(GONE);
                    KeyboardUtil.showKeyboard(et);
                    return;
                }
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    // Set before closing the keyboard so the hide callback sees a deliberate
                    // switch and leaves the input row open.
                    isEtClick = true;
                    EmoticonsKeyboardUtils.closeSoftKeyboard(auroraRlEmojiContainer);
                    // The delay gives the keyboard time to close before the panel takes its place
                    // below the input row.
                    auroraRlEmojiContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isEtClick = true;
                                    auroraRlEmojiContainer.setVisibility(VISIBLE);
                                    llEt.setVisibility(View.VISIBLE);
                                    ll.setVisibility(GONE);
                                    if (hasNewMessage.getVisibility() == View.VISIBLE) {
                                        hasNewMessage.setVisibility(INVISIBLE);
                                    }
                                }
                            });
                        }
                    }, 100);
                } else {
                    auroraRlEmojiContainer.setVisibility(VISIBLE);
                }
                break;
            case R.id.iv_send:
                // Whitespace-only text sends nothing. The field is not cleared here; clearContent
                // does that.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    return;
                }
                listener.clickSend(et.getText().toString().trim());
                break;
            case R.id.iv_room_emoji:
                listener.clickRoomEmoji();
                break;
            case R.id.iv_room_share:
                listener.clickShare();
                break;
            // Handled here and not through the listener: it shows the love dialog and logs an
            // analytics event.
            case R.id.iv_Love:
                SendLoveDialog sendLoveDialog = new SendLoveDialog(this.activity);
                sendLoveDialog.show();
                UMengEventUtil.onEvent(this.activity, UMengEventUtil.UMengEvent.room_double_main_love);
                break;
            case R.id.iv_gift:
                listener.clickSendGift();
                break;
            // Hides the indicator and jumps the host's chat list to its last message.
            case R.id.tv_has_new:
                hasNewMessage.setVisibility(GONE);
                BaseRoomActivity baseRoomActivity = (BaseRoomActivity) activity;
                baseRoomActivity.mChatRecycleView.scrollToPosition(baseRoomActivity.messageBeanList.size() - 1);
                break;
            // Mode 4 for the private hut, 3 for the double room, 2 for a voice room whose
            // mRoomType is "270", and 1 otherwise. The arrow stays selected until the popup is
            // dismissed.
            case R.id.iv_edit_left:
                ctvArrow.setSelected(true);
                if (activity instanceof PrivateHutActivity) {
                    quickState = 4;
                } else if (activity instanceof VoiceDoubleRoomActivity) {
                    quickState = 3;
                } else if (activity instanceof VoiceRoomActivity) {
                    if (TextUtils.equals(((VoiceRoomActivity) activity).mRoomType, "270")) {
                        quickState = 2;
                    }
                }
                QuickReplyPopouWindow popouWindow = new QuickReplyPopouWindow((BaseAppActivity) activity, quickState);
                // The host activity receives quick-reply picks, so it must be a BaseRoomActivity.
                popouWindow.setListener((BaseRoomActivity) activity);
                popouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ctvArrow.setSelected(false);
                    }
                });

                popouWindow.showPopouWindow(quickReply);
                break;
            case R.id.iv_game:
                listener.clickGame();
                break;
            default:
                break;
        }
    }

    /**
     * Empties the field, hides the keyboard, and collapses the emoji panel if it is open.
     */
    public void clearContent() {
        et.setText("");
        KeyboardUtil.hideKeyboard(this);
        hideEmojiBorad();
    }

    private ViewTreeObserver.OnGlobalLayoutListener attach;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyboardUtil.detach(activity, attach);
    }

    boolean isEtClick;

    /**
     * Two stored flags take priority. While "sendgiftvisible" is true, events are ignored. While
     * "editingRoomName" is true, a hide restores the room-name views and clears the flag; a show
     * does nothing.
     */
    @Override
    public void onKeyboardShowing(boolean isShowing) {
        if (SpApi.getBooleanByKey(getContext(), "sendgiftvisible", false)) {
            return;
        }
        if (SpApi.getBooleanByKey(getContext(), "editingRoomName", false)) {
            if (!isShowing) {
                VoiceRoomActivity voiceRoomActivity = (VoiceRoomActivity) activity;
                voiceRoomActivity.llEditedName.setVisibility(View.GONE);
                voiceRoomActivity.llEditName.setVisibility(View.VISIBLE);
                SpApi.putBooleanByKey(voiceRoomActivity, "editingRoomName", false);
            }
            return;
        }
        // The emoji button is selected exactly when the keyboard is hidden.
        facial.setSelected(!isShowing);
        LayoutParams params = (LayoutParams) llEt.getLayoutParams();
        // A stored margin of 220dp or less, for example 660px at density 3, is refreshed from
        // KeyboardUtil's current keyboard height; larger values are kept.
        if (params.bottomMargin <= ScreenUtils.dip2px(activity, 220)) {
            params.bottomMargin = KeyboardUtil.getKeyboardHeight(activity);
            llEt.requestLayout();
        }
        RelativeLayout.LayoutParams emojiLlp = (RelativeLayout.LayoutParams) auroraRlEmojiContainer.getLayoutParams();
        if (emojiLlp.height <= ScreenUtils.dip2px(activity, 220)) {
            emojiLlp.height = KeyboardUtil.getKeyboardHeight(activity);
        }

        LogUtils.e("onKeyboardShowing" + params.bottomMargin);
        // Keyboard up: the emoji panel and button row are hidden, the input row is shown,
        // isEtClick is cleared, and the host is asked to scroll up by 300dp.
        if (isShowing) {
            this.auroraRlEmojiContainer.setVisibility(GONE);
            this.ll.setVisibility(GONE);
            if (hasNewMessage.getVisibility() == VISIBLE) {
                hasNewMessage.setVisibility(INVISIBLE);
            }

            isEtClick = false;
            listener.scrollUp(ScreenUtils.dip2px(activity, 300));

            llEt.setVisibility(View.VISIBLE);
        } else if (!isEtClick) {
            llEt.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            if (hasNewMessage.getVisibility() == INVISIBLE) {
                hasNewMessage.setVisibility(VISIBLE);
            }
            listener.scrollBottom();
        }
    }

    /**
     * Returns true when a touch falls outside the input row, which is extended down by the emoji
     * panel's height while the panel is visible. This is checked only for et or an open panel.
     * Edges count as outside: with the row at top 1500, height 150 and an 800px panel, the bottom
     * is 2450; y=2000 returns false and y=2450 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v == et || auroraRlEmojiContainer.getVisibility() == VISIBLE)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            llEt.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + llEt.getHeight();
            int right = left + llEt.getWidth();
            if (auroraRlEmojiContainer.getVisibility() == VISIBLE) {
                bottom += auroraRlEmojiContainer.getHeight();
            }
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The delete key removes text through delClick. Other keys insert the emoji or emoticon text
     * at the cursor. Big-image emoticons, null items and empty content are ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(et);
            } else {
                if (o == null) {
                    return;
                }
                // Big-image emoticons are not inserted into the text
                if (actionType != Constants.EMOTICON_CLICK_BIGIMAGE) {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = et.getSelectionStart();
                    Editable editable = et.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Does nothing unless the panel is open; otherwise it collapses back to the button row the
     * same way a keyboard hide does.
     */
    public void hideEmojiBorad() {
        if (auroraRlEmojiContainer.getVisibility() == VISIBLE) {
            auroraRlEmojiContainer.setVisibility(GONE);
            llEt.setVisibility(GONE);
            ll.setVisibility(VISIBLE);
            if (hasNewMessage.getVisibility() == INVISIBLE) {
                hasNewMessage.setVisibility(VISIBLE);
            }
            listener.scrollBottom();
        }
    }


    /**
     * Posted to the chat list so it runs after pending layout. If the last visible row is at a
     * valid position below size-2, the user is reading older messages: a sent message still jumps
     * to the bottom, and an incoming one shows the indicator. Otherwise the list always jumps to
     * the bottom. With 20 messages, position 15 counts as reading older messages and position 18
     * scrolls.
     */
    public void setVisibleTvHasNew(boolean send) {
        BaseRoomActivity chatActivity = (BaseRoomActivity) activity;

        chatActivity.mChatRecycleView.post(new Runnable() {

            @Override
            public void run() {
                // Without a layout manager there is nothing to measure, so nothing happens.
                LinearLayoutManager layoutManager = (LinearLayoutManager) chatActivity.mChatRecycleView.getLayoutManager();
                if (null == layoutManager) {
                    return;
                }
                int findLastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (findLastCompletelyVisibleItemPosition < chatActivity.messageBeanList.size() - 2 && findLastCompletelyVisibleItemPosition >= 0) {
                    LogUtils.i(layoutManager
                            .findLastVisibleItemPosition() + "====" + chatActivity.messageBeanList.size());
                    if (send) {
                        chatActivity.mChatRecycleView.scrollToPosition(chatActivity.messageBeanList.size() - 1);
                    } else {
                        hasNewMessage.setVisibility(VISIBLE);
                    }
                } else {
                    chatActivity.mChatRecycleView.scrollToPosition(chatActivity.messageBeanList.size() - 1);
                }
            }
        });
    }

    LottieAnimationView mLoveRainLottieView;

    /**
     * Shows the love-rain animation, plays it, and hides the view again in onAnimationEnd.
     */
    public void startLoveRainAddAnim() {
        mLoveRainLottieView.setVisibility(View.VISIBLE);
        mLoveRainLottieView.setVisibility(VISIBLE);
        mLoveRainLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLoveRainLottieView.setVisibility(GONE);
            }
        });
        mLoveRainLottieView.playAnimation();
    }

}
