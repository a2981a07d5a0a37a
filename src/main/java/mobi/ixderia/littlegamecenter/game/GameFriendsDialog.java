/*
 * Full-screen dialog that lists friends to invite into a game. onCreateView inflates and binds the
 * views and reads the "gameId" argument. onViewCreated starts the friend request and attaches an
 * adapter over mData. The request callback refills mData, finds where the non-friend entries begin
 * and refreshes the list. Each row shows the avatar, gender, name and status. Tapping the invite
 * button on an online row closes the dialog and hands that friend to the StateChangeListener.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class GameFriendsDialog extends DialogFragment {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<Common.PkPlayerInfo> mAudienceDatas = new ArrayList<>();
    /**
     * Set in onCreate and overwritten when the blank area is tapped. The invite button closes the
     * dialog without updating it.
     */
    public long dismissTime;
    /**
     * The adapter holds this same list object, so requestData changes it in place instead of
     * assigning a new list.
     */
    private ArrayList<GetFriendsToGameList.FriendBean> mData = new ArrayList<>();
    private MyAdapter myAdapter;
    @BindView(R.id.view_blank)
    View viewBlank;
    private static final String DATA_KEY = "data_key";
    private String gameId;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_friends, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() returns null when no bundle was set, so callers must supply arguments; a
        // bundle without "gameId" leaves gameId null.
        gameId = getArguments().getString("gameId");
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds its dialog, so it is set here in onCreate,
        // before that happens.
        setStyle(STYLE_NORMAL, R.style.fullscreenDialog);
        dismissTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
        myAdapter = new MyAdapter(getActivity(), R.layout.item_game_friends, mData);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(myAdapter);
    }

    private void requestData() {
        GameManager.newInstance().getFriendsToGame(1, new IBaseRequestCallback<GetFriendsToGameList>() {
            @Override
            public void onRequestSuccess(GetFriendsToGameList object) {
                mData.clear();
                // The old entries are cleared first, so each successful response fully replaces
                // the list.
                mData.addAll(object.getList());
                // remember where the non-friend entries start
                for (int i = 0; i < mData.size(); i++) {
                    // For isMyFriend values [1, 1, 0, 0] the loop stops at i = 2. If no entry is
                    // 0, the field keeps its earlier value (0 at first), and no marker is shown.
                    if (mData.get(i).getIsMyFriend() == 0) {
                        firstNonFriendIndex = i;
                        break;
                    }
                }

                // All rows are rebound, so convert sees both the new data and the new
                // firstNonFriendIndex.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Only the server message is shown; mData and the list keep their previous
                // contents.
                GameApplication.showToast(message);
            }
        });
    }

    /**
     * A value of 0 means no marker, because a boundary at index 0 has no friend row before it.
     */
    int firstNonFriendIndex;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.view_blank)
    public void onViewClicked() {
        dismissTime = System.currentTimeMillis();
        dismiss();
    }


    class MyAdapter extends CommonAdapter<GetFriendsToGameList.FriendBean> {
        public MyAdapter(Context context, int layoutId, List<GetFriendsToGameList.FriendBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final GetFriendsToGameList.FriendBean friend, int position) {
            NetworkImageView imageView = holder.getView(R.id.imageView);
            imageView.setImageWithUrl(friend.getImg_url());
            CheckedTextView ctvSex = holder.getView(R.id.ctv_sex);
            ctvSex.setSelected(SafeParseUtils.parseInt(friend.getFriend_gender()) == 1);
            CheckedTextView checkedTextView = holder.getView(R.id.checkedTextView);
            holder.setText(R.id.tv_name, friend.getFriend_name());
            // Marks the last friend row. With firstNonFriendIndex 2, the markers appear on
            // position 1; with 0, no position matches.
            if (firstNonFriendIndex != 0 && position == firstNonFriendIndex - 1) {
                holder.setVisible(R.id.tv_less, true);
                holder.setVisible(R.id.textView5, true);
            } else {
                // Rows are recycled, so this branch hides the markers again. It also hides
                // textView4, which the other branch leaves unchanged.
                holder.setVisible(R.id.tv_less, false);
                holder.setVisible(R.id.textView4, false);
                holder.setVisible(R.id.textView5, false);
            }

            // Status 1 is labelled "在线" (online) and shows the invite button. Any other value is
            // labelled "游戏中" (in game) and hides the button, so only rows with status 1 can send
            // an invite.
            if (friend.getOn_status() == 1) {
                holder.setText(R.id.tv_info, "在线");
                holder.setTextColor(R.id.tv_info, getActivity().getResources().getColor(R.color.color_FF85DA46));
                checkedTextView.setVisibility(View.VISIBLE);
            } else {
                holder.setTextColor(R.id.tv_info, getActivity().getResources().getColor(R.color.color_FFFF5858));
                holder.setText(R.id.tv_info, "游戏中");
                checkedTextView.setVisibility(View.GONE);
            }

            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes on every tap. The "邀请已发送" (invite sent) toast and the
                    // callback happen only when a listener is set.
                    dismissAllowingStateLoss();
                    if (null != mStateChangeListener) {
                            ToastUtils.showToast("邀请已发送");
                            mStateChangeListener.onSuccess(friend);
                    }
                }
            });

        }
    }

    private StateChangeListener mStateChangeListener;

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        mStateChangeListener = stateChangeListener;
    }

    /**
     * Receives the friend whose invite button was tapped. It must be set before the dialog is
     * shown, or the tap only closes the dialog.
     */
    public interface StateChangeListener {
        void onSuccess(GetFriendsToGameList.FriendBean friend);
    }
}
