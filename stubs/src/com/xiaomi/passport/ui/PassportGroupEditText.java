// Stand-in for the passport UI library's PassportGroupEditText, which the vendored copy does not hold.
package com.xiaomi.passport.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of a group of fields (its position in the group is kept), which can underline
 * itself with an error divider.
 */
public class PassportGroupEditText extends EditText {
    private final Paint dividerPaint = new Paint();
    private ItemPosition itemPosition = ItemPosition.NONE;
    private boolean dividerVisible;

    public PassportGroupEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.RED);
    }

    public void setItemPosition(ItemPosition position) {
        itemPosition = position;
    }

    public void setVisibleDivider(boolean visible) {
        dividerVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerVisible) {
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), dividerPaint);
        }
    }
}
