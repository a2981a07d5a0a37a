/*
 * Wraps the list of charge-record entries in one holder; the list is null until setList is called.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

/**
 *    desc   : 充值记录实体类
 */
public class ChargeRecord {
    private List<ChargeRecordList> list;

    public List<ChargeRecordList> getList() {
        return list;
    }

    public void setList(List<ChargeRecordList> list) {
        this.list = list;
    }
}
