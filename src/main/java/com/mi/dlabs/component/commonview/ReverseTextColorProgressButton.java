package com.mi.dlabs.component.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Rounded progress button. In the normal state (1) it is filled and shows its label. From
 * setProgress on it is in the downloading state (2): the fill covers the progress share of the
 * width, the label becomes the percentage, and the text is drawn in the fill colour outside the
 * fill and in the reverse colour over it.
 */
public class ReverseTextColorProgressButton extends View {
    public static final int STATE_NORMAL = 1;
    public static final int STATE_DOWNLOADING = 2;

    private static final int FILL_COLOR = 0xFF1E9AF0;
    private static final int REVERSE_COLOR = 0xFFFFFFFF;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;

    private int state = STATE_NORMAL;
    private int progress;
    private CharSequence currentText = "";

    public ReverseTextColorProgressButton(Context context) {
        this(context, null);
    }

    public ReverseTextColorProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseTextColorProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        fillPaint.setColor(FILL_COLOR);
        borderPaint.setColor(FILL_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setButtonText(int resId) {
        setCurrentText(getResources().getText(resId));
    }

    public final void setCurrentText(CharSequence text) {
        currentText = text != null ? text : "";
        invalidate();
    }

    public final void setState(int state) {
        this.state = state;
        invalidate();
    }

    /**
     * Values outside 0..100 are clamped. The label becomes the percentage until the next
     * setButtonText or setCurrentText.
     */
    public final void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        state = STATE_DOWNLOADING;
        currentText = this.progress + "%";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = borderPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The share of the width that is filled: all of it in the normal state.
        float fillFraction = state == STATE_DOWNLOADING ? progress / 100f : 1f;
        if (fillFraction > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * fillFraction, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            canvas.restore();
        }
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);

        // A hard colour stop at the fill edge: reverse colour over the fill, fill colour after it.
        float edge = getWidth() * fillFraction;
        textPaint.setShader(new LinearGradient(edge, 0, edge + 1, 0,
                new int[] {REVERSE_COLOR, FILL_COLOR}, null, Shader.TileMode.CLAMP));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        String text = currentText.toString();
        canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
    }
}
