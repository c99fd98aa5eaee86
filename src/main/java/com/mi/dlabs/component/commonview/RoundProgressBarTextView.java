package com.mi.dlabs.component.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text view inside a progress ring. setProgress draws the ring's arc clockwise from the top and
 * shows the percentage as the text. The arc is drawn in the active colour while downloading (the
 * state of a new ring) and in a grey tone after setDownloading(false), for a paused download.
 */
public class RoundProgressBarTextView extends TextView {
    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int ACTIVE_COLOR = 0xFF1E9AF0;
    private static final int PAUSED_COLOR = 0xFF999999;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private int progress;
    private boolean downloading = true;

    public RoundProgressBarTextView(Context context) {
        this(context, null);
    }

    public RoundProgressBarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public final void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
        invalidate();
    }

    public final boolean isDownloading() {
        return downloading;
    }

    public final void setDownloading(boolean downloading) {
        this.downloading = downloading;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ringBounds.set(left, top, left + size, top + size);
        ringPaint.setColor(TRACK_COLOR);
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        ringPaint.setColor(downloading ? ACTIVE_COLOR : PAUSED_COLOR);
        canvas.drawArc(ringBounds, -90, progress * 360 / 100f, false, ringPaint);
        super.onDraw(canvas);
    }
}
