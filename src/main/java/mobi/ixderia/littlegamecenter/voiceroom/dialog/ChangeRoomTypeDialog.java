/*
 * Shows a dialog pinned to the top of the screen at full width, where the user picks a new game
 * type for the voice room from a two-column grid. When the view is created it requests the
 * playable game list, appends a local entry with game id 270, and builds a parallel list of Select
 * flags. The entry whose id matches the type argument starts selected. Tapping an icon moves the
 * single selection, and the confirm button validates the chosen game and sends a change request
 * over the room socket with the host activity's room id. The adapter and the confirm handler both
 * read position i of doubleBattleList and dataSelect as the same item.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhihu.matisse.internal.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.NoMoreClickDialog;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.Select;

public class ChangeRoomTypeDialog extends NoMoreClickDialog {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Holds the binding created in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    /**
     * Argument key under which newInstance stores the current room type, read back in
     * onViewCreated.
     */
    private static final String TYPE = "type";
    /**
     * Grid entries: the server list followed by the extra id-270 entry, cleared and refilled in
     * setData.
     */
    private List<VoiceGameEntity> doubleBattleList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Current room type as a string game id. It is compared with String.valueOf(game id) to pick
     * the first selection and to reject choosing the same type.
     */
    private String type;
    /**
     * One Select per entry of doubleBattleList at the same index; a tap in the grid leaves exactly
     * one flag true.
     */
    private ArrayList<Select> dataSelect = new ArrayList<>();
    private static final int TYPE_SNAKE = 2;
    private static final int TYPE_BLACK_HOLE = 1;
    private static final int TYPE_PARTY = 3;

    public ChangeRoomTypeDialog() {

    }

    /**
     * Puts the current type into fragment arguments so it is still available if the fragment is
     * recreated.
     */
    public static ChangeRoomTypeDialog newInstance(String type) {
        ChangeRoomTypeDialog seekVoiceDialog = new ChangeRoomTypeDialog();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        seekVoiceDialog.setArguments(args);
        return seekVoiceDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is attached, so this runs before the
        // inflated view is returned. The transparent background lets the layout draw its own
        // shape.
        if(getDialog().getWindow()!=null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View dialogView = inflater.inflate(R.layout.dialog_change_room_type, container, false);
        unbinder = ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog built afterwards picks it up.
        setStyle(STYLE_NORMAL, R.style.seekVoiceDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume, when the dialog window exists, to anchor it to the top edge and
        // stretch it to the screen width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.width = SizeUtils.getScreenWidth(getActivity());
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getString(TYPE);
        VoiceRoomManager.newInstance().getRoomGameList(new IBaseRequestCallback<List<VoiceGameEntity>>() {
            @Override
            public void onRequestSuccess(List<VoiceGameEntity> o) {
                // The response can arrive after the dialog has been closed; this guard keeps
                // setData from touching released views.
                if (getView() == null || getActivity() == null) return;
                setData(o);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On failure a network error toast is shown and the dialog closes itself instead
                // of showing an empty grid.
                LogUtils.i("multi_mai", "获取可玩语音的游戏信息onRequestError=" + msg);
                ToastUtils.showToast("网络异常");
                dismiss();
            }

        });
    }

    private void setData(List<VoiceGameEntity> o) {
        doubleBattleList.clear();
        doubleBattleList.addAll(o);

        // Appends an entry with only game id 270 set. The adapter draws it from local resources
        // rather than server fields, and the confirm handler skips the status check for it.
        VoiceGameEntity entity = new VoiceGameEntity();
        entity.setGame_id(270);
        doubleBattleList.add(entity);

        // Example: type "270" marks only the appended entry. A type that matches no id leaves
        // nothing selected, and confirm then sends nothing.
        for (VoiceGameEntity entity1 : doubleBattleList) {
            Select select = new Select();
            if (TextUtils.equals(type, String.valueOf(entity1.getGame_id()))) {
                select.isSelect = true;
            }
            dataSelect.add(select);
        }

        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        myAdapter = new MyAdapter(getActivity(), R.layout.item_room_type, doubleBattleList);

        rv.setAdapter(myAdapter);
        ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();

        // Height follows the row count of the two-column grid: 1–2 items give one row (56dp), 3–4
        // give two rows (110dp), and more than 6 is capped at 165dp. With 5–6 items the layout's
        // own height is kept. For example, 3 server games plus the extra entry make 4 items,
        // giving 110dp. The appended entry means the list is never empty here.
        if (doubleBattleList.size() > 6) {
            layoutParams.height = DensityUtil.dp2px(165);
        } else if (doubleBattleList.size() > 0 && doubleBattleList.size() <= 2) {
            layoutParams.height = DensityUtil.dp2px(56);
        } else if (doubleBattleList.size() > 2 && doubleBattleList.size() <= 4) {
            layoutParams.height = DensityUtil.dp2px(110);
        }

        rv.setLayoutParams(layoutParams);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners that ButterKnife.bind set up in
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Handles the confirm button and the blank area outside the panel; the blank area only closes
     * the dialog.
     */
    @OnClick({R.id.tv_sure, R.id.view_blank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Scans for the selected entry; if nothing is selected the dialog stays open and
                // nothing is sent.
                for (int i = 0; i < dataSelect.size(); i++) {
                    if (dataSelect.get(i).isSelect) {

                        // A server game with status 0 gets an update dialog naming the game, and
                        // no request is sent. The id-270 entry has no status set, so it is
                        // excluded from this check.
                        if (doubleBattleList.get(i).getGame_id() != 270 && doubleBattleList.get(i).getStatus() == 0) {

                            LogUtils.e("multi_mai", "更改属性,当前游戏与平台版本不兼容");
                            GameNotEqualAppManager.getInstance().showUpdateDialog(getActivity(), doubleBattleList.get(i).getGame_name());
                            return;
                        }
                        // Choosing the current type shows a toast and leaves the dialog open
                        // rather than sending a change to the same type.
                        if (String.valueOf(doubleBattleList.get(i).getGame_id()).equals(type)) {
                            ToastUtils.showToast("当前已是该房间类型，无需修改");
                            return;
                        }

                        // Requires the host activity to be VoiceRoomActivity, whose mRoomId names
                        // the room being changed.
                        VoiceRoomActivity roomActivity = (VoiceRoomActivity) getActivity();


                        VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(doubleBattleList.get(i).getGame_id(), roomActivity.mRoomId);

                        dismiss();
                    }
                }

                break;
            case R.id.view_blank:
                dismiss();
                break;
        }
    }

    /**
     * Binds each grid cell, reading its check state from dataSelect at the same position.
     */
    class MyAdapter extends CommonAdapter<VoiceGameEntity> {


        public MyAdapter(Context context, int layoutId, List<VoiceGameEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, VoiceGameEntity item, int position) {
            NetworkImageView ivBlackHole = holder.getView(R.id.iv_black_hole);
            TextView tvItemName = holder.getView(R.id.tv_item_name);
            TextView tvItemNum = holder.getView(R.id.tv_item_num);
            View ivCheckHole = holder.getView(R.id.iv_check_hole);

            // The id-270 entry uses a local drawable and a fixed name and hides the player-count
            // line. Every other entry shows the server image, the game name and its min–max player
            // count.
            if (270 == doubleBattleList.get(position).getGame_id()) {
                ivBlackHole.setImageDrawable(getResources().getDrawable(R.drawable.voice_type_party));
                tvItemName.setText("派对房");
                tvItemNum.setVisibility(View.GONE);
            } else {
                ivBlackHole.setImageWithUrl(item.getSpeech_room_url());
                tvItemName.setText(item.getGame_name());
                tvItemNum.setVisibility(View.VISIBLE);
                tvItemNum.setText(getActivity().getString(R.string.voice_game_choose_num, item.getMin_players_num(), item.getMax_players_num()));
            }
            ivCheckHole.setVisibility(dataSelect.get(position).isSelect ? View.VISIBLE : View.GONE);
            // Tapping an icon that is already selected does nothing. Otherwise every flag is
            // cleared, this position is set, and the whole grid is rebound so only one check mark
            // shows.
            ivBlackHole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataSelect.get(position).isSelect) {
                        return;
                    }
                    for (Select select : dataSelect) {
                        select.isSelect = false;
                    }
                    dataSelect.get(position).isSelect = true;
                    myAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
