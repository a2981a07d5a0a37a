/*
 * Integer game id constants for other code to compare against. The values don't follow the index
 * in the names: game_3 is 81 and game_4 is 20. game_13 appears out of order near the end, with the
 * value 1.
 */
package mobi.ixderia.littlegamecenter.game;

public class GameIdList {
    public final static int game_0 = 10;
    public final static int game_1 = 30;
    public  final static int game_2 =40;
    public final static int game_3=81;
    public final static int game_4=20;
    public final static int game_5=50;
    public final static int game_6=70;
    public final static int game_7=130;
    public final static int game_8=100;
    public final static int game_9=150;
    public final static int game_10=110;
    public final static int game_11 =60;
    public final static int game_12=180;
    public final static int game_14=160;
    public final static int game_15=140;
    public final static int game_16=170;
    public final static int game_17=90;
    public final static int game_18=210;
    public final static int game_19=230;
    public final static int game_20 = 300;
    public final static int game_21 = 220;
    public final static int game_22 = 310;
    public final static int game_23 = 380;

    /**
     * game and game_no are both 0, so they cannot both be case labels in the same switch.
     */
    public final static int game = 0;

    public final static int game_13 = 1;

    public  final static int game_no=0;

}
