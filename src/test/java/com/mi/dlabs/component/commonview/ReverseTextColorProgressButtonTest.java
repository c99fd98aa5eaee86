/*
 * Checks how ReverseTextColorProgressButton paints its fill. The button is measured, laid out and
 * drawn into a 200 x 60 bitmap, and pixels near the top are compared with the fill colour. At 30 %
 * progress only the left share is filled; in the normal state the whole width is.
 */
package com.mi.dlabs.component.commonview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReverseTextColorProgressButtonTest {
    /**
     * The colour the test expects in the filled area.
     */
    private static final int FILL = 0xFF1E9AF0;

    /**
     * measure and layout must run before draw so the button paints at the 200 x 60 size of the
     * bitmap.
     */
    private static Bitmap draw(ReverseTextColorProgressButton button) {
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 60);
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void progressFillsItsShareAndNormalStateFillsAll() {
        ReverseTextColorProgressButton button = new ReverseTextColorProgressButton(RuntimeEnvironment.getApplication());

        button.setProgress(30);
        Bitmap downloading = draw(button);
        // 30 % of 200 px is 60 px, so x = 20 lies in the fill and x = 150 lies past it.
        assertEquals(FILL, downloading.getPixel(20, 5));
        assertNotEquals(FILL, downloading.getPixel(150, 5));

        button.setProgress(0);
        // Progress is set back to 0 before the state change, so a fill at x = 150 can only come
        // from the normal state.
        button.setState(ReverseTextColorProgressButton.STATE_NORMAL);
        assertEquals(FILL, draw(button).getPixel(150, 5));
    }
}
