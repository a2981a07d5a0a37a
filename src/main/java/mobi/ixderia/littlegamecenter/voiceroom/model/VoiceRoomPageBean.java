/*
 * Holds one voice room page as two lists, banners and categories. Each list is stored and handed
 * back by reference without copying, so a change made through one holder shows through every other
 * holder of the same list.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.io.Serializable;
import java.util.List;
import mobi.ixderia.littlegamecenter.modle.Banner;

public class VoiceRoomPageBean implements Serializable {
    private List<Banner> banner;
    private List<VoiceRoomPageCategoryBean> category;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<VoiceRoomPageCategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<VoiceRoomPageCategoryBean> category) {
        this.category = category;
    }
}
