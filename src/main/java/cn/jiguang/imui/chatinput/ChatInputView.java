/*
 * Builds the chat input bar: a text row with mode buttons, and below it a menu container that
 * shows one of four panels (voice, photos, emoji and stickers, games). Every button click goes
 * through onClick. The OnMenuClickListener decides, through its switchTo* results, whether a panel
 * opens, and it receives the text, files, stickers and games to send. Voice recording runs through
 * the record button's touch events: a press starts a MediaRecorder and a release or cancel calls
 * stopRecord, which reports to the RecordVoiceListener. The game and sticker lists are static, so
 * every instance reads the latest data set by setImageData and setEmojiData.
 */
package cn.jiguang.imui.chatinput;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.emoji.EmojiView;
import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;
import cn.jiguang.imui.chatinput.emoji.adapter.EmoticonsAdapter;
import cn.jiguang.imui.chatinput.emoji.adapter.PageSetAdapter;
import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageSetEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonDisplayListener;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.game.listener.GameClickListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.chatinput.photo.SelectPhotoView;
import cn.jiguang.imui.chatinput.utils.GameCommonUtils;
import cn.jiguang.imui.chatinput.utils.SimpleCommonUtils;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import mobi.ixderia.littlegamecenter.R;

/**
 * The chat input: a text row with mode buttons, and below it one menu panel at a time (voice,
 * photos, emoji and stickers, games). The game and sticker lists are shared by every instance.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {
    /**
     * Shared by all instances and guarded by its own monitor; readers copy it under the lock
     * before building an adapter.
     */
    private static final List<GameBean> sGames = new ArrayList<>();
    /**
     * Sticker list, guarded the same way as sGames; when it is empty the emoji panel gets no
     * sticker pages.
     */
    private static final List<EmojiData> sEmojis = new ArrayList<>();

    private final EditText mInput;
    private final View mMenu, mRecordPanel, mPhotoPanel, mSelectAlbumBtn;
    private final EmojiView mEmojiPanel, mGamePanel;
    private final SelectPhotoView mSelectPhotoView;
    private OnMenuClickListener mMenuListener;
    private RecordVoiceListener mRecordListener;
    private OnCameraCallbackListener mCameraListener;
    /**
     * Not null only while a recording is running; stopRecord uses null as its signal that there is
     * nothing to stop.
     */
    private MediaRecorder mRecorder;
    /**
     * Target of the current recording; ACTION_DOWN clears it so that onStartRecord can choose a
     * path through setRecordVoiceFile.
     */
    private File mVoiceFile;
    /**
     * Start time from elapsedRealtime, which stopRecord uses to get the clip length in whole
     * seconds.
     */
    private long mRecordStart;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        mInput = findViewById(R.id.et_chat_input);
        mMenu = findViewById(R.id.menu_container);
        mRecordPanel = findViewById(R.id.record_panel);
        mPhotoPanel = findViewById(R.id.photo_panel);
        mEmojiPanel = findViewById(R.id.emoji_panel);
        mGamePanel = findViewById(R.id.game_panel);
        mSelectPhotoView = findViewById(R.id.select_photo);
        // The screens give getSelectAlbumBtn() a click listener of their own, so the panel's album
        // button, which asks the listener's selectAllPhone, is a view apart.
        mSelectAlbumBtn = findViewById(R.id.btn_select_album);
        // All mode and send buttons share onClick, which tells them apart by view id.
        findViewById(R.id.btn_voice).setOnClickListener(this);
        findViewById(R.id.btn_photo).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_emoji).setOnClickListener(this);
        findViewById(R.id.btn_game).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_send_photo).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        // Recording works by press and hold, so it uses touch events rather than a click.
        findViewById(R.id.btn_record).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(v, event);
            }
        });
    }

    /**
     * Replaces the shared game list under its lock; only panels opened later show the new games,
     * because each opening builds a fresh adapter.
     */
    public static void setImageData(List<GameBean> games) {
        synchronized (sGames) {
            sGames.clear();
            sGames.addAll(games);
        }
    }

    /**
     * Replaces the shared sticker list under its lock; the next opening of the emoji panel reads
     * it.
     */
    public static void setEmojiData(List<EmojiData> emojis) {
        synchronized (sEmojis) {
            sEmojis.clear();
            sEmojis.addAll(emojis);
        }
    }

    public EditText getInputView() {
        return mInput;
    }

    public SelectPhotoView getSelectPhotoView() {
        return mSelectPhotoView;
    }

    public View getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    /**
     * Returns the container's View visibility constant, e.g. VISIBLE while any panel is open.
     */
    public int getMenuState() {
        return mMenu.getVisibility();
    }

    /**
     * Hides only the container, so the panel chosen last stays VISIBLE inside it and showMenu can
     * tell that it is the open one.
     */
    public void dismissMenuLayout() {
        mMenu.setVisibility(GONE);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuListener = listener;
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mRecordListener = listener;
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mCameraListener = listener;
    }

    /** The file the next voice recording goes to: dir/name.m4a. */
    public void setRecordVoiceFile(String dir, String name) {
        mVoiceFile = new File(dir, name + ".m4a");
    }

    /**
     * Toggles the panel: a second tap on the button of the panel already shown closes the menu
     * instead of showing it again.
     */
    private void showMenu(View panel) {
        if (mMenu.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE) {
            dismissMenuLayout();
            return;
        }
        // Keeps exactly one panel visible, so switching modes never shows two panels at once.
        for (View v : new View[]{mRecordPanel, mPhotoPanel, mEmojiPanel, mGamePanel}) {
            v.setVisibility(v == panel ? VISIBLE : GONE);
        }
        // Hides the soft keyboard so that it and the panel do not both take the lower part of the
        // screen.
        EmoticonsKeyboardUtils.closeSoftKeyboard(mInput);
        mMenu.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Without a menu listener, no button does anything, not even send.
        if (mMenuListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_send) {
            // The text is cleared only when the listener returns true, so a rejected message stays
            // in the box.
            if (!TextUtils.isEmpty(mInput.getText()) && mMenuListener.onSendTextMessage(mInput.getText())) {
                mInput.setText("");
            }
        } else if (id == R.id.btn_voice) {
            // Each switchTo* call acts as a gate: the panel opens only when the listener returns
            // true.
            if (mMenuListener.switchToMicrophoneMode()) {
                showMenu(mRecordPanel);
            }
        } else if (id == R.id.btn_photo) {
            if (mMenuListener.switchToGalleryMode()) {
                showMenu(mPhotoPanel);
            }
        } else if (id == R.id.btn_camera) {
            // The camera mode opens no panel; the listener handles it alone.
            mMenuListener.switchToCameraMode();
        } else if (id == R.id.btn_emoji) {
            if (mMenuListener.switchToEmojiMode()) {
                // A new adapter on each opening means the panel picks up the current sticker list.
                mEmojiPanel.setAdapter(emojiAdapter());
                showMenu(mEmojiPanel);
            }
        } else if (id == R.id.btn_game) {
            if (mMenuListener.switchToGameMode()) {
                ArrayList<GameBean> games;
                synchronized (sGames) {
                    // Copies the list so the adapter never sees a later setImageData change while
                    // it is in use.
                    games = new ArrayList<>(sGames);
                }
                mGamePanel.setAdapter(GameCommonUtils.getCommonAdapter(getContext(), games, new GameClickListener() {
                    @Override
                    public void onGameClick(GameBean gameBean, CBProgressBar progressBar) {
                        mMenuListener.onSendGame(gameBean, progressBar);
                    }
                }));
                showMenu(mGamePanel);
            }
        } else if (id == R.id.btn_send_photo) {
            // Nothing is sent when no photo is selected; after a send, updateData is called on the
            // photo view.
            if (!mSelectPhotoView.getSelectFiles().isEmpty()) {
                mMenuListener.onSendFiles(mSelectPhotoView.getSelectFiles());
                mSelectPhotoView.updateData();
            }
        } else if (id == R.id.btn_album) {
            mMenuListener.selectAllPhone();
        }
    }

    /** Unicode emoji go into the text; stickers are sent at once. */
    private PageSetAdapter emojiAdapter() {
        PageSetAdapter adapter = SimpleCommonUtils.getCommonAdapter(getContext(), new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    SimpleCommonUtils.delClick(mInput);
                } else {
                    // Inserts the clicked emoji's string at the cursor; the clicked object is cast
                    // to EmojiBean, so this path handles only items of that type.
                    mInput.getText().insert(mInput.getSelectionStart(), ((cn.jiguang.imui.chatinput.emoji.EmojiBean) o).emoji);
                }
            }
        });
        ArrayList<EmojiData> stickers;
        synchronized (sEmojis) {
            stickers = new ArrayList<>(sEmojis);
        }
        // Sticker pages are added after the emoji pages only when stickers exist.
        if (!stickers.isEmpty()) {
            EmoticonDisplayListener<Object> display = new EmoticonDisplayListener<Object>() {
                @Override
                public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object o, boolean isDelBtn) {
                    final EmojiData data = (EmojiData) o;
                    // Clears the text and shows the image view, because the cell holds a picture
                    // from the sticker's url.
                    holder.tv_emoticon.setText(null);
                    holder.iv_emoticon.setVisibility(VISIBLE);
                    Glide.with(holder.iv_emoticon).load(data.getUrl()).into(holder.iv_emoticon);
                    // A sticker cell sends at once through onSendEmoji instead of going into the
                    // text.
                    holder.rootView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMenuListener.onSendEmoji(data);
                        }
                    });
                }
            };
            // Two lines of four cells give 8 stickers a page with no delete key, so 20 stickers
            // make pages of 8, 8 and 4.
            adapter.add(new EmoticonPageSetEntity.Builder<EmojiData>().setLine(2).setRow(4).setEmoticonList(stickers)
                    .setIPageViewInstantiateItem(SimpleCommonUtils.pageView(display)).build());
        }
        return adapter;
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRecordListener == null) {
                    // Returning false on ACTION_DOWN means the button gets no further events of
                    // that gesture, so no recording starts.
                    return false;
                }
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    mRecordListener.onPermissions();
                    // Without the RECORD_AUDIO permission, the listener is asked to request it and
                    // the press is ignored.
                    return false;
                }
                // Cleared before onStartRecord so a listener can set the path there; if it does
                // not, a time-named file in the cache dir is used.
                mVoiceFile = null;
                mRecordListener.onStartRecord();
                try {
                    if (mVoiceFile == null) {
                        setRecordVoiceFile(getContext().getCacheDir().getPath(), "voice" + System.currentTimeMillis());
                    }
                    // Creates the target directory, since the recorder cannot write into a missing
                    // one.
                    mVoiceFile.getParentFile().mkdirs();
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    mRecorder.setOutputFile(mVoiceFile.getPath());
                    mRecorder.prepare();
                    // The source, format, encoder, output, prepare and start calls must run in
                    // this order for MediaRecorder to accept them.
                    mRecorder.start();
                    mRecordStart = SystemClock.elapsedRealtime();
                    v.setPressed(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any setup failure ends as a cancel: stopRecord releases the recorder,
                    // deletes the file and tells the listener.
                    stopRecord(true);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Releasing above the button cancels; clips under one second are dropped.
                stopRecord(event.getY() < 0);
                v.setPressed(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as one taken over by a parent, always discards the
                // clip.
                stopRecord(true);
                v.setPressed(false);
                return true;
            default:
                // Moves are consumed so that the button keeps receiving the gesture until
                // ACTION_UP.
                return true;
        }
    }

    /**
     * Stops and releases the recorder, then either reports the clip or deletes it; cancel comes
     * from the gesture or from a failed stop.
     */
    private void stopRecord(boolean cancel) {
        if (mRecorder == null) {
            return;
        }
        // Integer division truncates, so 1.9 s counts as 1 and is kept, while 0.8 s counts as 0
        // and is dropped.
        int duration = (int) ((SystemClock.elapsedRealtime() - mRecordStart) / 1000);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, and that case is treated
            // as a cancel.
            mRecorder.stop();
        } catch (RuntimeException e) {
            cancel = true;
        }
        mRecorder.release();
        // Nulling the recorder makes a later stopRecord call return early rather than release it
        // twice.
        mRecorder = null;
        if (cancel || duration < 1) {
            mVoiceFile.delete();
            mRecordListener.onCancelRecord();
        } else {
            mRecordListener.onFinishRecord(mVoiceFile, duration);
        }
    }
}
