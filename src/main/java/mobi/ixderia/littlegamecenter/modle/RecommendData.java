/*
 * Wraps a list of RecommendList entries; the list is null when the parsed data has none.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class RecommendData implements Serializable {
    private List<RecommendList> list;

    public List<RecommendList> getList() {
        return list;
    }
}
