/*
 * Holds one card's data: a drawable id and the profile text fields.
 */
package mobi.ixderia.littlegamecenter.tantan.data;

public class Talent {
    public int headerIcon;
    public String nickname;
    public String cityName;
    public String workYearName;
    public String educationName;
}
