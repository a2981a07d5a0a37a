/*
 * Lists the games fetched from VoiceRoomManager in a four-column grid and lets the user pick one
 * to switch the voice room to. The room's current game id arrives as a string argument, and
 * setData preselects the matching entry. A parallel list of Select flags, indexed like the game
 * list, holds the single selection that the adapter, the confirm handler and dismiss all read.
 * Confirming or closing sends the chosen game id with the host VoiceRoomActivity's mRoomId through
 * VoiceRoomSockectMgr when it differs from the current one, so the host must be a
 * VoiceRoomActivity.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.NoMoreClickDialog;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.GameNotEqualAppManager;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.SpanUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.Select;

public class SelectGameDialog extends NoMoreClickDialog implements DialogInterface.OnKeyListener {
    private static final String TYPE = "type";
    @BindView(R.id.dismiss)
    View dismiss;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_shader)
    View ivShader;
    Unbinder unbinder;
    private MyAdapter myAdapter;
    private String type;
    /**
     * Set by the confirm button so the overridden dismiss closes without sending a second change
     * request; it stays true even when confirm returns early without closing.
     */
    private boolean isClickSure;
    /**
     * One flag per entry of doubleBattleList at the same index; a selection is always looked up by
     * position.
     */
    private ArrayList<Select> dataSelect = new ArrayList<>();

    private List<VoiceGameEntity> doubleBattleList = new ArrayList<VoiceGameEntity>();

    /**
     * Keeping type in the arguments lets onViewCreated read it back, including after the fragment
     * is recreated.
     */
    public static SelectGameDialog newInstance(String type) {
        SelectGameDialog dialog = new SelectGameDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_select_game, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Back closes through the overridden dismiss, so pressing back applies a changed selection
        // just as the close view does.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which follows onCreate.
        setStyle(STYLE_NORMAL, R.style.fullscreenDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getString(TYPE);
        VoiceRoomManager.newInstance().getRoomGameList(new IBaseRequestCallback<List<VoiceGameEntity>>() {
            @Override
            public void onRequestSuccess(List<VoiceGameEntity> data) {
                // The request can finish after the dialog has closed, so the result is dropped
                // once the view or activity is gone.
                if (getView() == null || getActivity() == null) return;
                setData(data);
            }

            @Override
            public void onRequestError(int errorCode, String errorStr) {
                LogUtils.i("multi_mai","获取可玩语音的游戏信息onRequestError="+errorStr);
                // The toast is shown even when the view is already gone; only the dismiss is
                // guarded.
                ToastUtils.showToast("网络异常");
                if (getView() == null || getActivity() == null) return;
                dismiss();

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.dismiss, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.tv_sure:
                // Set before the loop so the dismiss below skips its own send; if no entry is
                // selected the loop finds nothing and the dialog stays open.
                isClickSure = true;
                for (int i = 0; i < dataSelect.size(); i++) {
                    if (dataSelect.get(i).isSelect) {
                        // A game counts as playable when its id is 270 or its status is non-zero.
                        // Example: type "5" and selected game 7 with status 1 give "7" != "5", so
                        // a change to 7 is sent for activity.mRoomId and the dialog closes.
                        if (doubleBattleList.get(i).getGame_id() == 270 || doubleBattleList.get(i).getStatus() != 0) {
                            if (!String.valueOf(doubleBattleList.get(i).getGame_id()).equals(type)) {
                                VoiceRoomActivity activity = (VoiceRoomActivity) getActivity();
                                VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(doubleBattleList.get(i).getGame_id(), activity.mRoomId);
                                dismiss();
                            } else {
                                // Returning keeps the dialog open when the chosen game already is
                                // the room's game.
                                ToastUtils.showToast("当前已是该房间类型，无需修改");
                                return;
                            }
                        } else {
                            //更改属性,当前游戏与平台版本不兼容
                            LogUtils.e("multi_mai","更改属性,当前游戏与平台版本不兼容");
                            // Status 0 with any id other than 270 opens the update prompt for that
                            // game's name and keeps the picker open.
                            GameNotEqualAppManager.getInstance().showUpdateDialog(getActivity(), doubleBattleList.get(i).getGame_name());
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setData(List<VoiceGameEntity> list) {
        // A null or empty list leaves the grid without an adapter and nothing selected.
        if (list == null || list.size() == 0) return;

        doubleBattleList.clear();
        doubleBattleList.addAll(list);

        for (int i = 0; i < doubleBattleList.size(); i++) {
            VoiceGameEntity data = doubleBattleList.get(i);
            Select select = new Select();

            // With a type other than "270", the entry whose id matches type is preselected, and
            // none is if no id matches; an empty type or "270" preselects the first entry.
            if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "270")) {
                if (TextUtils.equals(type, String.valueOf(data.getGame_id()))) {
                    select.isSelect = true;
                    // The header shows the prefix plus name and player range; a game with min 2
                    // and max 6 players reads "name (2-6人)".
                    SpanUtils.with(tvGameName)
                            .append("选择游戏: ").setForegroundColor(getActivity().getResources().getColor(R.color.transparent_new)).setBold()
                            .append(data.getGame_name() + " (" + data.getMin_players_num() + "-" + data.getMax_players_num() + "人)").setForegroundColor(getActivity().getResources().getColor(R.color.color_4EBDF9))
                            .create();
                }
            } else {
                if (i == 0) {
                    select.isSelect = true;
                    SpanUtils.with(tvGameName)
                            .append("选择游戏: ").setForegroundColor(getActivity().getResources().getColor(R.color.transparent_new)).setBold()
                            .append(data.getGame_name() + " (" + data.getMin_players_num() + "-" + data.getMax_players_num() + "人)").setForegroundColor(getActivity().getResources().getColor(R.color.color_4EBDF9))
                            .create();
                }
            }
            dataSelect.add(select);
        }

        // The shade appears only past eight games, which is beyond two full rows of the
        // four-column grid.
        ivShader.setVisibility(doubleBattleList.size() <= 8 ? View.GONE : View.VISIBLE);

        rv.setLayoutManager(new GridLayoutManager(getActivity(),4));

        // The adapter shares doubleBattleList, so its positions line up with dataSelect.
        myAdapter = new MyAdapter(getActivity(), R.layout.item_select_game, doubleBattleList);
        rv.setAdapter(myAdapter);
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Same back handling as the listener set in onCreateView: consumes back and routes through
        // the overridden dismiss.
        if (keyCode == event.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    class MyAdapter extends CommonAdapter<VoiceGameEntity> {
        public MyAdapter(Context mContext, int layoutId, List<VoiceGameEntity> datas) {
            super(mContext, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final VoiceGameEntity data, final int position) {
            try {
                NetworkImageView imageView = viewHolder.getView(R.id.niv);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.getView(R.id.rela_root).getLayoutParams();
                // Square cells sized to a quarter of the screen width minus 121dp; a 1080px screen
                // where 121dp converts to 363px gives (1080 - 363) / 4 = 179px.
                int width = (int) (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(getActivity(), 121)) / 4;
                params.width = width;
                params.height = width;

                // Positions 3, 7, 11 and so on end a row of four and get no right margin, so the
                // last column sits flush.
                if ((position + 1) % 4 != 0) {
                    params.rightMargin = ScreenUtils.dip2px(getActivity(), 15);
                } else {
                    params.rightMargin = 0;
                }

                imageView.setImageWithUrl(data.getMedian_cover_url());

                viewHolder.setVisible(R.id.iv_select, dataSelect.get(position).isSelect);

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the game already selected does nothing; otherwise all flags are
                        // cleared, exactly one is set, the header is rewritten and
                        // notifyDataSetChanged redraws every selection mark.
                        if (dataSelect.get(position).isSelect) return;
                        for (Select select : dataSelect)
                            select.isSelect = false;
                        dataSelect.get(position).isSelect = true;
                        SpanUtils.with(tvGameName)
                                .append("选择游戏: ").setForegroundColor(getActivity().getResources().getColor(R.color.transparent_new)).setBold()
                                .append(data.getGame_name() + " (" + data.getMin_players_num() + "-" + data.getMax_players_num() + "人)").setForegroundColor(getActivity().getResources().getColor(R.color.color_4EBDF9))
                                .create();
                        myAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // A failure while binding is logged, and the cell keeps whatever was applied
                // before it.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void dismiss() {
        // After confirm the selection has already been handled, so this only closes.
        if (isClickSure) {
            super.dismiss();
            return;
        }

        // Closing without confirm still applies a changed selection: type "5" with game 7 (status
        // 1) selected sends a change to 7 before closing. A selection equal to type, or one
        // failing the playable test, closes without sending; the error path reaches here with no
        // flags and just closes.
        for (int i = 0; i < dataSelect.size(); i++) {
            if (dataSelect.get(i).isSelect) {
                if (doubleBattleList.get(i).getGame_id() == 270 || doubleBattleList.get(i).getStatus() != 0) {
                    if (!String.valueOf(doubleBattleList.get(i).getGame_id()).equals(type)) {
                        VoiceRoomActivity activity = (VoiceRoomActivity) getActivity();
                        VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(doubleBattleList.get(i).getGame_id(), activity.mRoomId);
                    }else {
                        super.dismiss();
                        return;
                    }
                }else {
                    super.dismiss();
                    return;
                }
            }
        }
        super.dismiss();
    }
}
