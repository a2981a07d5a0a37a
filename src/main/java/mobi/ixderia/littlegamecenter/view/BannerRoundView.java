/*
 * Shows a banner page image that is centre-cropped into rounded corners of 8 dp.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A banner page image with rounded corners.
 */
public class BannerRoundView extends RoundedImageView {

    public BannerRoundView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
    }
}
