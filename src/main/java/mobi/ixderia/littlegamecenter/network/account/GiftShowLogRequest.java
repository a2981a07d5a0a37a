/*
 * One request class serves three paged log endpoints, chosen by fromWhere. The constructor stores
 * fromWhere and adds the paging and month parameters. getApiUrl later reads the stored value to
 * pick the path.
 */
package mobi.ixderia.littlegamecenter.network.account;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GiftShowLogRequest extends BaseAppRequest {
    private String fromWhere;

    public GiftShowLogRequest(String act, int page, String ym, String fromWhere) {
        this.fromWhere = fromWhere;
        // Every page is fixed at 25 rows, sent as a string.
        addParams("page_rows", String.valueOf(25));
        addParams("ym", ym);
        addParams("page", page);
        // fromWhere must be non-null because equals is called on it. Only the "1" case sends act.
        if (fromWhere.equals("1")) { //1礼物记录 2 收益流水 3 提现流水
            addParams("act", act);
        }
    }

    @Override
    protected String getApiUrl() {
        // "1" selects "/gift/show-log" and "2" selects "/wallet/earnings-log". Any other value,
        // not only "3", falls through to "/wallet/withdrawal-log".
        return fromWhere.equals("1") ? "/gift/show-log" : fromWhere.equals("2") ? "/wallet/earnings-log" : "/wallet/withdrawal-log";
    }
}
