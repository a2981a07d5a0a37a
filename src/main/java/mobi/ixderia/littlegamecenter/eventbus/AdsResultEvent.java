/*
 * Holds one int result code for an ad display; the class declares four codes, but the constructor
 * and setter accept any int.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/**
 * 三方广告展示结果
 */
public class AdsResultEvent {

    public static final int ADS_RESULT_SUCCESS = 100;
    public static final int ADS_RESULT_FAIL = 200;
    public static final int ADS_RESULT_REWARD = 300;
    public static final int ADS_RESULT_CLOSE = 400;
    private int adsResultType;

    public AdsResultEvent(int adsResultType) {
        this.adsResultType = adsResultType;
    }

    public int getAdsResultType() {
        return adsResultType;
    }

    public void setAdsResultType(int adsResultType) {
        this.adsResultType = adsResultType;
    }
}
