/*
 * Forwards page and event tracking to the Umeng MobclickAgent analytics API. onEvent sends an
 * UMengEvent's name() as the event id, so each constant's exact spelling is what gets reported.
 * The page methods pass their name through unchanged, and the library pairs onPageStart and
 * onPageEnd calls that carry the same name to time a page. The enum holds every event id callers
 * can report through onEvent.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMengEventUtil {
    /**
     * The same string must be passed to onPageEnd for the library to match the two calls.
     */
    public static void onPageStart(String name){
        MobclickAgent.onPageStart(name);
    }

    public static void onPageEnd(String name){
        MobclickAgent.onPageEnd(name);
    }

    /**
     * A null event throws NullPointerException at name(). The context is passed through unchanged.
     */
    public static void onEvent(Context context, UMengEvent event){
        MobclickAgent.onEvent(context, event.name());
    }


    /**
     * Declaration order only affects ordinal() and values(). The reported id comes from name(), so
     * reordering constants changes nothing sent, but renaming one changes its id.
     */
    public static enum UMengEvent{

        /**
         * Numeric suffixes in this group run from 0 to 430 in tens, but not every step has a
         * constant. For example, Enum.valueOf("game_click_270") throws IllegalArgumentException,
         * so any name built from a number must use a listed suffix.
         */
        game_click_0,
        game_click_10,
        game_click_20,
        game_click_30,
        game_click_40,
        game_click_50,
        game_click_60,
        game_click_70,
        game_click_80,
        game_click_90,
        game_click_100,
        game_click_110,
        game_click_120,
        game_click_130,
        game_click_140,
        game_click_150,
        game_click_160,
        game_click_170,
        game_click_180,
        game_click_190,
        game_click_200,
        game_click_210,
        game_click_220,
        game_click_230,
        game_click_240,
        game_click_250,
        game_click_260,
        game_click_280,
        game_click_290,
        game_click_300,
        game_click_310,
        game_click_320,
        game_click_330,
        game_click_340,
        game_click_350,
        game_click_360,
        game_click_370,
        game_click_380,
        game_click_400,
        game_click_410,
        game_click_420,
        game_click_430,
        /**
         * Each suffix in the hut group also exists in the game_click group, though the hut group
         * has fewer of them.
         */
        game_click_hut_10,
        game_click_hut_20,
        game_click_hut_30,
        game_click_hut_40,
        game_click_hut_50,
        game_click_hut_60,
        game_click_hut_70,
        game_click_hut_90,
        game_click_hut_100,
        game_click_hut_110,
        game_click_hut_130,
        game_click_hut_140,
        game_click_hut_150,
        game_click_hut_160,
        game_click_hut_170,
        game_click_hut_180,
        game_click_hut_190,
        game_click_hut_200,
        game_click_hut_210,
        game_click_hut_230,
        game_click_hut_240,
        game_click_hut_260,
        game_click_hut_280,
        game_click_hut_290,
        game_click_hut_300,
        game_click_hut_360,
        game_click_hut_430,
        /**
         * From mai_game_click_0 on, this group is listed out of numeric order. Each of its
         * suffixes also exists in the game_click group.
         */
        mai_game_click_10,
        mai_game_click_20,
        mai_game_click_30,
        mai_game_click_40,
        mai_game_click_50,
        mai_game_click_60,
        mai_game_click_70,
        mai_game_click_80,
        mai_game_click_90,
        mai_game_click_100,
        mai_game_click_110,
        mai_game_click_120,
        mai_game_click_130,
        mai_game_click_140,
        mai_game_click_150,
        mai_game_click_160,
        mai_game_click_170,
        mai_game_click_180,
        mai_game_click_190,
        mai_game_click_0,
        mai_game_click_320,
        mai_game_click_240,
        mai_game_click_230,
        mai_game_click_210,
        mai_game_click_330,
        mai_game_click_340,
        mai_game_click_260,
        mai_game_click_220,
        mai_game_click_310,
        mai_game_click_300,
        game_click_home_num,
        home_click_head,
        home_add_friend,
        game_maching_double_exit,
        game_maching_more_exit,//多人游戏匹配退出次
        message_add_friend,
        message_friend_list,
        message_click_list,
        mine_click_edit,
        mine_click_friends,
        mine_click_follows,
        mine_click_fans,
        mine_click_head,
        mine_click_home,
        mine_click_invite,
        mine_click_battle,
        mine_click_advise,
        umeng_shareQQF,
        umeng_shareQQP,
        umeng_shareWXF,
        umeng_shareWXP,
        invite_friend_recommand,//邀请好友页面，推荐好友使用次数(来自邀请好友页面)
        invite_friend_addressLis,//邀请好友页面，通讯录导入人数（来自邀请好友页面）
        chat_click_lianmai,
        chat_click_follow,
        chat_invite_game,
        chat_click_reply,
        chat_click_send,
        chat_click_send_txt,
        chat_click_send_voice,
        chat_click_send_gallery,
        chat_click_send_game,
        chat_click_send_camera,
        game_click_exit,
        game_click_head,
        game_click_lianmai,
        game_dialog_invite_game,
        game_dialog_exit,
        game_another_battle, //再来一局
        game_dialog_invite_accept,
        game_dialog_find_chat,
        game_dialog_return_home,
        game_dialog_follow,
        game_dialog_head,
        friends_list_add_friend,
        umeng_app_search,
        friends_follow_invite,
        fans_list_follow,
        battle_list_follow,
        user_click_follow,
        user_click_hi,//用户信息页发送Hi
        user_click_chat,
        user_click_remark,//备注
        user_click_report,//举报
        edit_click_head,
        edit_click_name,
        edit_click_sex,
        edit_click_age,
        edit_click_location,
        edit_click_write,
        edit_click_phone,
        visit_login_layout,//浏览登陆页时长
        visit_home_layout,//浏览首页停留时长
        visit_not_follow_layout,//关注页面：未登录用户统计数据
        visit_game_ending_dialog,
        /**
         * The reported id is this exact spelling, including the clicl_ prefix. Changing the
         * spelling reports under a different id.
         */
        clicl_qq_login,
        clicl_wechat_login,
        clicl_phone_next,
        clicl_send_code,
        submit_code,
        click_complete_data,
        clicl_phone_login,
        visit_doubleMatch_layout,//双人游戏匹配页面浏览时长
        visit_multiMatch_layout,//多人游戏匹配页面浏览时长
        visit_doubleGame_layout,//双人小游戏游戏页浏览时长
        visit_multiGame_layout,//多人小游戏游戏页浏览时长
        visit_doubleGameResult_layout,//双人小游戏结果页浏览时长
        visit_multiGameResult_layout,//多人小游戏结果页浏览时长
        multigame_dialog_return_home,
        multigame_dialog_invite_game,
        user_click_like,
        home_click_ranking,//点击排行榜
        home_friends_list,
        rank_click_user,
        rank_click_follow,
        click_play_game,
        home_band_longing,
        edittext_band_longing,
        visitor_login,//游客登陆
        loging_new_visitor,//新用户登陆
        loging_new_phone,
        loging_new_wechat,
        loging_new_qq,
        go_in_login_video,//视频登陆页面
        wx_login_video,
        qq_login_video,
        phone_login_video,
        qq_login_dialog,//登陆方式弹框展示
        wx_login_dialog,
        random_login_dialog,
        go_home_by_mai,
        /**
         * Only this request/total pair carries the ywzq001 suffix. The whole string, suffix
         * included, is sent as the id.
         */
        game_ads_request_ywzq001,//请求
        game_ads_total_ywzq001,//总展示
        wallet_mine,//我的钱包
        wallet_my_benefits,//我的福利
        wallet_add_money,//充值
        wallet_select_money_edit,//自定义金额点击打开键盘
        wallet_recharge,
        wallet_recharge_success,
        wallet_benefits_list,//福利记录
        wallet_gift_records,//礼物流水
        wallet_bill_list,//交易记录
        wallet_help_canter,//帮助中心
        room_double_from_home,//双人房来自首页
        room_double_layer_firsr,
        room_double_layer_second,
        room_double_layer_third,
        room_double_how_to_play,
        room_double_contribution_list,//贡献排行榜
        room_double_make,
        room_double_contribution_valu,//贡献值
        room_double_population_valu,//人气值
        //礼物
        room_double_main_love,//房主心水礼物点击
        room_double_main_gift,//房主全部礼物点击
        room_double_hut_gift,//猜拳页面礼物点击
        room_double_chat_gift,//聊天区域礼物点击
        room_double_user_car,//房间内骑车礼物
        room_double_big_emoji,//房间内大动画
        room_double_apply_for_mail,//申请骑士
        room_double_apply_for_goddess,//申请女神
        room_double_exit,
        room_double_add_money,//充值弹窗充值点击
        room_double_edit_money_dialog,
        //猜拳
        room_hut_ready,//游戏准备
        room_double_play_another_game,//再来一局
        room_double_find_abother_people,//房主换人
        //荣誉相关
        honor_award_from_rank,//来自排行榜
        honor_award_from_game,//来自游戏
        honor_award_from_star,//来自红人
        honor_game_from_rank,//来自排行榜
        honor_game_from_user_home,//来自用户详情
        honor_produce_from_game,//来自游戏
        honor_produce_from_star,//来自红人详情
        honor_share_from_qq,
        honor_share_from_weixin,
        honor_share_save,
        honor_share_from_weixin_friend,
        ending_channge_game,//换游戏
        ending_send_emoji,
        /**
         * The ending_ads_show and ending_ads_request groups list the same 21 suffixes in the same
         * order, so each show id has a request counterpart. Each of these suffixes is also a
         * game_click suffix.
         */
        ending_ads_show_430,
        ending_ads_show_280,
        ending_ads_show_260,
        ending_ads_show_60,
        ending_ads_show_300,
        ending_ads_show_240,
        ending_ads_show_230,
        ending_ads_show_210,
        ending_ads_show_170,
        ending_ads_show_140,
        ending_ads_show_160,
        ending_ads_show_180,
        ending_ads_show_110,
        ending_ads_show_150,
        ending_ads_show_100,
        ending_ads_show_130,
        ending_ads_show_70,
        ending_ads_show_50,
        ending_ads_show_20,
        ending_ads_show_10,
        ending_ads_show_40,
        ending_ads_request_430,//请求广告位
        ending_ads_request_280,
        ending_ads_request_260,
        ending_ads_request_60,
        ending_ads_request_300,
        ending_ads_request_240,
        ending_ads_request_230,
        ending_ads_request_210,
        ending_ads_request_170,
        ending_ads_request_140,
        ending_ads_request_160,
        ending_ads_request_180,
        ending_ads_request_110,
        ending_ads_request_150,
        ending_ads_request_100,
        ending_ads_request_130,
        ending_ads_request_70,
        ending_ads_request_50,
        ending_ads_request_20,
        ending_ads_request_10,
        ending_ads_request_40,
        /**
         * These are two show/request pairs with no numeric suffix, split into notAdd and add. The
         * shouw spelling is part of both show ids as sent.
         */
        ending_ads_notAdd_shouw,
        ending_ads_notAdd_request,
        ending_ads_add_shouw,
        ending_ads_add_request,
        /**
         * Upmai, play and ticket each have an _ad and a _pay constant, while create and dialog
         * have only _pay.
         */
        ticket_ad_upmai_ad,//上麦
        ticket_ad_upmai_pay,
        ticket_ad_play_ad,//玩游戏
        ticket_ad_play_pay,
        ticket_ad_ticket_ad,//加门票
        ticket_ad_ticket_pay,
        ticket_ad_create_pay,//创建房间
        /**
         * The last constant has no trailing comma, so a constant added after it needs one here
         * first.
         */
        ticket_ad_dialog_pay//玩游戏费用弹框
    }


};
