/*
 * Shows the user's address-book contacts in a list and lets the user follow or unfollow a contact
 * or open that contact's profile. initView binds the views and creates the adapter over userList.
 * initData then loads the list, and when the user is logged out, tapping the empty view opens a
 * login dialog that reloads the list on success. updateContactFriends is the single reload path
 * and also runs after each follow change. It refills userList in place, so the adapter, which
 * holds that same list, only needs a notify.
 */
package mobi.ixderia.littlegamecenter.me.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.adapter.AddressListAdapter;
import mobi.ixderia.littlegamecenter.modle.AddressData;

public class AddressListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    protected AddressListAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private ArrayList<AddressData> userList = new ArrayList<>();
    /**
     * The page passed to the address-list request; no code here changes it from 1.
     */
    private int curPage = 1;
    LinearLayout llEmpty;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View inflate) {
        super.initView(inflate);
        ButterKnife.bind(this, rootView);
        llEmpty = inflate.findViewById(R.id.ll_empty);
        adapter = new AddressListAdapter(getActivity(), userList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, AddressData userInfo) {

                // Tapping the follow icon toggles the follow state; a tap anywhere else on the row
                // opens the profile screen.
                if (view.getId() == R.id.iv_invite_follow){
                    addFollow(userInfo);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userInfo.getUid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData(View inflate) {
        super.initData(inflate);
        updateContactFriends();
        // The click handler is installed only when the user is logged out, so the empty view does
        // nothing for a logged-in user.
        if (!AccountManager.newInstance().isLogin()) {
            llEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginDialog loginDialog = new LoginDialog();
                    loginDialog.show(getActivity().getFragmentManager(), "");
                    loginDialog.setLoginStateChangeListener(new LoginDialog.LoginStateChangeListener() {
                        @Override
                        public void onSuccess() {
                            updateContactFriends();
                        }
                    });
                }
            });
        }
    }
    public void updateContactFriends() {
        // A logged-out user gets no request, so the list and the empty view keep their current
        // state.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }
        AccountManager.newInstance().requestAddressList(curPage,SpApi.getAddressList(), new IBaseRequestCallback<List<AddressData>>() {
            @Override
            public void onRequestSuccess(List<AddressData> list) {

                // A null or empty result shows the empty view; a non-empty one shows the list.
                if (list != null && list.size() != 0) {
                    if (llEmpty!=null){
                        llEmpty.setVisibility(View.GONE);
                    }
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    if (llEmpty!=null){
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    recyclerview.setVisibility(View.GONE);
                }
                // A null result leaves the old rows in userList, while an empty one clears them.
                if (list != null) {
                    userList.clear();
                    userList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // On error only the empty view is shown; the list keeps its visibility and its
                // rows.
                if (llEmpty!=null){
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void addFollow(final AddressData userInfo) {
        final String followStatus;
        final String message;
        // An is_follow value of "1" sends status "1" with the unfollow message; any other value
        // sends "3" with the follow message. On success the list is reloaded so the row shows the
        // new state.
        if (userInfo.getIs_follow().equals("1")) {
            followStatus = "1";
            message = "取关成功";
        } else {
            followStatus = "3";
            message = "关注成功，互关即成好友～";
        }
        showProgressDialog();
        AccountManager.newInstance().removeFollows(userInfo.getUid(), followStatus, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String authCode) {
                dismissProgressDialog();
                GameApplication.showToast(message);
                updateContactFriends();
            }

            @Override
            public void onRequestAuthCodeFailed(String errorMsg) {
                dismissProgressDialog();
                GameApplication.showToast(errorMsg);
            }
        });
    }


}
