/*
 * Wraps a list of InteractiveData entries. The getter returns the stored reference, which is null
 * until set.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class InteractiveList {
    private List<InteractiveData> list;

    public List<InteractiveData> getList() {
        return list;
    }

    public void setList(List<InteractiveData> list) {
        this.list = list;
    }
}
