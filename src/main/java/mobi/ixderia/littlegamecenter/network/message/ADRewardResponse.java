/*
 * Turns the ad reward payload into one ADReward object with Gson, or leaves it null when the
 * payload is empty or starts with "[]".
 */
package mobi.ixderia.littlegamecenter.network.message;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.ADReward;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

/*
 * 广告奖励次数获取
 */
public class ADRewardResponse extends BaseAppResponse {

    ADReward mADReward;

    @Override
    public void parseJsonData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // A payload starting with "[]" carries no object, so parsing is skipped and mADReward
        // stays null unless the setter filled it.
        if (data.startsWith("[]")) {
            return;
        }

        mADReward = mGson.fromJson(data, ADReward.class);
    }

    public ADReward getmADReward() {
        return mADReward;
    }

    public void setmADReward(ADReward mADReward) {
        this.mADReward = mADReward;
    }
}
