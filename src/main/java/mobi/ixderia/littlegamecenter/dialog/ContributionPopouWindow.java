/*
 * Shows a bottom popup with a voice room's contribution ranking and the logged-in user's own rank
 * and value. showPopouWindow inflates the layout, builds and shows the CommonPopupWindow, and then
 * calls getDatas. getChildView binds the header views and attaches the adapter to the shared datas
 * list. getDatas either reuses the room activity's cached ContributionBean or requests the
 * ranking, and both paths go through updateUi. Tapping a row swaps this popup for a
 * PopularityPopouWindow and shows this popup again when that one closes. Data loads only when the
 * activity is a BaseRoomActivity.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.ContributionBean;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

//主播 魅力值/贡献榜popouwindow
public class ContributionPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    /**
     * The host activity is cast to BaseRoomActivity for the room id, room type and cached ranking,
     * and to VoiceRoomActivity or VoiceDoubleRoomActivity to report results and open the gift
     * sender.
     */
    BaseAppActivity activity;
    CommonPopupWindow popupWindow;
    /**
     * Avatar options shared by every showImage call: a 180 px corner radius to round the avatar,
     * with all decoded and source data kept in Glide's disk cache.
     */
    RequestOptions requestOptions;
    List<VoiceRoomBean> mMikeGameRoomList;

    /**
     * getChildView sets these view fields from the inflated layout; updateUi checks the text views
     * for null before writing to them.
     */
    RecyclerView list;
    TextView tv_value;
    TextView tv_rank;
    TextView tv_empty;

    public ContributionPopouWindow(BaseAppActivity activity) {
        this.activity = activity;

        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(180))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        initAdapter();
    }

    /**
     * This same list instance is given to the adapter in getChildView, and updateUi refills it in
     * place so the adapter sees new rows after notifyDataSetChanged.
     */
    List<ContributionBean.ContrbutionInfo> datas = new ArrayList<>();

    CommonRecyclerViewAdapter adapter;

    /**
     * Built once from the constructor, so every show of the popup reuses this adapter and its
     * datas list.
     */
    private void initAdapter() {
        adapter = new CommonRecyclerViewAdapter(activity, R.layout.popou_contribution_item_view) {
            @Override
            public void contentConvert(RecyclerViewViewHolder holder, Object item, int position) {
                ContributionBean.ContrbutionInfo bean = (ContributionBean.ContrbutionInfo) item;
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvRank = holder.getView(R.id.tv_rank);
                TextView tvSubTitle = holder.getView(R.id.tv_subtitle);
                TextView tvContribution = holder.getView(R.id.tv_contribution_value);
                ImageView ivAva = holder.getView(R.id.avatar);
                ImageView ivRank = holder.getView(R.id.img_rank);
                ImageView ivSex = holder.getView(R.id.img_sex);
                View view = holder.getView(R.id.view);

                // The medal icon depends on the row's position in the list: rows 0 to 2 get the
                // first, second and third icons, and later rows hide it but keep its space.
                if (position == 0) {
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.rank_no1);
                } else if (position == 1) {
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.rank_no2);
                } else if (position == 2) {
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.rank_no3);
                } else {
                    ivRank.setVisibility(View.INVISIBLE);
                }

                // The rank text style depends on the server's rank value, not on the row position.
                // Any rank of 3 or less, including 0 or negative values, gets white 12 sp text
                // with the extra view shown; higher ranks get red 14 sp text.
                if (bean.getRank() <= 3) {
                    view.setVisibility(View.VISIBLE);
                    tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvRank.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    view.setVisibility(View.GONE);
                    tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvRank.setTextColor(activity.getResources().getColor(R.color.color_F84033));
                }

                showImage(bean.getProfileImageUrl(), ivAva);

                tvName.setText(bean.getNickname());
                tvRank.setText(bean.getRank() + "");
                tvContribution.setText(CommonUtils.formatNum(bean.getVal()));

                // Age stays 0 when the age string is empty, and getSubtitle then leaves the age
                // out.
                int age = 0;
                if (!TextUtils.isEmpty(bean.getAgeStr())) {
                    age = Integer.valueOf(bean.getAgeStr());
                }
                String subTitle = getSubtitle(age, bean.getConstellation(), bean.getLocation());
                tvSubTitle.setText(subTitle);
                // Gender 1 gets the male icon; every other value gets the female icon.
                ivSex.setImageResource(bean.getGender() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the row user's profile popup with gift scene 3 and the room id
                        // parsed from mRoomId, which needs the activity to be a BaseRoomActivity.
                        PopularityPopouWindow view = new PopularityPopouWindow(activity, "" + bean.getUid());
                        view.setGiftScene(3);
                        view.setRoomId(Integer.parseInt(((BaseRoomActivity) activity).mRoomId));
                        // When the profile popup closes, this same popupWindow instance is shown
                        // again at the bottom, unless it is already showing.
                        view.setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (popupWindow != null && !popupWindow.isShowing()) {
                                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                }
                            }
                        });
                        view.showPopouWindow(activity.getWindow().getDecorView());
                        // This popup is dismissed only after the profile popup is shown, so the
                        // two are swapped rather than stacked.
                        popupWindow.dismiss();
                    }
                });
            }
        };
    }

    /**
     * Joins the parts with a middle dot and drops the leading dot when age is missing. For
     * example, 25, "Leo", "" gives "25岁·Leo"; 0, "Leo", "Paris" gives "·Leo·Paris", which is
     * trimmed to "Leo·Paris"; all empty gives "".
     */
    private String getSubtitle(int age, String constellation, String location) {
        String ageStr = "";
        if (age > 0) {
            ageStr = age + "岁";
        }
        String constellationStr = "";
        if (!TextUtils.isEmpty(constellation)) {
            constellationStr = "·" + constellation;
        }
        String locationStr = "";
        if (!TextUtils.isEmpty(location)) {
            locationStr = "·" + location;
        }
        String subTitle = ageStr + constellationStr + locationStr;
        if (subTitle.startsWith("·")) {
            subTitle = subTitle.substring(1);
        }
        return subTitle;
    }

    /**
     * Returns at once while the popup is showing. Otherwise each call inflates a new layout and
     * builds a new CommonPopupWindow that replaces the field.
     */
    public void showPopouWindow(  List<VoiceRoomBean> mMikeGameRoomList) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        this.mMikeGameRoomList = mMikeGameRoomList;
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_contribution_view, null, false);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.popou_height))
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        // The popup is shown before data is requested, so cached or fetched data fills views that
        // are already on screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Registers the popup with the activity through setmPopupWindow.
        activity.setmPopupWindow(popupWindow);

        getDatas();
    }

    private void getDatas() {
        // For any activity that is not a room activity nothing loads, and the list keeps whatever
        // datas already holds.
        if (!(activity instanceof BaseRoomActivity)) {
            return;
        }
        // A ranking cached on the room activity is shown directly, and no request or progress
        // dialog is made.
        if (((BaseRoomActivity) activity).contributionBean != null) {
            updateUi(((BaseRoomActivity) activity).contributionBean);
            return;
        }
        int roomId = Integer.valueOf(((BaseRoomActivity) activity).mRoomId);
        String roomTypeid = ((BaseRoomActivity) activity).mRoomType;
        // The ranking type comes from the room type: "270" maps to 2, "390" maps to 3, and any
        // other value stays 1.
        int rankType = 1;
        if ("270".equals(roomTypeid)) {
            rankType = 2;
        } else if ("390".equals(roomTypeid)) {
            rankType = 3;
        }
        activity.showProgressDialog();
        AccountManager.newInstance().getContributionList(roomId, rankType, 1, 50, new IBaseRequestCallback<ContributionBean>() {
            @Override
            public void onRequestSuccess(ContributionBean bean) {
                activity.dismissProgressDialog();
                updateUi(bean);
                // Passes the total contributions and the whole bean to whichever room activity
                // type hosts the popup.
                if (activity instanceof VoiceDoubleRoomActivity) {
                    ((VoiceDoubleRoomActivity) activity).setContribution(bean.getTotal_contributes(),bean);
                } else if (activity instanceof VoiceRoomActivity) {
                    ((VoiceRoomActivity) activity).setContribution(bean.getTotal_contributes(),bean);
                }
            }

            @Override
            public void onRequestError(int code, String error) {
                // On error the progress dialog is closed and the server message is shown as a
                // toast; updateUi is not called, so the previous list stays.
                activity.dismissProgressDialog();
                GameApplication.showToast(error);
            }
        });
    }

    private void updateUi(ContributionBean bean) {
        // The views are unset when getChildView returned early, so there is nothing to show.
        if (tv_rank == null || tv_value == null || tv_empty == null) {
            return;
        }
        // A negative rank for the current user is shown as "-".
        int rank = bean.getMy().getRank();
        tv_rank.setText(rank < 0 ? "-" : rank + "");
        tv_value.setText(bean.getMy().getVal() + "");
        // Clear and addAll keep the adapter's list reference valid; the empty label then follows
        // the new size.
        datas.clear();
        datas.addAll(bean.getList());
        adapter.notifyDataSetChanged();
        if (datas.size() <= 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        // With no logged-in user this returns before any view is looked up, so the view fields are
        // not assigned from this layout.
        UserInfo userInfo = AccountManager.newInstance().getLoginUser();
        if (userInfo == null) {
            return;
        }
        TextView tv_name = view.findViewById(R.id.tv_name);
        list = view.findViewById(R.id.list);
        TextView tv_spurt = view.findViewById(R.id.tv_spurt);
        tv_value = view.findViewById(R.id.tv_value);
        tv_rank = view.findViewById(R.id.tv_rank);
        tv_empty = view.findViewById(R.id.tv_empty);
        View tv_tip = view.findViewById(R.id.tv_tip);

        ImageView img_avatar = view.findViewById(R.id.img_avatar);

        showImage(userInfo.getProfileImageUrl(), img_avatar);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Hands the shared datas list to the adapter before the adapter is attached to the
        // RecyclerView.
        adapter.setContentDatas(datas);
        list.setAdapter(adapter);

        tv_name.setText(userInfo.getNickname());

        // Both header clicks go to this class's onClick.
        tv_spurt.setOnClickListener(this);
        tv_tip.setOnClickListener(this);
    }

    /**
     * Loads the URL into the view with the shared rounded options and the default head image as
     * placeholder.
     */
    private void showImage(String url, ImageView imageView) {
        Glide.with(activity).load(url).apply(requestOptions.placeholder(R.drawable.mine_head_bg)).into(imageView);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spurt:
                // Closes the ranking, opens the room's gift sender and logs the same event for
                // both room types.
                popupWindow.dismiss();
                if (activity != null && activity instanceof VoiceDoubleRoomActivity) {
                    ((VoiceDoubleRoomActivity) activity).showSendGift();
                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_make);
                } else if (activity != null && activity instanceof VoiceRoomActivity) {
                    ((VoiceRoomActivity) activity).showSendGift();
                    UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_make);
                }

                break;
            case R.id.tv_tip:
                // Shows the explanation dialog, created with argument 2, and logs the tip event.
                PopulationValueDialog populationValueDialog = PopulationValueDialog.newInstance(2);
                populationValueDialog.show(activity.getSupportFragmentManager(), "");
                UMengEventUtil.onEvent(activity, UMengEventUtil.UMengEvent.room_double_contribution_valu);
                break;
        }
    }
}
