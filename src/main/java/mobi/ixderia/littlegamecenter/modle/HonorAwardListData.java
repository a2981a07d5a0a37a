/*
 * Wraps a list of HonorAwardList entries. The getter is named getList, while the setter is named
 * setLists.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class HonorAwardListData {

    private List<HonorAwardList> list;


    public List<HonorAwardList> getList() {
        return list;
    }

    public void setLists(List<HonorAwardList> list) {
        this.list = list;
    }


}
