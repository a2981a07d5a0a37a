/*
 * Shows a bottom popup listing the songs stored in a Realm database, with keyword filtering, an
 * edit mode for selecting and deleting several songs, and a tap on a row to pick one song. Three
 * lists cooperate: allSongs holds the full unmanaged copy of the database, musics is the filtered
 * subset that the adapter displays, and selectMus holds the rows ticked in edit mode. show() opens
 * the Realm and loads the list, and onDismiss() closes it and resets the search and edit state.
 * Deletions and picks go out as RoomMusicEvent posts on EventBus, and dataChangeNotify() applies
 * additions or removals made elsewhere to all three lists.
 */
package mobi.ixderia.littlegamecenter.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.BlurUtil;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.GiftAnimUtil;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.voiceroom.AddMusicActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

import org.greenrobot.eventbus.EventBus;

public class RoomMusicListPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    EditText edt_search;
    TextView tv_right;
    Button btn_del, btn_add;
    TextView tv_hint;
    CheckBox cb_all;
    RecyclerView list;
    RecyclerView.Adapter adapter;
    /**
     * The adapter is built over this exact list object, so it is only ever cleared and refilled,
     * never reassigned.
     */
    List<Song> musics = new ArrayList<>();
    /**
     * Replaced on each load with a detached copy of every Song row, and used as the source for
     * searches.
     */
    List<Song> allSongs = new ArrayList<>();
    /**
     * Songs ticked in edit mode; rows show their checkbox as checked when their Song is in this
     * list.
     */
    List<Song> selectMus = new ArrayList<>();
    Realm realm;
    CommonPopupWindow popupWindow;
    BaseAppActivity activity;
    ImageView img_bg;
    //是否可以编辑（删除）音乐列表
    boolean isEdit = false;
    PopupWindow.OnDismissListener dismissListener;
    Bitmap blurBmp;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the popup; message 9 carries the finished blur back there so the ImageView is updated on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9 && blurBmp != null) {
                img_bg.setImageBitmap(blurBmp);
            }
        }
    };

    public RoomMusicListPopouWindow(BaseAppActivity activity) {
        this.activity = activity;
        initAdapter();
    }

    /**
     * Does nothing if the popup is already visible; otherwise it builds the popup once, reattaches
     * the dismiss listener, reopens Realm if needed and reloads the songs before showing it at the
     * bottom of the decor view.
     */
    public void show() {
        if (popupWindow != null && popupWindow.isShowing())
            return;

        // Inflated on every call but only used when the popup is first built.
        final View view2 = LayoutInflater.from(activity).inflate(R.layout.activity_music_list, null, false);

        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(activity)
                    .setView(view2)
                    .setOutsideTouchable(true)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(415))
                    .setBackGroundLevel(1.0f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
        }

        // Set again on every show because the add button clears the listener before dismissing.
        if (dismissListener != null) {
            popupWindow.setOnDismissListener(dismissListener);
        }

        // Reopened here because onDismiss() closes it, so each showing gets a fresh instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        }
        getMusicList();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * Uses edt_search and tv_right, so getChildView must already have bound the views.
     */
    public void onDismiss() {

        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

        edt_search.setText("");
        // Forcing isEdit to true and then clicking tv_right toggles it back to false, which runs
        // the full leave-edit path: buttons restored, checkboxes hidden and the selection cleared.
        isEdit = true;
        tv_right.performClick();

    }

    /**
     * Relies on realm being open and tv_hint being bound, as show() and getChildView provide.
     */
    private void getMusicList() {
        tv_hint.setText("正在加载，请稍后...");
        RealmResults<Song> songRealmResults = realm.where(Song.class).findAll();
        allSongs = realm.copyFromRealm(songRealmResults);
        // The display order is the reverse of the order the query returns.
        Collections.reverse(allSongs);

        musics.clear();
        musics.addAll(allSongs);
        adapter.notifyDataSetChanged();

        if (allSongs.size() == 0) {
            tv_hint.setText("没有音乐");
        } else {
            tv_hint.setVisibility(View.GONE);
        }

    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_right:
                // Each click flips edit mode: the add button and the select-all and delete
                // controls swap visibility, and rows redraw to show or hide their checkboxes.
                isEdit = !isEdit;
                tv_right.setText(isEdit ? R.string.cancel : R.string.edit);
                btn_add.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                cb_all.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                cb_all.setChecked(isEdit);
                btn_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                // Leaving edit mode drops every selection so the next edit session starts empty.
                if (!isEdit) {
                    selectMus.clear();
                }
                break;
            case R.id.img_back:
                popupWindow.dismiss();
                break;
            case R.id.btn_add:

                // Clearing the listener first keeps the dismiss callback from running when the
                // popup closes to open AddMusicActivity.
                popupWindow.setOnDismissListener(null);
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMusicList", true);
                activity.gotoActivity(AddMusicActivity.class);

                break;
            case R.id.btn_del:

                // With nothing selected the click is ignored, so no empty transaction or event is
                // produced.
                if (selectMus == null || selectMus.size() < 1) {
                    return;
                }
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (Song s : selectMus) {
                            // Each song is found in the database by its path and deleted, and the
                            // same object is removed from the displayed list.
                            realm.where(Song.class).equalTo("path", s.getPath()).findFirst().deleteFromRealm();
                            musics.remove(s);
                        }
                        EventBus.getDefault().post(new RoomMusicEvent(selectMus, 1));
                        // Leaves edit mode, which also clears selectMus once the delete event has
                        // been posted.
                        tv_right.performClick();
                    }
                });

                break;
            case R.id.cb:
                // The select-all box is read after its own click has toggled it, so checked means
                // every displayed song becomes selected and unchecked means none.
                if (cb_all.isChecked()) {
                    selectMus.clear();
                    selectMus.addAll(musics);
                    adapter.notifyDataSetChanged();
                } else {
                    selectMus.clear();
                    adapter.notifyDataSetChanged();
                }
                // With an empty list the delete button label and state are left unchanged.
                if (musics.size() > 0) {
                    updateAddBtn();
                }
                break;
        }

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        edt_search = view.findViewById(R.id.edt_search);
        tv_right = view.findViewById(R.id.tv_right);
        tv_hint = view.findViewById(R.id.tv_hint);
        list = view.findViewById(R.id.list);
        cb_all = view.findViewById(R.id.cb);
        btn_del = view.findViewById(R.id.btn_del);
        btn_add = view.findViewById(R.id.btn_add);
        img_bg = view.findViewById(R.id.img_bg);

        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        tv_right.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        cb_all.setOnClickListener(this);
        view.findViewById(R.id.img_back).setOnClickListener(this);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                musics.clear();
                // An empty keyword shows everything; otherwise a song stays when its album name or
                // musician contains the keyword, case-sensitively, so "Jay" matches "Jay Song" but
                // not "jay song".
                if (TextUtils.isEmpty(keyword)) {
                    musics.addAll(allSongs);
                } else {
                    for (Song song : allSongs) {
                        if (song.getAlbum_name().contains(keyword)
                                || song.getAlbum_musician().contains(keyword)) {
                            musics.add(song);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Returning false hides the keyboard without consuming the touch, so clicks and scrolling
        // still work.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideKeyboard(v);
                return false;
            }
        });

        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideKeyboard(v);
                return false;
            }
        });

        img_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the blur run only once, on the first draw.
                img_bg.getViewTreeObserver().removeOnPreDrawListener(this);
                img_bg.buildDrawingCache();
                final Bitmap bmp = img_bg.getDrawingCache();
                // The blur with radius 25 runs off the main thread, and the result goes through
                // the handler so only that thread touches img_bg.
                new Thread() {
                    @Override
                    public void run() {
                        blurBmp = BlurUtil.fastblur(activity, bmp, 25);
                        handler.sendEmptyMessage(9);
                    }
                }.start();
                return true;
            }
        });

    }

    /**
     * Type 0 appends the given songs to the full list and to the displayed list, applying the
     * current keyword filter the same way as the search box; type 1 removes them from all three
     * lists.
     */
    public void dataChangeNotify(List<Song> datas, int type) {
        switch (type) {
            case 0:
                allSongs.addAll(datas);
                String keyword = edt_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    musics.addAll(datas);
                } else {
                    for (Song song : datas) {
                        if (song.getAlbum_name().contains(keyword)
                                || song.getAlbum_musician().contains(keyword)) {
                            musics.add(song);
                        }
                    }
                }
                break;
            case 1:
                // Removal matches songs through Song's equals, so the objects passed in need not
                // be the same instances as the ones held here.
                allSongs.removeAll(datas);
                musics.removeAll(datas);
                selectMus.removeAll(datas);
                break;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds the row adapter once, in the constructor, over the musics list.
     */
    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter<Song>(activity, musics, R.layout.music_list_item) {

            @Override
            public void contentConvert(RecyclerViewViewHolder holder, final Song song, int position) {
                final CheckBox cb = holder.getView(R.id.cb);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_singer = holder.getView(R.id.tv_singer);
                ImageView img_play = holder.getView(R.id.img_play);
                LottieAnimationView lottieView = holder.getView(R.id.lottie_view);

                tv_name.setText(song.getAlbum_name());
                tv_singer.setText(song.getAlbum_musician());
                // Rows are recycled, so the checked state is set from selectMus on every bind
                // rather than left from an earlier song.
                cb.setChecked(selectMus.contains(song));
                //显示当前播放图标
                img_play.setVisibility(song.getPath().equals(SpApi.getPlayPath()) ? View.VISIBLE : View.INVISIBLE);

                img_play.setVisibility(View.GONE);
                if (SpApi.isBgPlaying() && song.getPath().equals(SpApi.getPlayPath())) {
                    // The playing animation appears only when background playback is on and this
                    // row's path matches the stored play path; every other row hides it.
                    GiftAnimUtil.getInstance().loadLottieAnimFromFolder(lottieView, "", "lottie/music/data.json");
                } else {
                    lottieView.clearAnimation();
                    lottieView.setVisibility(View.GONE);
                }
                // Checkboxes show only in edit mode and are rebound on each notifyDataSetChanged
                // call.
                cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb.isChecked()) {
                            selectMus.add(song);
                        } else {
                            selectMus.remove(song);
                        }
                        updateAddBtn();
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a row tap clicks its checkbox, which runs the checkbox
                        // listener and keeps selectMus in step; otherwise the song is posted alone
                        // as a type 2 event and the popup closes.
                        if (isEdit) {
                            cb.performClick();
                        } else {
                            List<Song> list = new ArrayList<>();
                            list.add(song);
                            EventBus.getDefault().post(new RoomMusicEvent(list,2));
                            popupWindow.dismiss();
                        }
                    }
                });

                //触摸列表项时隐藏软键盘
                holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        KeyboardUtil.hideKeyboard(v);
                        return false;
                    }
                });
            }
        };

    }

    /**
     * Enables the delete button with the selection count while anything is selected, and resets it
     * to a disabled plain label when the selection is empty.
     */
    private void updateAddBtn() {
        if (selectMus.size() > 0) {
            btn_del.setEnabled(true);
            btn_del.setText(activity.getString(R.string.delete_sure, selectMus.size()));
        } else {
            btn_del.setEnabled(false);
            btn_del.setText("删除");
        }
        // Compares counts only: with 3 songs shown and 3 selected the select-all box is checked,
        // and with 2 of 3 selected it is cleared.
        if (selectMus.size() > 0 && selectMus.size() == musics.size()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }

    }


}
