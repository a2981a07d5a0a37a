/*
 * Shows a bottom music panel for a room and drives background-track playback through a VoiceAudio
 * instance. The song list is loaded once from Realm, detached, reversed, and kept in memory;
 * playPosition indexes into it and is restored from the path SpApi last saved. Buttons, EventBus
 * events and a one-second Handler ticker all act on that shared list, playPosition, and the SpApi
 * playing flag. getChildView must bind the views before show or the events touch them. onDestroy
 * must run to stop audio, cancel the ticker and unregister from EventBus.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.eventbus.RoomBgStateChangedEvent;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.BlurUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.voiceroom.AddMusicActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceAudio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMusicPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    TextView tv_name;
    TextView tv_play_time;
    TextView tv_duration;
    TextView tv_author;
    ImageView img_voice;
    ImageView img_last;
    ImageView img_play;
    ImageView img_next;
    ImageView img_list;
    Button btn_add;
    View layout_empty;
    View layout_content;
    SeekBar seek_bar;
    TextView tv_empty;
    VerticalSeekBar seek_bar_volume;
    /**
     * Built once on the first show and reused afterwards. A new popup is built each time the
     * volume icon is clicked.
     */
    CommonPopupWindow popupWindow;
    CommonPopupWindow volumePw;
    BaseRoomActivity activity;
    /**
     * Detached copy of the stored songs, in reverse query order. New songs are prepended, so the
     * newest stay at index 0.
     */
    List<Song> songs;

    /**
     * Created lazily on the first list click. Its dismiss listener reopens this panel.
     */
    RoomMusicListPopouWindow musicListPopouWindow;
    /**
     * Index into songs of the current track. Every path that changes it keeps it within 0..size-1
     * while the list is non-empty.
     */
    int playPosition = 0;
    VoiceAudio voiceAudio;
    /**
     * Stays true until playSong actually starts a track. Until then the play button starts
     * playback instead of toggling pause and resume.
     */
    boolean isStop = true;

    public RoomMusicPopouWindow(BaseRoomActivity activity) {
        this.activity = activity;
        // copyFromRealm detaches the results, so the list can be reversed and edited without a
        // Realm transaction.
        RealmResults<Song> results = Realm.getInstance(GameApplication.getsInstance().getUserConfig()).where(Song.class).findAll();
        songs = Realm.getInstance(GameApplication.getsInstance().getUserConfig()).copyFromRealm(results);
        Collections.reverse(songs);
        if (songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                // Restores the last played track by matching the saved file path. If nothing
                // matches, playPosition stays 0.
                if (songs.get(i).getPath().equals(SpApi.getPlayPath())) {
                    playPosition = i;
                    break;
                }
            }
        }

        voiceAudio = new VoiceAudio();
        // Registered here and unregistered only in onDestroy, so the event handlers below stay
        // live for the window's whole lifetime.
        EventBus.getDefault().register(this);
    }


    public void show() {

        // Calling show again while the panel is visible does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.room_popou_view, null, false);
        if (popupWindow == null) {
            // 创建 popupWindow
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(contentView)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(1.0f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
        }
        // img_play is null before the first build binds it. On reopen, the icon is resynced with
        // the persisted playing flag.
        if (img_play != null) {
            img_play.setImageResource(SpApi.isBgPlaying() ? R.drawable.bg_play : R.drawable.bg_pause);
        }
        if (songs.size() > 0) {
            layout_empty.setVisibility(View.INVISIBLE);
            layout_content.setVisibility(View.VISIBLE);
            tv_name.setText(songs.get(playPosition).getAlbum_name());
            tv_author.setText(" - " + songs.get(playPosition).getAlbum_musician());
            if (SpApi.isBgPlaying()) {
                // Time labels and the ticker are refreshed only while playing. When paused, the
                // last values stay on screen.
                tv_play_time.setText(CommonUtils.formatTime(voiceAudio.getAudioMixingCurrentPosition()));
                tv_duration.setText(CommonUtils.formatTime(voiceAudio.getAudioMixingDuration()));
                uptateProgress();
            }
        } else {
            layout_empty.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.INVISIBLE);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clearing pending message 0 before scheduling keeps a single one-second ticker chain, even
     * when playback restarts repeatedly.
     */
    private void uptateProgress() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    private void showVolume() {
        // Inflated only to measure its size. The popup itself is built from the layout id, so
        // getChildView receives a separate instance of the view.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.room_volume_popou_view, null);
        CommonUtils.measureWidthAndHeight(contentView);
        volumePw = new CommonPopupWindow.Builder(activity)
                .setView(R.layout.room_volume_popou_view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(contentView.getMeasuredWidth(), contentView.getMeasuredHeight())
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(this)
                .create();
        seek_bar_volume.setProgress(seek_bar_volume.getProgress());
        // Posting to img_voice delays reading its screen position until the view has been laid
        // out.
        img_voice.post(new Runnable() {
            @Override
            public void run() {
                //获取需要在其上方显示的控件的位置信息
                int[] location = new int[2];

                // Places the volume popup's top-left corner 5dp left of the icon and its bottom
                // edge 5dp above it. For example, an icon at (100, 800), a 300px-tall popup and
                // 5dp = 15px give (85, 485).
                img_voice.getLocationOnScreen(location);
                //在控件上方显示
                volumePw.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0]- DensityUtil.dp2px(5),
                        location[1] - contentView.getMeasuredHeight()- DensityUtil.dp2px(5));
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Handles both layouts. The volume layout binds only its own slider and returns early, so
        // the main panel's fields are not rebound to null.
        if (layoutResId == R.layout.room_volume_popou_view) {
            seek_bar_volume = (VerticalSeekBar) view.findViewById(R.id.seek_bar_volume);
            seek_bar_volume.setProgress(voiceAudio.getAudioMixingPlayoutVolume());
            seek_bar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Each slider move is applied to the mixer at once. The mixer's resulting
                    // volume is then persisted, so the next playSong reuses it.
                    voiceAudio.controlAdjustAudioMixingVolume(seekBar.getProgress());
                    SpApi.setVoiceRoomBgVolume(voiceAudio.getAudioMixingPlayoutVolume());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            return;
        }
        // Binds the main panel. show relies on these fields, so they must be set before its
        // visibility and text updates run.
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_play_time = (TextView) view.findViewById(R.id.tv_play_time);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        img_voice = (ImageView) view.findViewById(R.id.img_voice);
        img_last = (ImageView) view.findViewById(R.id.img_last);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        img_next = (ImageView) view.findViewById(R.id.img_next);
        img_list = (ImageView) view.findViewById(R.id.img_list);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        layout_empty = view.findViewById(R.id.layout_empty);
        layout_content = view.findViewById(R.id.layout_content);
        seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        ImageView img_bg = (ImageView) view.findViewById(R.id.img_bg);
        img_voice.setOnClickListener(this);
        img_last.setOnClickListener(this);
        img_play.setOnClickListener(this);
        img_next.setOnClickListener(this);
        img_list.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only on release, not on every progress change, so dragging does not
            // issue repeated position changes.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                voiceAudio.controlSetPosition(seekBar.getProgress());
            }
        });
        // Blurs the background image once, just before its first draw. The listener removes itself
        // first so the blur is not redone every frame.
        img_bg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        img_bg.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        img_bg.buildDrawingCache();

                        Bitmap bmp = img_bg.getDrawingCache();
                        // The drawing cache holds what the view currently renders. It is blurred
                        // with radius 25 and set back as the image.
                        img_bg.setImageBitmap(BlurUtil.fastblur(activity, bmp, 25));
                        return true;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWeChatPayResultEvent(RoomBgStateChangedEvent event){
        // State codes 710, 711, 714 and 713 are handled. 710 marks playing and starts the ticker;
        // the other three clear the playing flag, swap the icon, stop the ticker and hand volume
        // keys back to the activity.
        switch (event.state){
            case 710:
                SpApi.setRoomBgIsPlaying(true);
                img_play.setImageResource(R.drawable.bg_play);
                uptateProgress();
                tv_duration.setText(CommonUtils.formatTime(voiceAudio.getAudioMixingDuration()));
                if(activity instanceof BaseRoomActivity){
                    activity.setIntercepteVolumeKey(false);
                }
                // Clears the user-paused flag that the play button sets on pause.
                GameApplication.getsInstance().setClickPaust(false);
                break;
            case 711:
                SpApi.setRoomBgIsPlaying(false);
                img_play.setImageResource(R.drawable.bg_pause);
                handler.removeMessages(0);
                if(activity instanceof BaseRoomActivity){
                    activity.setIntercepteVolumeKey(true);
                }
                break;
            case 714:
                SpApi.setRoomBgIsPlaying(false);
                if(activity instanceof BaseRoomActivity){
                    activity.setIntercepteVolumeKey(true);
                }
                img_play.setImageResource(R.drawable.bg_pause);
                handler.removeMessages(0);
                // Only error codes 701, 702 and 703 produce a toast. Any other code fails
                // silently.
                switch (event.errorCode) {
                    case 701:
                        GameApplication.showToast("音乐文件打开出错");
                        break;
                    case 702:
                        GameApplication.showToast("音乐文件打开太频繁");
                        break;
                    case 703:
                        GameApplication.showToast("音乐文件播放异常中断");
                        break;
                }
                break;
            case 713:
                SpApi.setRoomBgIsPlaying(false);
                img_play.setImageResource(R.drawable.bg_pause);
                // Simulates the next button to advance after a track ends. Its wrap rule moves
                // from the last song back to index 0.
                img_next.performClick();
                handler.removeMessages(0);
                if(activity instanceof BaseRoomActivity){
                    activity.setIntercepteVolumeKey(true);
                }
                break;
        }
        // Runs after every state, including codes not handled above, so the list popup can refresh
        // its playing marker.
        if(musicListPopouWindow != null){
            musicListPopouWindow.dataChangeNotify(null,2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGameLeaderEvent(RoomMusicEvent event) {
        // Operate 0 adds songs, or only opens the panel when the event carries none; 1 removes
        // songs; 2 plays a chosen song. Other values are ignored.
        switch (event.operate) {
            case 0://"+"添加音乐
                if (event.songs == null) {
                    show();
                    return;
                }
                // Reversed so that, once prepended, the batch keeps the newest-first order of the
                // whole list.
                Collections.reverse(event.songs);
                // Into an empty list, the first new song is played at once. Otherwise playback
                // continues and playPosition is re-found by saved path, since prepending shifts
                // every index.
                if (songs.size() == 0) {
                    playPosition = 0;
                    songs.addAll(0, event.songs);
                    playSong();
                } else {
                    songs.addAll(0, event.songs);
                    playPosition = 0;
                    if (songs.size() > 0) {
                        for (int i = 0; i < songs.size(); i++) {
                            if (songs.get(i).getPath().equals(SpApi.getPlayPath())) {
                                playPosition = i;
                                break;
                            }
                        }
                    }
                }
                //打开列表
                img_list.performClick();
                break;
            case 1://删除歌曲
                // Needs a non-empty list. The current song is remembered so its index can be found
                // again after removal shifts the list.
                Song current = songs.get(playPosition);
                if (event.songs.contains(songs.get(playPosition))) {//删除正在播放的歌曲
                    voiceAudio.controlStopAudioMixing();
                    playPosition = 0;
                }
                songs.removeAll(event.songs);
                // indexOf returns -1 when the current song was removed, which max turns into 0.
                // For example, [A,B,C] playing C, minus A, gives [B,C] and index 1.
                playPosition = Math.max(0, songs.indexOf(current));
                if (musicListPopouWindow != null) {
                    musicListPopouWindow.dataChangeNotify(event.songs, 1);
                }
                break;
            case 2://启动音乐文件播放
                // Matches by Song.equals against the first song in the event. If none matches,
                // nothing is played.
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).equals(event.songs.get(0))) {
                        playPosition = i;
                        playSong();
                        break;
                    }
                }
                break;
        }
    }




    /**
     * Stops and pauses the mixer, clears the playing flag and resets the saved volume to 25. It
     * also cancels the ticker and unregisters, so no later event reaches these views.
     */
    public void onDestroy() {
        voiceAudio.controlStopAudioMixing();
        voiceAudio.controlPauseAudioMixing();
        SpApi.setRoomBgIsPlaying(false);
        SpApi.setVoiceRoomBgVolume(25);
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(activity,AddMusicActivity.class);
                activity.startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.img_last:
                // Wraps backwards. From index 0 in a 3-song list, it goes to -1 and then to 2.
                playPosition--;
                if (playPosition < 0) {
                    playPosition = songs.size() - 1;
                }
                playSong();
                break;
            case R.id.img_list:
                // The list popup and this panel are shown in turn: this one closes as the list
                // opens, and the list's dismiss reopens it.
                if (musicListPopouWindow == null) {
                    musicListPopouWindow = new RoomMusicListPopouWindow(activity);
                    musicListPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            musicListPopouWindow.onDismiss();
                            show();
                        }
                    });
                }
                musicListPopouWindow.show();
                popupWindow.dismiss();
                break;
            case R.id.img_next:
                // Wraps forwards. From the last index, it returns to 0.
                playPosition++;
                if (playPosition >= songs.size()) {
                    playPosition = 0;
                }
                playSong();
                break;
            case R.id.img_play:
                if (isStop) {
                    playSong();
                    break;
                }else if(SpApi.isBgPlaying()){
                    voiceAudio.controlPauseAudioMixing();
                    GameApplication.getsInstance().setClickPaust(true);
                }else{
                    voiceAudio.controlResumeAudioMixing();
                }
                // Saved after every toggle, so reopening the room restores this track's position.
                SpApi.setPlayPath(songs.get(playPosition).getPath());
                break;
            case R.id.img_voice:
                // With no songs, the volume popup is not offered.
                if (songs.size() > 0) {
                    showVolume();
                }
                break;
        }
    }


    //播放音乐文件
    private void playSong() {
        // Only a VoiceRoomActivity whose isHost() is true starts playback. Elsewhere nothing
        // changes and isStop stays true. The list must be non-empty because playPosition is used
        // unchecked.
        if (activity instanceof VoiceRoomActivity) {
            if (((VoiceRoomActivity) activity).isHost()) {
                voiceAudio.controlStartPlay(songs.get(playPosition).getPath());
                // Applies the saved volume, with 25 as the fallback, so a new track keeps the last
                // level set on the slider.
                voiceAudio.controlAdjustAudioMixingVolume(SpApi.getVoiceRoomBgVolume(25));
                tv_name.setText(songs.get(playPosition).getAlbum_name());
                tv_author.setText(" - " + songs.get(playPosition).getAlbum_musician());
                seek_bar.setProgress(0);
                SpApi.setPlayPath(songs.get(playPosition).getPath());
                isStop = false;
            }
        }
    }


    /**
     * Runs on the thread that creates the window. Each message 0 updates the time label and the
     * seek bar, then schedules the next one in a second; the loop ends only through
     * removeMessages(0).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tv_play_time.setText(CommonUtils.formatTime(voiceAudio.getAudioMixingCurrentPosition()));
                int progress = 0;
                try {
                    if (voiceAudio.getAudioMixingDuration() != 0) {
                        // The bar shows a percentage of the track. Multiplying by 100L carries the
                        // product as a long, so 30000 of 120000 gives 25. A zero duration leaves
                        // progress at 0.
                        progress = (int) (voiceAudio.getAudioMixingCurrentPosition() * 100L / voiceAudio.getAudioMixingDuration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                seek_bar.setProgress(progress);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
