/*
 * Shows a bottom popup with a ViewPager of room members: an online list and, when showOrderList is
 * set, a mike request queue. showPopouWindow copies the caller's lists into fields and then builds
 * a CommonPopupWindow with this object as its ViewInterface; getChildView binds the tabs and calls
 * updateUi, which builds the pages from those fields. The fields must therefore be filled before
 * the popup is created. Tapping a row hides this popup and opens a PopularityPopouWindow, whose
 * dismiss listener shows this popup again, so one instance can be shown, hidden and reshown many
 * times.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.common.CommonRecyclerViewAdapter;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.view.CommonPopupWindow;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

/**
 * Acts as both the content binder for CommonPopupWindow and the click listener for the two tab
 * headers; per-popup state lives in fields that each showPopouWindow call overwrites.
 */
public class MemberListPopouWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    ViewPager viewPager;
    TextView tv_tab1, tv_tab2;
    View line;
    BaseAppActivity activity;
    /**
     * Rows for the online page; rebuilt by initAllMemberList on every show and passed by reference
     * to the page adapter.
     */
    List<Common.PkPlayerInfo> mAllMemberList = new ArrayList<>();
    /**
     * Rows for the queue page; only refilled when showOrderList is true, otherwise it stays empty.
     */
    List<VoiceRoomBean> mMikeRequestOrderList = new ArrayList<>();
    CommonPopupWindow popupWindow;
    /**
     * Decides whether a second page, its tab header and the divider line are shown; true only for
     * the two-argument constructor.
     */
    boolean showOrderList = true;
    /**
     * Only read for VoiceRoomActivity rows, where it lets the viewer see invite buttons.
     */
    boolean isHost = false;
    /**
     * Passed unchanged to every PopularityPopouWindow opened from a row.
     */
    private int mGiftScene;

    /**
     * Queue-enabled variant: showOrderList keeps its default true and isHost stays false. The
     * request options give avatars a large corner radius and cache them on disk in every form.
     */
    public MemberListPopouWindow(BaseAppActivity activity, int mGiftScene) {
        this.activity = activity;
        requestOptions = new RequestOptions().transforms(new RoundedCorners(180)).diskCacheStrategy(DiskCacheStrategy.ALL);
        this.mGiftScene = mGiftScene;
    }


    /**
     * Queue-less variant: the popup has only the online page, and isHost controls the invite
     * buttons.
     */
    public MemberListPopouWindow(BaseAppActivity activity, boolean isHost, int mGiftScene) {
        this.activity = activity;
        this.isHost = isHost;
        showOrderList = false;
        requestOptions = new RequestOptions().transforms(new RoundedCorners(180)).diskCacheStrategy(DiskCacheStrategy.ALL);
        this.mGiftScene = mGiftScene;
    }


    /**
     * Page requested by the last showPopouWindow call; updateUi clamps it to the pages that exist.
     */
    int position;

    /**
     * Does nothing while the popup is already showing, so a repeat call cannot stack a second
     * window or replace the lists under the visible one.
     */
    public void showPopouWindow(List<Common.PkPlayerInfo> playerInfoList, List<VoiceRoomBean> mikeRequestOrderList, List<VoiceRoomBean> mikeMemberList, int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        this.position = position;

        // Must run before create(), because getChildView reads mAllMemberList and
        // mMikeRequestOrderList when the popup content is bound.
        initAllMemberList(playerInfoList, mikeMemberList);
        // The queue list is copied rather than kept, so later changes to the caller's list do not
        // reach the adapter.
        if (showOrderList) {
            mMikeRequestOrderList.clear();
            mMikeRequestOrderList.addAll(mikeRequestOrderList);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.popou_member_list, null, false);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setOutsideTouchable(true)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.popou_height))//设置弹窗的宽高
                .setBackGroundLevel(0.5f)//设置弹窗外部阴影度
                .setAnimationStyle(R.style.AnimUp)//设置弹窗动画
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's decor view so it slides up from the bottom of the whole
        // screen.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Hands the popup to the activity so the activity also holds a reference to the currently
        // shown window.
        activity.setmPopupWindow(popupWindow);
    }


    /**
     * In a room activity, players on the mike come first, in mikeMemberList order, and everyone
     * else follows in their original order. For example, players A, B, C with B and C on the mike
     * and mikeMemberList [C, B] give [C, B, A]. A player on the mike whose uid has no match in
     * mikeMemberList is not added.
     */
    private void initAllMemberList(List<Common.PkPlayerInfo> playerInfoList, List<VoiceRoomBean> mikeMemberList) {
        List<Common.PkPlayerInfo> list_in_mike = new ArrayList<>();
        List<Common.PkPlayerInfo> list_out_mike = new ArrayList<>();
        // Cleared first because the field is reused across shows; without this, rows from the last
        // show would remain.
        mAllMemberList.clear();

        // Outside a room activity there is no mike state to ask, so the list is kept exactly as
        // given.
        if (activity instanceof BaseRoomActivity) {

            for (Common.PkPlayerInfo playerInfo : playerInfoList) {
                if (((BaseRoomActivity) activity).inMai(playerInfo.getUid() + "")) {
                    list_in_mike.add(playerInfo);
                } else {
                    list_out_mike.add(playerInfo);
                }
            }

            // The outer loop follows mike order and the inner loop finds the matching player; the
            // break stops after the first uid match.
            for (int i = 0; i < mikeMemberList.size(); i++) {
                for (Common.PkPlayerInfo list : list_in_mike) {
                    if (mikeMemberList.get(i).getUid() == list.getUid()) {
                        mAllMemberList.add(list);
                        break;
                    }
                }
            }

            mAllMemberList.addAll(list_out_mike);
        } else {
            mAllMemberList.addAll(playerInfoList);
        }
    }


    RequestOptions requestOptions;

    /**
     * Binds the tab headers and the pager from the inflated layout, then fills the pages. The page
     * listener keeps the tab styling in step with swipes as well as tab taps.
     */
    @Override
    public void getChildView(View view, int layoutResId) {

        viewPager = view.findViewById(R.id.vp);
        tv_tab1 = view.findViewById(R.id.tv_tab1);
        tv_tab2 = view.findViewById(R.id.tv_tab2);
        line = view.findViewById(R.id.line);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets 14sp, dark text and fake bold; the other gets 12sp, grey
                // text and no bold. Case 1 only fires when the queue page exists.
                switch (position) {
                    case 0:
                        tv_tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_tab1.setTextColor(activity.getResources().getColor(R.color.color_363636));
                        tv_tab1.getPaint().setFakeBoldText(true);

                        tv_tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_tab2.setTextColor(activity.getResources().getColor(R.color.color_7b7b7b));
                        tv_tab2.getPaint().setFakeBoldText(false);


                        break;

                    case 1:
                        tv_tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_tab2.setTextColor(activity.getResources().getColor(R.color.color_363636));
                        tv_tab2.getPaint().setFakeBoldText(true);

                        tv_tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        tv_tab1.setTextColor(activity.getResources().getColor(R.color.color_7b7b7b));
                        tv_tab1.getPaint().setFakeBoldText(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called last so the pager adapter is set after the listener is attached.
        updateUi();
    }


    /**
     * Builds one view per page up front: a RecyclerView when the list has rows, or a centred grey
     * 12sp placeholder text when it is empty. The pager then gets one or two pages.
     */
    private void updateUi() {

        List<View> views = new ArrayList<>();
        if (mAllMemberList == null || mAllMemberList.size() == 0) {
            TextView textView = new TextView(activity);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setText("暂时没有在线成员");
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(activity.getResources().getColor(R.color.color_BFBFBF));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            views.add(textView);
        } else {
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            MyAdapter adapter = new MyAdapter(activity, mAllMemberList, R.layout.popou_member_list_item, 0);
            recyclerView.setAdapter(adapter);
            views.add(recyclerView);
        }

        // The queue page is added second, so the online list is always page 0.
        if (showOrderList) {
            if (mMikeRequestOrderList == null || mMikeRequestOrderList.size() == 0) {
                TextView textView = new TextView(activity);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setText("暂时没有人排队");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(activity.getResources().getColor(R.color.color_BFBFBF));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                views.add(textView);
            } else {
                RecyclerView recyclerView = new RecyclerView(activity);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                MyAdapter adapter = new MyAdapter(activity, mMikeRequestOrderList, R.layout.popou_member_list_item, 1);
                recyclerView.setAdapter(adapter);
                views.add(recyclerView);
            }
        }

        // Hides the second tab and the divider when there is no second page, so tapping a missing
        // page is not possible.
        tv_tab2.setVisibility(showOrderList ? View.VISIBLE : View.GONE);
        line.setVisibility(showOrderList ? View.VISIBLE : View.GONE);

        // Tab titles carry the row counts, taken when the pages are built; they are not updated
        // after that.
        tv_tab1.setText("在线列表(" + mAllMemberList.size() + ")");
        tv_tab2.setText("排队列表(" + mMikeRequestOrderList.size() + ")");
        // The adapter serves the pre-built views directly: instantiateItem adds the same instance
        // each time, and isViewFromObject compares by identity, since the view itself is the key.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views == null ? 0 : views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Keeps the requested page in range. For example, a request for page 1 with only the
        // online page gives 1 > 0, so it becomes 0.
        if (position > views.size() - 1) {
            position = views.size() - 1;
        }
        viewPager.setCurrentItem(position);
    }


    /**
     * Row binder shared by both pages. type 0 means the items are Common.PkPlayerInfo; type 1
     * means they are VoiceRoomBean. The item is cast on that basis.
     */
    class MyAdapter extends CommonRecyclerViewAdapter {
        int type = 0;

        public MyAdapter(Context mContext, List mDatas, int layoutId, int type) {
            super(mContext, mDatas, layoutId);
            this.type = type;
        }

        @Override
        public void contentConvert(RecyclerViewViewHolder holder, Object item, final int position) {

            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_subtitle = (TextView) holder.getView(R.id.tv_subtitle);
            TextView tv_status = (TextView) holder.getView(R.id.tv_status);
            ImageView avatar = (ImageView) holder.getView(R.id.avatar);
            ImageView img_sex = (ImageView) holder.getView(R.id.img_sex);
            TextView tv_exit = (TextView) holder.getView(R.id.tv_exit);
            TextView tv_aixin = (TextView) holder.getView(R.id.tv_aixin);
            TextView tv_shoot = (TextView) holder.getView(R.id.tv_shoot);
            TextView tv_inmai = (TextView) holder.getView(R.id.tv_inmai);
            TextView tv_invite = (TextView) holder.getView(R.id.tv_invite);
            View layout_aixin = holder.getView(R.id.layout_aixin);

            switch (type) {
                case 0:
                    Common.PkPlayerInfo user = (Common.PkPlayerInfo) item;
                    tv_name.setText(user.getName());
                    tv_subtitle.setText(getSubtitle(user.getAge(), user.getConstellation(), user.getLocaltion()));
                    // The placeholder shows the default head image while the avatar loads or when
                    // it has none.
                    Glide.with(activity).load(user.getHeadImage()).apply(requestOptions.placeholder(R.drawable.mine_head_bg)).into(avatar);
                    tv_status.setVisibility(View.GONE);

                    // In a single voice room the popularity layout is hidden, and an on-mike tag
                    // appears for players on the mike. A host also sees an invite button on every
                    // row that is not on the mike.
                    if (activity instanceof VoiceRoomActivity) {
                        layout_aixin.setVisibility(View.GONE);
                        tv_status.setVisibility(View.GONE);
                        tv_exit.setVisibility(View.GONE);
                        tv_inmai.setVisibility(((VoiceRoomActivity) activity).inMai(user.getUid() + "") ? View.VISIBLE : View.GONE);
                        if (isHost) {
                            tv_invite.setVisibility(tv_inmai.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        } else {
                            tv_invite.setVisibility(View.GONE);
                        }
                        // The listener is set even when the button is hidden. It sends a socket
                        // invite carrying the player's uid and the room id as strings.
                        tv_invite.setOnClickListener((v) -> {
                            VoiceRoomSockectMgr.getInstance().sendSokectInviteMaiData(user.getUid() + "", ((VoiceRoomActivity) activity).getmRoomId() + "");
                        });
                    } else if (activity instanceof VoiceDoubleRoomActivity) {
                        layout_aixin.setVisibility(View.VISIBLE);
                        tv_inmai.setVisibility(View.GONE);
                        tv_invite.setVisibility(View.GONE);
                        tv_status.setVisibility(((VoiceDoubleRoomActivity) activity).inMai(user.getUid() + "") ? View.VISIBLE : View.GONE);
                    }

                    img_sex.setImageResource(user.getSex() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                    // The exit button is never shown on the online page, whichever branch ran
                    // above.
                    tv_exit.setVisibility(View.GONE);
                    tv_aixin.setText(CommonUtils.formatNum(user.getPopularity()));
                    // The logged-in user's own row shows the popularity label without an arrow;
                    // other rows show the send label with a trailing arrow.
                    if (AccountManager.newInstance().getLoginUid().equals(user.getUid() + "")) {
                        tv_shoot.setText("人气值");
                        tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        tv_shoot.setText("发射");
                        tv_shoot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mine_userifo_edit_next, 0);
                    }
                    // Opens the popularity popup for this player with the gift scene and the
                    // numeric room id. This popup is dismissed right after the other is shown.
                    // When the other popup closes, its listener shows this one again only if it is
                    // not already showing.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopularityPopouWindow popouWindow = new PopularityPopouWindow(activity, user.getUid() + "");
                            popouWindow.setGiftScene(mGiftScene);
                            popouWindow.setRoomId(Integer.parseInt(((BaseRoomActivity) activity).mRoomId));
                            popouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (popupWindow != null && !popupWindow.isShowing()) {
                                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                            popouWindow.showPopouWindow(activity.getWindow().getDecorView());
                            popupWindow.dismiss();
                        }
                    });
                    break;

                // Queue rows: only the logged-in user's own entry shows the exit button, and all
                // other entries show the popularity layout instead.
                case 1:
                    VoiceRoomBean user1 = (VoiceRoomBean) item;
                    tv_name.setText(user1.getName());
                    tv_subtitle.setText(getSubtitle(user1.getAge(), user1.getConstellation(), user1.getLocaltion()));
                    Glide.with(activity).load(user1.getHead_image()).apply(requestOptions.placeholder(R.drawable.mine_head_bg)).into(avatar);
                    tv_status.setVisibility(View.GONE);
                    img_sex.setImageResource(user1.getSex() == 1 ? R.drawable.ic_voice_room_man : R.drawable.ic_voice_room_woman);
                    if (AccountManager.newInstance().getLoginUid().equals(user1.getUid() + "")) {
                        tv_exit.setVisibility(View.VISIBLE);
                        layout_aixin.setVisibility(View.GONE);
                    } else {
                        tv_exit.setVisibility(View.GONE);
                        layout_aixin.setVisibility(View.VISIBLE);
                    }
                    // Only acts in a double room. It sends a mike request whose command is chosen
                    // by room type: "390" selects the DC command, and any other value selects the
                    // AC one. The remaining arguments are passed as 1, 0, the room id and 0.
                    tv_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof VoiceDoubleRoomActivity) {
                                String mRoomId = ((VoiceDoubleRoomActivity) activity).getmRoomId();
                                VoiceRoomSockectMgr.getInstance().sendSokectRequestMaiData((short) ("390".equals(((BaseRoomActivity) activity).mRoomType) ? Common.PLATFORM_CMD.CMD_PLF_DC_MIKE_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_MIKE_REQ).getNumber(),
                                        1, 0, mRoomId, 0);
                            }
                        }
                    });
                    tv_aixin.setText(CommonUtils.formatNum(user1.getPopularity()));
                    // Same popup handoff as on the online page, except the room id comes from the
                    // double-room activity's getter.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopularityPopouWindow popouWindow = new PopularityPopouWindow(activity, user1.getUid() + "");
                            popouWindow.setGiftScene(mGiftScene);
                            popouWindow.setRoomId(Integer.parseInt(((VoiceDoubleRoomActivity) activity).getmRoomId()));
                            popouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    if (popupWindow != null && !popupWindow.isShowing()) {
                                        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                            popouWindow.showPopouWindow(activity.getWindow().getDecorView());
                            popupWindow.dismiss();
                        }
                    });
                    break;

            }
            // Set for both row types. It checks the item's runtime type to get the uid and head
            // image, and opens the love dialog only for users other than the logged-in one.
            layout_aixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof Common.PkPlayerInfo) {
                        Common.PkPlayerInfo user = (Common.PkPlayerInfo) item;
                        if (!AccountManager.newInstance().getLoginUid().equals(user.getUid() + "")) {
                            new SendLoveDialog(activity, user.getUid(), user.getHeadImage()).show();
                        }
                    } else if (item instanceof VoiceRoomBean) {
                        VoiceRoomBean user1 = (VoiceRoomBean) item;
                        if (!AccountManager.newInstance().getLoginUid().equals(user1.getUid() + "")) {
                            new SendLoveDialog(activity, user1.getUid(), user1.getHead_image()).show();
                        }
                    }

                }
            });

        }

    }

    /**
     * Tab taps move the pager, and the page listener then restyles the tabs. tv_tab2 can only be
     * tapped when the second page exists, because it is hidden otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 拼接年龄、星座和所在地，以“·”分隔
     */
    private String getSubtitle(int age, String constellation, String location) {
        // Each part brings its own leading separator, and a leading one is stripped at the end.
        // For example, age 20, constellation X and no location give "20岁·X". Age 0 with X and Y
        // gives "·X·Y", which becomes "X·Y". An age of 0 or less with both strings empty gives "".
        String str = (age <= 0 ? "" : age + "岁") + (TextUtils.isEmpty(constellation) ? "" : "·" + constellation)
                + (TextUtils.isEmpty(location) ? "" : "·" + location);
        if (str.startsWith("·")) {
            return str.substring(1);
        }
        return str;
    }
}
