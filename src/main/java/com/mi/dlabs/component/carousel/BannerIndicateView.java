/*
 * Draws a row of page dots centered in the view, using a highlight bitmap for the current index
 * and a plain one for the rest. Dot bitmaps, spacing and vertical offset are static, so the first
 * constructed instance loads them and every later instance shares them. setCount fixes the total
 * row width used for centering, setCurrentIndex picks the highlighted dot, and both trigger a
 * redraw.
 */
package com.mi.dlabs.component.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mi.dlabs.vr.hulk.R;

public class BannerIndicateView extends View {

    private static   int        dotInterval     = -1;         // 点之间间隔的宽度
    private static   int        dotWidth        = -1;         // 点的宽度
    private static   int        dotHeight       = -1;        // 点的高度
    private static   Bitmap     dotBitmap;
    private static   Bitmap     highlightBitmap;
    private static   int        viewWidth       = -1;     // 控件宽度
    private static   int        dotY            = 0;            // 点的纵坐标(相对View顶部)

    private          int        count;         // 图片总数
    private          int        totalWidth      = -1;// 所有点和间隔的总宽度
    private          int        currentIndex    = 0;  // 当前图片的序号

    public BannerIndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 marks the statics as not loaded yet; once they are set, later constructors skip all
        // of this resource work.
        if (dotInterval == -1) {
            dotInterval = getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_intervalH);

            // The bounds-only pass reads the image's pixel size, and the fully decoded bitmap is
            // then scaled to exactly that size.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot, options);
            dotBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot), options.outWidth, options.outHeight, false);

            final BitmapFactory.Options highlightOptions = new BitmapFactory.Options();
            highlightOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot_highlight, highlightOptions);

            highlightBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slide_dot_highlight), highlightOptions.outWidth, highlightOptions.outHeight, false);

            dotWidth = dotBitmap.getWidth();
            dotHeight = dotBitmap.getHeight();

            // Places the dot's top edge so its bottom sits the bottom-margin distance above the
            // bottom of a view as tall as the indicator height dimension.
            dotY = getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_height) - getResources().getDimensionPixelSize(R.dimen.banner_indicate_view_bottom_margin) - dotHeight;
        }
    }

    public BannerIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicateView(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
    }

    /**
     * 设置图片总数
     */
    public final void setCount(int count) {
        this.count = count;
        // For example, 3 dots 10 px wide with 6 px gaps give 30 + 12 = 42 px.
        totalWidth = dotWidth * count + dotInterval * (count - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero or one image no dots are drawn at all.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                // Starts from the horizontal middle minus half the row width, then steps by one
                // dot plus one gap; with a 200 px view and the 42 px row above, the dots start at
                // 79, 95 and 111.
                int drawLeft = viewWidth / 2 - totalWidth / 2 + dotInterval * i + dotWidth * i;
                if (i == currentIndex) {
                    canvas.drawBitmap(highlightBitmap, drawLeft, dotY, null);
                } else {
                    canvas.drawBitmap(dotBitmap, drawLeft, dotY, null);
                }
            }
        }
    }

    final public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }
}
