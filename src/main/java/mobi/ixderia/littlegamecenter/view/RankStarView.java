/*
 * Draws a row of stars: the first mStartNum of mCount use the light bitmap and the rest the dark
 * one. init loads the bitmaps and works out the content size, onMeasure uses that size for
 * wrap_content, and onDraw lays the stars left to right from x 0. setStar only redraws, while
 * setMax also changes the width and asks for a new layout.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import mobi.ixderia.littlegamecenter.R;

/**
 * 等级星星
 */
public class RankStarView extends View {

    private static final String TAG = "RankStarView";

    Context mContext;

    Paint mPaint;

    int mWidth;

    int mHeight;

    Bitmap lightStarBitmap;

    Bitmap darkStarBitmap;

    /**
     * Total number of stars; 3 by default from XML, 0 for views made in code until setMax is
     * called.
     */
    int mCount;

    /**
     * Number of lit stars; values at or above mCount light every star.
     */
    int mStartNum;

    /**
     * Only its presence is checked: when set, the white star bitmap is used for unlit stars.
     */
    Drawable mDarkStar;

    public RankStarView(Context context) {
        super(context);
        init(context);
    }

    public RankStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RankStarView);
        // Styleable values: 0 is the count, 1 the lit count, 2 the dark-star drawable; a is
        // recycled before init, which only needs the fields.
        mCount = a.getInt(0, 3);
        mStartNum = a.getInt(1, 1);
        mDarkStar = a.getDrawable(2);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mPaint = new Paint();
        // The casts need these resources to be bitmap drawables.
        BitmapDrawable drawableLight = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_rank_star_light);
        if (mDarkStar != null) {
            BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_rank_star_white);
            drawable.setAlpha(1);
            darkStarBitmap = drawable.getBitmap();
        } else {
            BitmapDrawable drawableDark = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_rank_star_dark);
            darkStarBitmap = drawableDark.getBitmap();
        }
        lightStarBitmap = drawableLight.getBitmap();

        mHeight = lightStarBitmap.getHeight();
        // Content width follows the count. setMax recomputes it and remeasures.
        mWidth = lightStarBitmap.getWidth() * mCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star i is drawn at x = bitmap width × i, so with 40 px bitmaps, 5 stars and 3 lit, light
        // stars sit at 0, 40 and 80 and dark ones at 120 and 160.
        for (int i = 0; i < mCount; i++) {
            if (i < mStartNum) {
                canvas.drawBitmap(lightStarBitmap, lightStarBitmap.getWidth() * i, 0, mPaint);
            } else {
                canvas.drawBitmap(darkStarBitmap, darkStarBitmap.getWidth() * i, 0, mPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        //针对当xml文件中layout_width和layout_height都是wrap_content的时候
        if (wMode != MeasureSpec.EXACTLY) {
            wSize = (int) (getPaddingLeft() + mWidth + getPaddingRight());
        }
        if (hMode != MeasureSpec.EXACTLY) {
            hSize = (int) (getPaddingTop() + mHeight + getPaddingBottom());
        }
        setMeasuredDimension(wSize, hSize);
    }

    public void setStar(int count) {
        // The size does not depend on this value, so a redraw is enough.
        mStartNum = count;
        invalidate();
    }

    public void setMax(int count) {
        mCount = count;
        mWidth = lightStarBitmap.getWidth() * mCount;
        requestLayout();
        invalidate();
    }
}
