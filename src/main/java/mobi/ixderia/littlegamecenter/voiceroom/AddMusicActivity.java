/*
 * Lists local music files from MediaStore so the user can pick songs to add to a song list stored
 * in Realm. initData opens the Realm and fills allSongs from the media cursor, skipping files of
 * 500 KB or less and paths already stored. songs is the filtered list the adapter shows and is
 * rebuilt on each search edit, while selectMus keeps the checked songs across filtering. The scan
 * button asks the media scanner to rescan external storage. A main-thread Handler receives scan
 * completion (0), a patience hint after ten seconds (1) and the blurred background made on a
 * worker thread (9). Submit writes selectMus in a Realm transaction, posts a RoomMusicEvent and
 * finishes; back posts an event with a null list.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.BlurUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

import org.greenrobot.eventbus.EventBus;

/**
 * 本地音乐列表
 */

public class AddMusicActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * This is the select-all box in the activity layout; each row has its own checkbox under the
     * same id, looked up through the row holder.
     */
    @BindView(R.id.cb)
    CheckBox cb_all;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_back)
    View img_back;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottie_view;




    /**
     * The adapter is built with this exact list instance, so it must be changed in place with
     * clear and addAll, never reassigned.
     */
    List<Song> songs = new ArrayList<>();
    /**
     * Full result of the last scan. Search filters from this list into songs.
     */
    List<Song> allSongs = new ArrayList<>();
    /**
     * Checked songs. Rows take their checked state from contains, so a selection survives
     * filtering and row recycling.
     */
    List<Song> selectMus = new ArrayList<>();

    boolean isFromMusicList = false;


    /**
     * Opened in initData and closed in onDestroy. getLocalSong queries it to skip stored paths,
     * and submit writes to it.
     */
    Realm realm;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_music;
    }

    @Override
    protected void initView() {
        super.initView();

        ButterKnife.bind(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter field is set up at declaration, so it already exists here.
        list.setAdapter(adapter);
        tv_scan.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        cb_all.setOnClickListener(this);

        img_back.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is a case-sensitive substring match on name or musician. For example,
                // the keyword "Li" matches "Lift" but not "lift". An empty keyword restores every
                // scanned song.
                String keyword = s.toString();
                songs.clear();
                if (TextUtils.isEmpty(keyword)) {
                    songs.addAll(allSongs);
                } else {
                    for (Song temp : allSongs) {
                        if (temp.getAlbum_name().contains(keyword) || temp.getAlbum_musician().contains(keyword)) {
                            songs.add(temp);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

        // The listener removes itself so it runs once, after img_bg has been laid out. It captures
        // the drawing cache and blurs it on a worker thread with radius 25. Returning true lets
        // the frame draw.
        img_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                img_bg.getViewTreeObserver().removeOnPreDrawListener(this);
                img_bg.buildDrawingCache();

                Bitmap bmp = img_bg.getDrawingCache();
                new Thread() {
                    public void run() {
                        // blurBmp is written on the worker thread and read only by the handler
                        // after message 9 arrives on the main thread.
                        blurBmp = BlurUtil.fastblur(AddMusicActivity.this, bmp, 25);
                        handler.sendEmptyMessage(9);
                    }

                    ;
                }.start();
                return true;
            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the keyboard. Returning false still lets the
                // RecyclerView scroll and handle clicks.
                KeyboardUtil.hideKeyboard(list);
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // The Realm must be open before scanLoacalMusic, because getLocalSong queries it for
        // stored paths.
        realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        scanLoacalMusic();

        isFromMusicList = getIntent().getBooleanExtra("isFromMusicList", false);

    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // stopScan is set in onDestroy, so a scan completion that arrives after
                    // destroy does not touch the views.
                    if (stopScan) {
                        break;
                    }
                    scanLoacalMusic();
                    lottie_view.setVisibility(View.GONE);
                    isScanning = false;
                    break;
                case 1:
                    GameApplication.showToast("文件较多，请耐心等候");
                    break;
                case 9:
                    Bitmap bmp = blurBmp;
                    img_bg.setImageBitmap(blurBmp);
                    root.setBackgroundResource(R.color.transparent);
                    break;
            }
            // Drops any other pending message with the same code, so duplicates queued before this
            // one ran are handled once.
            handler.removeMessages(msg.what);
        }
    };

    Bitmap blurBmp;

    /**
     * Rebuilds the song lists from MediaStore and shows again the views that scanAgain hid. It
     * runs from initData and after each completed scan.
     */
    private void scanLoacalMusic() {
        bottom.setVisibility(View.VISIBLE);
        allSongs = getLocalSong(this.getApplicationContext());
        songs.clear();
        songs.addAll(allSongs);
        adapter.notifyDataSetChanged();
        edt_search.setVisibility(View.VISIBLE);


        // When nothing is found, only the hint changes; the list keeps its visibility.
        if (songs.size() == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(R.string.room_no_music);
        } else {
            tv_hint.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
        tv_scan.setVisibility(View.VISIBLE);
    }


    /**
     * Queries every audio column with IS_MUSIC as the sort order. A row is kept only when it is
     * larger than 512000 bytes and no stored Song has the same path.
     */
    private List<Song> getLocalSong(Context context) {
        List<Song> musics = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song music = new Song();
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "unknown";
                }

                // 1024 * 500 = 512000 bytes, so a 400 KB clip is skipped and a 3 MB song is kept.
                if (size > 1024 * 500) {

                    if (realm.where(Song.class).equalTo("path", path).findFirst() == null) {
                        String name;
                        // A name such as "Artist-Title.mp3" overrides the ARTIST column: the
                        // artist becomes "Artist" and the name "Title.mp3". Only the first two
                        // pieces are used, so "A-B-C.mp3" gives the name "B".
                        if (displayName.contains("-")) {
                            String[] split = displayName.split("-");
                            artist = split[0];
                            name = split[1];
                        } else {
                            name = displayName;
                        }
                        // An index of -1 (no dot) or 0 (a leading dot only) keeps the whole
                        // trimmed name, so ".mp3" stays ".mp3" and "Title.mp3" becomes "Title".
                        int index = name.trim().lastIndexOf(".");
                        if (index <= 0) {

                            name = name.trim();
                        } else {
                            name = name.trim().substring(0, index);
                        }

                        music.setAlbum_name(name);
                        music.setAlbum_musician(artist);
                        music.setAlbum_size(size);
                        music.setAlbum_time(duration);
                        music.setPath(path);
                        musics.add(music);
                    }
                }
            }
            cursor.close();
        }
        return musics;
    }

    /**
     * Hides the list, search box, bottom bar and scan button, and shows the scan animation. It
     * schedules the patience hint for 10000 ms and sets isScanning to block repeat taps until
     * message 0.
     */
    private void scanAgain() {

        list.setVisibility(View.GONE);
        edt_search.setVisibility(View.INVISIBLE);
        tv_hint.setVisibility(View.GONE);
        bottom.setVisibility(View.INVISIBLE);
        tv_scan.setVisibility(View.GONE);

        tv_hint.setText(R.string.scanning);
        lottie_view.setVisibility(View.VISIBLE);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10000);
        GiftAnimUtil.getInstance().loadLottieAnimFromFolder(lottie_view, "lottie/music_scan/images", "lottie/music_scan/data.json");
        isScanning=true;
        // Scans from the external storage root. The callback runs off the main thread, so it only
        // posts message 0 to the handler.
        MediaScannerConnection.scanFile(getBaseContext(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String paths, Uri uri) {
                        handler.sendEmptyMessage(0);
                    }


                });
    }

    boolean stopScan = false;
    boolean isScanning=false;
    /**
     * Binds each row from songs. The row checkbox and the row click both toggle membership in
     * selectMus.
     */
    RecyclerView.Adapter adapter = new CommonRecyclerViewAdapter(this, songs, R.layout.add_music_item) {
        @Override
        public void contentConvert(RecyclerViewViewHolder holder, Object o, int position) {


            final CheckBox cb = holder.getView(R.id.cb);
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_singer = holder.getView(R.id.tv_singer);

            final Song song = (Song) o;
            tv_name.setText(song.getAlbum_name());
            tv_singer.setText(song.getAlbum_musician());

            // Rows are recycled, so the checked state is restored from selectMus on every bind.
            cb.setChecked(selectMus.contains(song));

            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time the click listener runs, isChecked already holds the new state.
                    if (cb.isChecked()) {
                        selectMus.add(song);
                    } else {
                        selectMus.remove(song);
                        btn_submit.setEnabled(false);
                    }
                    updateAddBtn();

                }
            });
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the row goes through performClick, so it runs the same checkbox
                    // listener as a direct tap.
                    cb.performClick();
                    Log.d(AddMusicActivity.class.getName(), song.getPath());

                }
            });
        }
    };


    /**
     * Enables the button with a count label when something is selected. Select-all is checked only
     * when the selected count equals the shown count, for example 3 of 3.
     */
    private void updateAddBtn() {
        if (selectMus.size() > 0) {
            btn_submit.setEnabled(true);
            btn_submit.setText(getString(R.string.add_sure, selectMus.size()));
        } else {
            btn_submit.setEnabled(false);
            btn_submit.setText("确认添加");
        }


        if (selectMus.size() > 0 && selectMus.size() == songs.size()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
    }


    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Removes all three message codes and sets stopScan for any scanner callback still to come. It
     * also recycles the blurred bitmap and closes the Realm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(9);
        stopScan = true;
        if (blurBmp != null && !blurBmp.isRecycled()) {
            blurBmp.recycle();
        }
        realm.close();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:
                if (selectMus == null || selectMus.size() == 0)
                    return;
                // insertOrUpdate stores the selected songs by path, so the next scan will skip
                // them.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(selectMus);
                        ToastUtils.showToast("添加成功");
                        EventBus.getDefault().post(new RoomMusicEvent(selectMus, 0));
                        finish();
                    }
                });

                break;
            case R.id.tv_scan:
                if(isScanning){
                    return;
                }
                scanAgain();
                break;
            // cb_all has already toggled when this runs. Checked selects every song shown, which
            // may be a filtered subset; unchecked clears the selection.
            case R.id.cb:
                if (cb_all.isChecked()) {
                    selectMus.clear();
                    selectMus.addAll(songs);
                    adapter.notifyDataSetChanged();
                } else {
                    selectMus.clear();
                    adapter.notifyDataSetChanged();
                }

                // When no songs are shown, the button and label are left unchanged.
                if (songs.size() > 0) {
                    updateAddBtn();
                }

                break;
            case R.id.img_back:
                exit();
                break;
        }
    }


    /**
     * Posts an event with a null list, unlike submit, which passes the selection, and then
     * finishes.
     */
    private void exit() {
        EventBus.getDefault().post(new RoomMusicEvent(null, 0));
        finish();
    }
}
