/*
 * Feeds a RecyclerView of voice-room categories, with an extra banner row at the top whenever the
 * banner list is non-empty. setData fills the category and banner lists. getItemCount,
 * getItemViewType and getCategoryBean all shift positions by one while the banner is shown, and
 * onCreateViewHolder picks a layout from the returned view type. Category rows show up to three
 * room slots or an empty panel, while heart-break rows hand their content to HeartBreakViewHolder.
 * Taps pass checkIsLogin first, then either ask the OnCreateListener to create a room or query the
 * user's current room through VoiceRoomManager before leaving it and starting a room activity.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.common.ViewClickScaleHelper;
import mobi.ixderia.littlegamecenter.dialog.LoginDialog;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.Banner;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.BannerRoundView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomDetailActivity;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder.HeartBreakViewHolder;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.IListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategoryBean;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomPageCategorySubBean;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;
import mobi.ixderia.littlegamecenter.webgame.WebViewCommonActivity;

public class VoiceListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Category rows in display order; setData replaces the list's contents in place and never
     * replaces the list itself.
     */
    private List<VoiceRoomPageCategoryBean> voiceRoomPageCategoryBeanList = new ArrayList<>();

    /**
     * Returned only for position 0 while a banner is shown, and distinct from the other three
     * values getItemViewType can return.
     */
    private static final int VIEW_TYPE_BANNER = -1;
    private static final int VIEW_TYPE_GAME = 1;

    /**
     * Compared with VoiceRoomPageCategoryBean.getType(). A party category still uses the game-row
     * layout, but with party artwork and a bare player count.
     */
    private static final int VIEW_TYPE_PARTY = 270;
    private static final int VIEW_TYPE_HEART_BREAK = 390;

    /**
     * Null or empty means no banner row; see showBanner.
     */
    private List<Banner> bannerList;
    private VoiceRoomPageCategorySubBean mCurrentClickBean;
    private static final long CLICK_INTERVAL_TIME = 1000;
    /**
     * Shared by the click listener of every empty panel, so the 1000 ms window spans all rows, not
     * just one.
     */
    private long lastClickTime;
    /**
     * May be unset; every call site checks it for null before calling onCreate.
     */
    private OnCreateListener onCreateListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // VIEW_TYPE_PARTY and any unmatched type fall to the last branch and share the game layout
        // with VIEW_TYPE_GAME.
        if (viewType == VIEW_TYPE_GAME){
            return new VoiceListNewAdapter.GamePlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_room_more_game, parent, false));
        }else if (viewType == VIEW_TYPE_HEART_BREAK){
            return new HeartBreakViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_room_heart_break_play, parent, false));
        }else if (viewType == VIEW_TYPE_BANNER){
            return new VoiceListNewAdapter.BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_banner, parent, false));
        }else {
            return new VoiceListNewAdapter.GamePlayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_room_more_game, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ViewClickScaleHelper.setView(holder.itemView);
        // The banner row has no category bean, so it binds from bannerList and returns early;
        // otherwise getCategoryBean(0) would ask for index -1.
        if (holder instanceof VoiceListNewAdapter.BannerViewHolder) {
            ((VoiceListNewAdapter.BannerViewHolder) holder).bindView(position, bannerList);
            return;
        }

        VoiceRoomPageCategoryBean voiceRoomPageCategoryBean = getCategoryBean(position);
        if (voiceRoomPageCategoryBean == null) return;

        if (holder instanceof GamePlayViewHolder) {
            GamePlayViewHolder gamePlayViewHolder = (GamePlayViewHolder) holder;
            gamePlayViewHolder.tvTitle.setText(voiceRoomPageCategoryBean.getTitle());
            // Party rows take their title icon from a local drawable and other rows from the
            // category's icon url; each kind passes a different default background drawable.
            if (voiceRoomPageCategoryBean.getType() == VIEW_TYPE_PARTY){
                gamePlayViewHolder.ivTitle.setImageWithUrl("", R.drawable.ic_voice_room_party);
                gamePlayViewHolder.ivBg.setImageWithUrl(voiceRoomPageCategoryBean.getBg(),R.drawable.bg_voice_room_party);
            }else {
                gamePlayViewHolder.ivTitle.setImageWithUrl(voiceRoomPageCategoryBean.getIcon());
                gamePlayViewHolder.ivBg.setImageWithUrl(voiceRoomPageCategoryBean.getBg(),R.drawable.bg_voice_room_multiplayer);
            }

            if (voiceRoomPageCategoryBean.getSub()!=null&&voiceRoomPageCategoryBean.getSub().size()>0){
                gamePlayViewHolder.rlEmpty.setVisibility(View.INVISIBLE);
                // Always fills exactly three slots: slot i gets sub item i when the list is long
                // enough, otherwise null, which setChildViewInfo shows as a create-room slot. For
                // example, two sub rooms fill cl1 and cl2 and turn cl3 into a create slot; sub
                // items past the third are not shown.
                for (int i=0;i<3;i++){
                    VoiceRoomPageCategorySubBean childBean=voiceRoomPageCategoryBean.getSub().size()>i?voiceRoomPageCategoryBean.getSub().get(i):null;
                    ConstraintLayout childView=null;
                    if (i==0){
                        childView=gamePlayViewHolder.cl1;
                    }
                    if (i==1){
                        childView=gamePlayViewHolder.cl2;
                    }
                    if (i==2){
                        childView=gamePlayViewHolder.cl3;
                    }
                    // The max player count travels as a string and is used only for the
                    // count-over-max label of non-party rooms.
                    setChildViewInfo(childView,childBean,voiceRoomPageCategoryBean.getMax_players_num()+"",voiceRoomPageCategoryBean.getType(),voiceRoomPageCategoryBean.getTitle());

                    gamePlayViewHolder.cl1.setVisibility(View.VISIBLE);
                    gamePlayViewHolder.cl2.setVisibility(View.VISIBLE);
                    gamePlayViewHolder.cl3.setVisibility(View.VISIBLE);
                }
            }else {
                // With no sub rooms only the empty panel is visible, and tapping it asks to create
                // a room of this category's type.
                ViewClickScaleHelper.setView(gamePlayViewHolder.rlEmpty);
                gamePlayViewHolder.rlEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ignore repeated clicks within the interval
                        if (System.currentTimeMillis() - lastClickTime < CLICK_INTERVAL_TIME) {
                            // The timestamp is refreshed even for an ignored click, so each tap is
                            // compared with the one just before it. After an accepted click at 0
                            // ms, clicks at 600 and 1200 ms are both dropped.
                            lastClickTime = System.currentTimeMillis();
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();

                        // Creation needs both a logged-in user and a listener. A logged-out tap
                        // only opens the login dialog, and it has already reset the click timer.
                        if (checkIsLogin(v.getContext()) && onCreateListener != null){
                            onCreateListener.onCreate(voiceRoomPageCategoryBean.getType()+"");
                        }
                    }
                });
                gamePlayViewHolder.rlEmpty.setVisibility(View.VISIBLE);
                gamePlayViewHolder.cl1.setVisibility(View.INVISIBLE);
                gamePlayViewHolder.cl2.setVisibility(View.INVISIBLE);
                gamePlayViewHolder.cl3.setVisibility(View.INVISIBLE);

            }

            // The whole row opens the detail screen, passing the category type as room_id and the
            // title as room_name. It is set on every game row, whether or not it has sub rooms.
            gamePlayViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VoiceRoomDetailActivity.class);
                    intent.putExtra("room_id",voiceRoomPageCategoryBean.getType()+"");
                    intent.putExtra("room_name",voiceRoomPageCategoryBean.getTitle()+"");
                    context.startActivity(intent);
                }
            });


        }else if(holder instanceof HeartBreakViewHolder){
            ViewClickScaleHelper.setView(holder.itemView);
            HeartBreakViewHolder heartBreakViewHolder = (HeartBreakViewHolder) holder;
            heartBreakViewHolder.bindView(position,voiceRoomPageCategoryBean);
            // Heart-break taps go through jumpToRoom after login, using the category's hall id and
            // hall name rather than a sub room.
            heartBreakViewHolder.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    if (checkIsLogin(context)){
                        jumpToRoom(voiceRoomPageCategoryBean);
                    }
                }
            });
        }
    }



    /**
     * Asks the server which room the user is in, then opens this category's hall through
     * VoiceDoubleRoomActivity. An owner of their current room must accept a dialog first, which
     * exits that room. A member exits the old room unless it already is this hall with the
     * heart-break type. A user in no room goes straight in. A request error only shows its message
     * as a toast.
     */
    private void jumpToRoom(VoiceRoomPageCategoryBean voiceRoomPageCategoryBean){
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean s) {
                LogUtils.i("multi_mai", "VoiceListNewAdapter,view,自己的语音房信息"+s);
                if (s != null && s.getIn_room() == 1){
                    if (AccountManager.newInstance().getLoginUid().equals(s.getOwner())){
                        // The dialog and every launch here use the first entry of the
                        // application's activity list rather than a row's context, so that list
                        // must not be empty or get(0) throws.
                        VoiceRoomUtils.showCommonDialog(GameApplication.getsInstance().mActivityList.get(0), "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                            @Override
                            public void success() {
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(s.getRoom_id(),s.getType());
                                VoiceDoubleRoomActivity.startDoubleRoomActivity(GameApplication.getsInstance().mActivityList.get(0),String.valueOf(voiceRoomPageCategoryBean.getHall_id()),voiceRoomPageCategoryBean.getHall_name());
                            }
                        });
                    }else {
                        LogUtils.e("multi_mai", "VoiceListNewAdapter，view非房主，需要先离开mRoomId="+s.getRoom_id());
                        // Example: for hall 12, a user sitting in room "12" of type "390" skips
                        // the exit and simply reopens the hall; any other room id or type is
                        // exited first.
                        if (!String.valueOf(voiceRoomPageCategoryBean.getHall_id()).equals(s.getRoom_id()) || !String.valueOf(VIEW_TYPE_HEART_BREAK).equals(s.getType())){
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(s.getRoom_id(),s.getType());
                        }
                        VoiceDoubleRoomActivity.startDoubleRoomActivity(GameApplication.getsInstance().mActivityList.get(0),String.valueOf(voiceRoomPageCategoryBean.getHall_id()),voiceRoomPageCategoryBean.getHall_name());
                    }
                }else {
                    LogUtils.e("multi_mai", "VoiceListNewAdapter，view不在任何房间");
                    VoiceDoubleRoomActivity.startDoubleRoomActivity(GameApplication.getsInstance().mActivityList.get(0),String.valueOf(voiceRoomPageCategoryBean.getHall_id()),voiceRoomPageCategoryBean.getHall_name());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.e("multi_mai", "VoiceListNewAdapter，voicebean,错误信息"+message);
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Returns true when logged in; otherwise it opens a LoginDialog and returns false, so callers
     * just skip their action. The context must be an Activity or the cast throws.
     */
    private boolean checkIsLogin(Context context) {
        if (AccountManager.newInstance().isLogin()) {
            return true;
        }
        new LoginDialog().show(((Activity) context).getFragmentManager(), "");
        return false;
    }

    /**
     * Maps an adapter position to a list index. While a banner is shown it holds position 0, so
     * position 3 reads index 2; without a banner the two match. It must not be called for the
     * banner position.
     */
    private VoiceRoomPageCategoryBean getCategoryBean(int position) {
        if (showBanner()) {
            return voiceRoomPageCategoryBeanList.get(position - 1);
        } else {
            return voiceRoomPageCategoryBeanList.get(position);
        }
    }

    /**
     * Replaces the categories and the banner from one page bean without notifying the
     * RecyclerView, so the change appears only after a notify call on the adapter. getCategory
     * must not be null, because ArrayList.addAll throws on null; a null banner list just hides the
     * banner row.
     */
    public void setData(VoiceRoomPageBean voiceRoomPageBean) {
        voiceRoomPageCategoryBeanList.clear();
        bannerList = voiceRoomPageBean.getBanner();
        voiceRoomPageCategoryBeanList.addAll(voiceRoomPageBean.getCategory());
    }


    /**
     * Fills one room slot; an empty slot offers creating a room of the given type.
     */
    private void setChildViewInfo(View childView,VoiceRoomPageCategorySubBean subBean,String maxPlayersPumStr,int type,String category){
        // Each slot layout must contain all six ids; findViewById returns null for a missing one,
        // and its first use throws.
        NetworkImageView avatarView = childView.findViewById(R.id.iv_game_head);
        TextView tvRoomNameView = childView.findViewById(R.id.tv_room_name);
        TextView tvRoomNumView = childView.findViewById(R.id.tv_room_num);
        Group visibleGroup = childView.findViewById(R.id.layout_visible);
        TextView tvCreate = childView.findViewById(R.id.tv_create_room);
        ImageView ivBg = childView.findViewById(R.id.iv_bg);

        // A null sub bean is the create-room state: the create label shows, the room details hide
        // and the empty background is applied.
        if (subBean == null){
            tvCreate.setVisibility(View.VISIBLE);
            visibleGroup.setVisibility(View.INVISIBLE);
            ivBg.setBackgroundResource(R.drawable.bg_voice_room_empty);
            ViewClickScaleHelper.setView(childView);
        }else {

            tvCreate.setVisibility(View.INVISIBLE);
            visibleGroup.setVisibility(View.VISIBLE);
            ivBg.setBackgroundResource(R.drawable.bg_voice_room_enter);
            avatarView.setImageWithUrl(subBean.getOwner(),R.drawable.mine_head_bg);
            tvRoomNameView.setText(subBean.getName());

            // Party rooms show only the current count, such as "5"; other rooms show the count
            // over the category maximum, so 3 players of 6 reads "3/6".
            if (type == VIEW_TYPE_PARTY){
                tvRoomNumView.setText(String.format(Locale.CHINA,"%s",subBean.getPlayers_num()));
            }else {
                tvRoomNumView.setText(String.format(Locale.CHINA,"%s/%s",subBean.getPlayers_num()+"",maxPlayersPumStr));
            }
            ViewClickScaleHelper.setView(childView);
        }
        // The listener is replaced on every bind, so it always uses this bind's sub bean and type.
        // A logged-in tap creates a room from an empty slot or enters a filled one; a logged-out
        // tap shows the login dialog and stores the tapped bean in mCurrentClickBean.
        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin(v.getContext())) {
                    if (subBean == null){
                        if (onCreateListener != null) {
                            onCreateListener.onCreate(type+"");
                        }
                    } else {

                        goToVoiceRoom(v,subBean,type,category);
                    }
                } else {
                    mCurrentClickBean = subBean;
                }
            }
        });
    }


    /**
     * Asks the server which room the user is in, then enters subBean's room through
     * VoiceRoomActivity. An owner of a different room must accept a dialog, which exits that room
     * before entering. When the current room is the target itself, nothing is exited and the last
     * argument is true. Any other current room is exited first and the target started with false.
     * A user in no room enters directly, and errors only show a toast.
     */
    private void goToVoiceRoom(View view,VoiceRoomPageCategorySubBean subBean,int type,String category){
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean s) {
                LogUtils.i("multi_mai", "GangUpAdpter,view,自己的语音房信息"+s);
                if (s != null && s.getIn_room() == 1){
                    if (AccountManager.newInstance().getLoginUid().equals(s.getOwner())
                            && !s.getRoom_id().equals(String.valueOf(subBean.getRoom_id()))){
                        // Here the view's context is cast to Activity for both the dialog and the
                        // launch, whereas jumpToRoom uses the application's first activity.
                        VoiceRoomUtils.showCommonDialog((Activity) view.getContext(), "退出自己的房间，才能加入新的语音房", "关闭并加入", new IListener() {
                            @Override
                            public void success() {
                                VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(s.getRoom_id(),s.getType());
                                VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), subBean.getRoom_id()+"",0,type+"", category,false);
                            }
                        });
                    }else {
                        LogUtils.e("multi_mai", "GangUpAdpter，view非房主，需要先离开mRoomId="+s.getRoom_id());
                        if (s.getRoom_id().equals(String.valueOf(subBean.getRoom_id()))){
                            VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), subBean.getRoom_id()+"",0,type+"", category,true);
                        }else {
                            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(s.getRoom_id(),s.getType());
                            VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), subBean.getRoom_id()+"",0,type+"", category,false);
                        }
                    }
                }else {
                    LogUtils.e("multi_mai", "GangUpAdpter，view不在任何房间");
                    VoiceRoomActivity.startRoomActivity((Activity) view.getContext(), subBean.getRoom_id()+"",0,type+"", category,false);
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.e("multi_mai", "GangUpAdpter，view错误信息" + message);
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner only while banners exist. For other rows, type 390 stays 390,
        // type 270 stays 270, and any other type, such as 5, becomes VIEW_TYPE_GAME.
        if (position == 0 && showBanner()) {
            return VIEW_TYPE_BANNER;
        }
        int type = getCategoryBean(position).getType();
        if (type == VIEW_TYPE_PARTY || type == VIEW_TYPE_HEART_BREAK){
            return type;
        }else {
            return VIEW_TYPE_GAME;
        }
    }

    @Override
    public int getItemCount() {
        // One row per category plus one for a shown banner: four categories and a non-empty banner
        // list give 5.
        return voiceRoomPageCategoryBeanList == null ? 0 : voiceRoomPageCategoryBeanList.size() + (showBanner() ? 1 : 0);
    }

    private boolean showBanner() {
        return bannerList != null && bannerList.size() > 0;
    }

    public void setOnCreateListener(OnCreateListener onCreateListener) {
        this.onCreateListener = onCreateListener;
    }

    /**
     * Receives the category type as a decimal string, such as "270", when an empty slot or an
     * empty panel is tapped.
     */
    public interface OnCreateListener {
        void onCreate(String type);
    }

    /**
     * ButterKnife fills these fields in the constructor; the adapter then sets their content
     * directly rather than through bindView.
     */
    class GamePlayViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_bg)
        NetworkImageView ivBg;
        @BindView(R.id.iv_title)
        NetworkImageView ivTitle;
        @BindView(R.id.cl_1)
        ConstraintLayout cl1;
        @BindView(R.id.cl_2)
        ConstraintLayout cl2;
        @BindView(R.id.cl_3)
        ConstraintLayout cl3;
        @BindView(R.id.rl_empty)
        RelativeLayout rlEmpty;

        public GamePlayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindView(int position, Object data) {

        }
    }

    class BannerViewHolder extends BaseViewHolder<List<Banner>> {

        com.youth.banner.Banner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }

        @Override
        public void bindView(int position, List<Banner> data) {
            // Builds the image url list in banner order, so a click position indexes back into
            // data for the matching link. data is non-null here, because this row exists only
            // while showBanner is true.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                list.add(data.get(i).getImg_url());
            }
            banner.setImages(list);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }

                @Override
                public ImageView createImageView(Context context) {
                    return new BannerRoundView(context);
                }
            });
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Clicks while logged out do nothing; logged-in clicks open the clicked
                    // banner's link through WebViewCommonActivity.
                    if (AccountManager.newInstance().isLogin()) {
                        WebViewCommonActivity.jumpActivity(itemView.getContext(), "", data.get(position).getLink());
                    }
                }
            });
            banner.start();
        }
    }
}
