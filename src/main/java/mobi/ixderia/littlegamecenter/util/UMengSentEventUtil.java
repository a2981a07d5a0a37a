/*
 * Turns a game id string into one fixed UMengEventUtil.UMengEvent constant and passes it, with the
 * caller's Context, to UMengEventUtil.onEvent. Each public static method covers one event family:
 * general game clicks, mai clicks, hut clicks, ending-ad shows and ending-ad requests. Each has
 * its own if/else chain over string literals, so a call fires at most one event, and an id outside
 * that chain fires none. The class holds no state, so the methods may be called in any order and
 * by any caller that has a Context.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

/**
 * Has only static methods and no fields. Every method returns void and reports nothing back, so a
 * caller cannot tell whether its id was matched.
 */
public class UMengSentEventUtil {

    /**
     * Tests gameId against 42 literal ids in turn and stops at the first match. The literals are
     * all distinct, so reordering the branches does not change which event fires. The literal sits
     * on the left of equals, so a null gameId matches nothing and the method returns quietly
     * instead of throwing at the comparison. Matching is exact text: "320" fires game_click_320,
     * while "0320" or " 320" fire nothing.
     */
    public static void clickGameType(Context mContext, String gameId) {
        if ("1".equals(gameId)) {
            // Id "1" is the one case here whose constant suffix differs from the id: it fires
            // game_click_0, not a game_click_1 constant.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_0);
        } else if ("320".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_320);
        } else if ("310".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_310);
        } else if ("350".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_350);
        } else if ("10".equals(gameId)) {
            // The same id fires a different constant in each method. Id "10" fires game_click_10
            // here, and mai_game_click_10, game_click_hut_10, ending_ads_show_10 and
            // ending_ads_request_10 in the other four methods. The constant's prefix, not the id,
            // tells which event family was recorded.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_10);
        } else if ("370".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_370);
        } else if ("260".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_260);
        } else if ("20".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_20);
        } else if ("160".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_160);
        } else if ("380".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_380);
        } else if ("30".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_30);
        } else if ("180".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_180);
        } else if ("90".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_90);
        } else if ("40".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_40);
        } else if ("200".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_200);
        } else if ("70".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_70);
        } else if ("230".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_230);
        } else if ("290".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_290);
        } else if ("120".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_120);
        } else if ("400".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_400);
        } else if ("100".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_100);
        } else if ("430".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_430);
        } else if ("300".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_300);
        } else if ("130".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_130);
        } else if ("60".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_60);
        } else if ("330".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_330);
        } else if ("210".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_210);
        } else if ("410".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_410);
        } else if ("240".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_240);
        } else if ("170".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_170);
        } else if ("80".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_80);
        } else if ("360".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_360);
        } else if ("190".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_190);
        } else if ("340".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_340);
        } else if ("110".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_110);
        } else if ("420".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_420);
        } else if ("220".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_220);
        } else if ("150".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_150);
        } else if ("280".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_280);
        } else if ("50".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_50);
        } else if ("140".equals(gameId)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_140);
        } else if ("250".equals(gameId)) {
            // A new id needs both its own branch and its own game_click_ constant here. There is
            // no fallback event, so an id missing from the chain leaves no trace.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_250);
        }
    }


    /**
     * Follows the same pattern as clickGameType but fires mai_game_click_ constants over a
     * narrower set of 30 ids, all of which also occur in clickGameType. Ids handled there but not
     * here, such as "350" or "430", fire nothing through this method. A null or unmatched game_id
     * likewise returns without an event, because each comparison puts the literal first.
     */
    public static void clickMaiGameType(Context mContext, String game_id) {
        if ("1".equals(game_id)) {
            // As in clickGameType, id "1" maps to the _0 constant, here mai_game_click_0, rather
            // than to a constant ending in _1.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_0);
        } else if ("320".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_320);
        } else if ("310".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_310);
        } else if ("10".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_10);
        } else if ("260".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_260);
        } else if ("300".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_300);
        } else if ("100".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_100);
        } else if ("150".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_150);
        } else if ("190".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_190);
        } else if ("220".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_220);
        } else if ("240".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_240);
        } else if ("230".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_230);
        } else if ("80".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_80);
        } else if ("330".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_330);
        } else if ("60".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_60);
        } else if ("90".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_90);
        } else if ("340".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_340);
        } else if ("20".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_20);
        } else if ("180".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_180);
        } else if ("140".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_140);
        } else if ("130".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_130);
        } else if ("120".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_120);
        } else if ("210".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_210);
        } else if ("110".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_110);
        } else if ("170".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_170);
        } else if ("70".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_70);
        } else if ("160".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_160);
        } else if ("50".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_50);
        } else if ("40".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_40);
        } else if ("30".equals(game_id)) {
            // The chain ends here without an else, so any game_id other than the 30 listed falls
            // through silently.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.mai_game_click_30);
        }
    }

    /**
     * Fires game_click_hut_ constants for 27 ids. Unlike the two methods above, it has no branch
     * for "1", so that id fires nothing here. It does include "360" and "430", which
     * clickMaiGameType lacks. The comparison is literal-first, so a null game_id is simply
     * unmatched.
     */
    public static void clickGameFromVoiceDouble(Context mContext, String game_id) {
        if ("180".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_180);
        } else if ("40".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_40);
        } else if ("260".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_260);
        } else if ("30".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_30);
        } else if ("300".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_300);

        } else if ("200".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_200);
        } else if ("210".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_210);
        } else if ("70".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_70);
        } else if ("110".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_110);
        } else if ("230".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_230);
        } else if ("190".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_190);
        } else if ("290".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_290);
        } else if ("100".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_100);
        } else if ("240".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_240);
        } else if ("140".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_140);
        } else if ("280".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_280);
        } else if ("150".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_150);
        } else if ("20".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_20);
        } else if ("130".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_130);
        } else if ("10".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_10);
        } else if ("90".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_90);
        } else if ("170".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_170);
        } else if ("50".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_50);
        } else if ("60".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_60);
        } else if ("160".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_160);
        } else if ("360".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_360);
        } else if ("430".equals(game_id)) {
            // This is the last hut branch, with no else after it. An id valid for clickGameType,
            // such as "320", reaches the end of this chain and fires nothing.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.game_click_hut_430);
        }
    }

    /**
     * Fires an ending_ads_show_ constant for 20 ids. The id set is exactly the one in
     * endiingAdsRequest, listed in a different order. A game added to only one of the two chains
     * would record one event of the show/request pair and never the other. Ids outside the set,
     * including "1" and "320", fire nothing.
     */
    public static void endiingAdsShow(Context mContext, String game_id) {
        if ("430".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_430);
        } else if ("280".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_280);
        } else if ("260".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_260);
        } else if ("60".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_60);
        } else if ("300".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_300);
        } else if ("240".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_240);
        } else if ("210".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_210);
        } else if ("230".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_230);
        } else if ("140".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_140);
        } else if ("170".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_170);
        } else if ("180".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_180);
        } else if ("110".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_110);
        } else if ("150".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_150);
        } else if ("100".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_100);
        } else if ("130".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_130);
        } else if ("70".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_70);
        } else if ("50".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_50);
        } else if ("10".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_10);
        } else if ("20".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_20);
        } else if ("40".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_show_40);
        }
    }

    /**
     * Pairs with endiingAdsShow: it covers the same 20 ids but fires ending_ads_request_ constants
     * instead. For example, "60" fires ending_ads_request_60 here and ending_ads_show_60 there.
     * The exact-match rule and null handling are the same as in the other methods.
     */
    public static void endiingAdsRequest(Context mContext, String game_id) {
        if ("430".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_430);
        } else  if ("60".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_60);
        } else  if ("280".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_280);
        } else  if ("260".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_260);
        } else  if ("300".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_300);
        } else  if ("240".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_240);
        } else  if ("170".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_170);
        } else  if ("230".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_230);
        } else  if ("180".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_180);
        } else  if ("140".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_140);
        } else  if ("210".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_210);
        } else  if ("150".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_150);
        } else  if ("110".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_110);
        } else  if ("100".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_100);
        } else  if ("50".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_50);
        } else  if ("130".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_130);
        } else  if ("70".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_70);
        } else  if ("10".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_10);
        } else  if ("40".equals(game_id)) {
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_40);
        } else  if ("20".equals(game_id)) {
            // The chain ends here without an else, so an unmatched or null game_id leaves the
            // method having fired nothing. The blank line before the closing brace has no effect.
            UMengEventUtil.onEvent(mContext, UMengEventUtil.UMengEvent.ending_ads_request_20);
        }

    }


}
