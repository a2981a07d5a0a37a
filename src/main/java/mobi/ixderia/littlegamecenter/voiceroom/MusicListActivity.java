/*
 * Screen that lists the songs stored in the user's Realm database, with a text filter, an edit
 * mode for deleting several songs at once, and a button that opens AddMusicActivity. initData
 * opens the Realm and loads every Song into allSongs as detached copies. musics is the filtered
 * subset the adapter draws, and selectMus holds the songs ticked in edit mode. Tapping a row
 * outside edit mode posts that song in a RoomMusicEvent of type 2 and closes the screen. Deleting
 * removes the ticked songs from the database and from both lists, then posts them in an event of
 * type 1.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.eventbus.RoomMusicEvent;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.voiceroom.model.Song;

import org.greenrobot.eventbus.EventBus;

/**
 * function:播放音乐列表
 */

public class MusicListActivity extends BaseAppActivity implements View.OnClickListener {
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.cb)
    CheckBox cb_all;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.btn_add)
    Button btn_add;
    /**
     * Opened in initData and closed in onDestroy. Every query and the delete transaction run on
     * this instance.
     */
    Realm realm;
    //要显示的音乐
    List<Song> musics = new ArrayList<>();
    //本地全部音乐
    List<Song> allSongs = new ArrayList<>();
    //已经选中的音乐
    List<Song> selectMus = new ArrayList<>();
    /**
     * True while the edit mode toggled by tv_right is on. It controls whether the row checkboxes
     * show and what a row tap does.
     */
    boolean isEdit = false;
    /**
     * Built over musics, which is only ever cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged after a change is all it takes to redraw.
     */
    RecyclerView.Adapter adapter = new CommonRecyclerViewAdapter(MusicListActivity.this, musics, R.layout.music_list_item) {
        @Override
        public void contentConvert(RecyclerViewViewHolder holder, Object o, int position) {
            CheckBox cb = (CheckBox) holder.getView(R.id.cb);
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_singer = (TextView) holder.getView(R.id.tv_singer);
            ImageView img_play = (ImageView) holder.getView(R.id.img_play);
            Song song = (Song) o;

            tv_name.setText(song.getAlbum_name() + " (" + CommonUtils.getSize(song.getAlbum_size()) + ")");
            tv_singer.setText(song.getAlbum_musician());
            // The checkbox is set from selectMus on every bind, so a recycled row never keeps
            // another song's check state.
            cb.setChecked(selectMus.contains(song));
            img_play.setImageResource(R.drawable.animation_voice_room_list);
            cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // The checkbox has already flipped when this runs, so a checked box means this tap
            // selected the song.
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
                    if (isEdit) {
                        // performClick toggles the checkbox and runs its listener above, so a tap
                        // anywhere on the row acts like a tap on the box.
                        cb.performClick();
                    } else {
                        List<Song> addSong = new ArrayList<>();
                        addSong.add(song);
                        // Sends a one-song list with type 2 and closes the screen without changing
                        // the database.
                        EventBus.getDefault().post(new RoomMusicEvent(addSong, 2));
                        finish();
                    }
                }
            });
        }
    };

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        tv_right.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        cb_all.setOnClickListener(this);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full list is filtered again on every edit. An empty query restores all
                // songs. Otherwise a song stays when its name or musician contains the text as a
                // case-sensitive substring, e.g. "ab" keeps the name "Crab" but not "ABBA".
                String str = s.toString();
                musics.clear();
                if (TextUtils.isEmpty(str)) {
                    musics.addAll(allSongs);
                } else {
                    for (Song song : allSongs) {
                        if (song.getAlbum_name().contains(str) || song.getAlbum_musician().contains(str)) {
                            musics.add(song);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        realm = Realm.getInstance(GameApplication.getsInstance().getUserConfig());
        getMusicList();
    }

    /***
     * 获取数据库内音乐列表
     */
    private void getMusicList() {
        tv_hint.setText("正在加载，请稍后...");
        RealmResults<Song> realmResults = realm.where(Song.class).findAll();
        // copyFromRealm returns unmanaged copies, so the lists hold plain objects separate from
        // the query results. Each reload replaces allSongs with new copies.
        allSongs = realm.copyFromRealm(realmResults);
        musics.clear();
        musics.addAll(allSongs);
        adapter.notifyDataSetChanged();

        // The hint stays visible only when there are no songs; otherwise it is hidden.
        if (allSongs.size() == 0) {
            tv_hint.setText("没有音乐");
        } else {
            tv_hint.setVisibility(View.GONE);
        }
    }

    private void updateAddBtn() {
        if (selectMus.size() > 0) {
            btn_del.setEnabled(true);
            btn_del.setText(getString(R.string.delete_sure, selectMus.size()));
        } else {
            btn_del.setEnabled(false);
            btn_del.setText("删除");
        }
        // The select-all box is ticked only when something is selected and the count equals the
        // shown list, e.g. 3 of 3 shown songs selected ticks it, while 0 of 0 leaves it clear.
        if (selectMus.size() > 0 && selectMus.size() == musics.size()) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                isEdit = !isEdit;
                tv_right.setText(isEdit ? R.string.cancel : R.string.edit);
                btn_add.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                cb_all.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                btn_del.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                // Leaving edit mode empties the selection after the redraw has been requested.
                if (!isEdit) {
                    selectMus.clear();
                }
                break;
            case R.id.btn_add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromMusicList", true);
                gotoActivityForResult(0, AddMusicActivity.class, bundle);
                break;
            case R.id.btn_del:
                // executeTransaction runs the block synchronously, so the database deletions and
                // the list removals all finish before the click handler returns.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Each selected song is found in the database by its path, deleted, and
                        // removed from the shown and full lists.
                        for (Song song : selectMus) {
                            Song realmResult = realm.where(Song.class).equalTo("path", song.getPath()).findFirst();
                            realmResult.deleteFromRealm();
                            musics.remove(song);
                            allSongs.remove(song);
                        }
                        EventBus.getDefault().post(new RoomMusicEvent(selectMus, 1));
                        // Simulating a tap on the edit toggle leaves edit mode, and that also
                        // empties selectMus after the event has been posted with it.
                        tv_right.performClick();
                    }
                });
                break;
            case R.id.cb:
                // cb_all has already toggled when this runs. Checked selects every song currently
                // shown, and unchecked clears the selection.
                if (cb_all.isChecked()) {
                    selectMus.clear();
                    selectMus.addAll(musics);
                    adapter.notifyDataSetChanged();
                } else {
                    selectMus.clear();
                    adapter.notifyDataSetChanged();
                }
                // With an empty list, the delete button and the select-all state are not
                // recomputed.
                if (musics.size() > 0) {
                    updateAddBtn();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the database when the screen opened from btn_add with request code 0
        // returns with result code 0.
        if (requestCode == 0 && resultCode == 0) {
            getMusicList();
        }
    }
}
