/*
 * Loads one page of recommended users into a list when the fragment's data is initialised. A tap
 * on a row opens the profile screen for that user. When the reply has no entries, an empty view
 * replaces the list. A request error only shows a toast and leaves the current state as it was.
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

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseFragment;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.adapter.RecommendAdapter;
import mobi.ixderia.littlegamecenter.modle.RecommendData;
import mobi.ixderia.littlegamecenter.modle.RecommendList;

/**
 * @description: 推荐好友
 */
public class RecommendFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    protected RecommendAdapter adapter;
    LinearLayout llEmpty;
    private ArrayList<RecommendList> userList = new ArrayList<>();
    /**
     * Nothing here changes this value, so every request asks for page 1.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Binding must come before the adapter is attached, because it fills recyclerview from
        // rootView. llEmpty is instead looked up from the view passed in.
        ButterKnife.bind(this, rootView);
        llEmpty = view.findViewById(R.id.ll_empty);
        adapter = new RecommendAdapter(getActivity(), userList);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, RecommendList data) {
                Bundle bundle = new Bundle();
                // The profile screen gets the tapped user's id, plus a jump type of "0".
                bundle.putString("user_id", data.getUid());
                bundle.putString("USER_JUMP_TYPE", "0");
                gotoActivity(UserProfileActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData(View view) {
        super.initData(view);
        getRecommendDta();
    }

    /**
     * 获取推荐好友列表
     */
    private void getRecommendDta() {
        // The progress dialog is dismissed in both callbacks.
        showProgressDialog();
        AccountManager.newInstance().requestRecommendList(curPage, new IBaseRequestCallback<RecommendData>() {
            @Override
            public void onRequestSuccess(RecommendData data) {
                dismissProgressDialog();
                // A null list and an empty list both show the empty view and hide the list.
                if (data.getList() == null || data.getList().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    // The list is replaced rather than appended, so running this again leaves no
                    // duplicate rows.
                    userList.clear();
                    userList.addAll(data.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                dismissProgressDialog();
                GameApplication.showToast(errorMessage);
            }
        });
    }

}
