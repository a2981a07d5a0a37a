/*
 * One charge record whose coin, act_time and rmb are all strings, read-only through getters.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;

public class ChargeRecordList implements Serializable {
    private String coin;
    private String act_time;
    private String rmb;

    public String getCoin() {
        return coin;
    }

    public String getAct_time() {
        return act_time;
    }

    public String getRmb() {
        return rmb;
    }
}
