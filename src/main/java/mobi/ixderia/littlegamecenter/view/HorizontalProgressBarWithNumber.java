/*
 * A horizontal progress bar drawn as a rounded reached segment and a rounded unreached segment,
 * with an optional bitmap marking the current position. The paint, colours, bar heights, bitmap
 * and mIfDrawText come from BaseProgressBar. onMeasure stores the content width in mRealWidth, and
 * onDraw uses that width to place every part.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressBarWithNumber extends BaseProgressBar {

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size, whatever the spec mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
        mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // For a non-exact spec the height is the padding plus the largest of the two bar heights
        // and the text height. With no padding, bars of 10 and 6 and text of 20, it is 20, cut to
        // 15 under an AT_MOST of 15.
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = (mPaint.descent() - mPaint.ascent());
            result = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), Math.abs(textHeight)));
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the content's left edge on the vertical centre, so the bars hang
        // down from the centre line.
        canvas.translate(getPaddingLeft(), getHeight() / 2);
        boolean noNeedUnReach = false;
        // With mRealWidth 500, progress 40 and max 100, the split falls at 200.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (mRealWidth * radio);
        String text = getProgress() + "%";
        float mTextWidth = mPaint.measureText(text);
        float mTextHeight = (mPaint.descent() + mPaint.ascent());
        // Near the end the split is held 2 px short of the right edge and the unreached part is
        // dropped: progress 100 gives 498, and only the reached bar is drawn.
        if ((progressPosX + 2) > mRealWidth) {
            progressPosX = mRealWidth - 2;
            noNeedUnReach = true;
        }
//        绘制已到达的进度
        if (progressPosX > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedProgressBarHeight);

            RectF rectF = new RectF();
            rectF.left = 0;
            rectF.top = 0;
            rectF.right = progressPosX;
            rectF.bottom = mReachedProgressBarHeight;
            canvas.drawRoundRect(rectF,20,20,mPaint);
        }
//        绘制未到达的进度
        if (!noNeedUnReach) {
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
            RectF rectF = new RectF();
            rectF.left = progressPosX;
            // The unreached bar is centred within the reached bar's height: heights of 10 and 6
            // give a top of 2 and a bottom of 8.
            rectF.top = (mReachedProgressBarHeight - mUnReachedProgressBarHeight) / 2.0f;
            rectF.right = mRealWidth;
            rectF.bottom = (mReachedProgressBarHeight - mUnReachedProgressBarHeight) / 2.0f + mUnReachedProgressBarHeight;
            canvas.drawRoundRect(rectF,20,20,mPaint);

        }
//        绘制进度指示图片
        if (mIfDrawText) {
            mPaint.setColor(mTextColor);

            if (bitmap!=null) {
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight()/2 + dp2px(1);
                // The bitmap's right edge sits 2dp past the split, and its top sits half its
                // height plus 1dp above the centre line.
                canvas.drawBitmap(bitmap, progressPosX - imageWidth + dp2px(2), -imageHeight, mPaint);
            }


        }
        // Restoring undoes the translation so it does not carry into later drawing.
        canvas.restore();
    }
}
