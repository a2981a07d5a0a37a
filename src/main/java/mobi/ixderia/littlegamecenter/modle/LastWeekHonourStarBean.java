/*
 * Holds two string lists, star_data and top_title. This class enforces no link between them, such
 * as equal length, and each list is null until its setter runs.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.util.List;

public class LastWeekHonourStarBean {
    private List<String> star_data;
    private List<String> top_title;

    public List<String> getTop_title() {
        return top_title;
    }

    public void setTop_title(List<String> top_title) {
        this.top_title = top_title;
    }

    public List<String> getStar_data() {
        return star_data;
    }

    public void setStar_data(List<String> star_data) {
        this.star_data = star_data;
    }
}
