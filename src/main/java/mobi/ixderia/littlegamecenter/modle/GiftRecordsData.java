/*
 * Pairs a list of GiftRecordsList rows with month_sum. month_sum is kept as a string, so any
 * arithmetic on it needs parsing, and the list is null until set.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class GiftRecordsData {

    private List<GiftRecordsList> list;
    private String month_sum;

    public List<GiftRecordsList> getList() {
        return list;
    }

    public void setList(List<GiftRecordsList> list) {
        this.list = list;
    }

    public String getMonth_sum() {
        return month_sum;
    }

    public void setMonth_sum(String month_sum) {
        this.month_sum = month_sum;
    }
}
