/*
 * Draws a BannerIndicateView with three dots, the second one current, into a black 200 x 20 bitmap
 * using native graphics. The test then samples pixels at positions worked out from the dot
 * drawable's width and the view's dimension resources. The dim dots must read as mid-grey, the
 * current one white, and the gap between dots black.
 */
package com.mi.dlabs.component.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.mi.dlabs.testing.SandboxStatics;
import com.mi.dlabs.vr.hulk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerIndicateViewTest {

    @Before
    public void setUp() {
        SandboxStatics.reset(RuntimeEnvironment.getApplication());
    }

    @Test
    public void drawsTheCurrentDotHighlightedAndTheOthersDimInsideTheView() {
        BannerIndicateView view = new BannerIndicateView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 20);
        view.setCount(3);
        view.setCurrentIndex(1);
        Bitmap bitmap = Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        view.draw(new Canvas(bitmap));

        Resources res = RuntimeEnvironment.getApplication().getResources();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds fills in the drawable's size without decoding its pixels.
        BitmapFactory.decodeResource(res, R.drawable.slide_dot, bounds);
        int dot = bounds.outWidth;
        int gap = res.getDimensionPixelSize(R.dimen.banner_indicate_view_intervalH);
        // The dot's top edge is the indicator height minus its bottom margin minus the dot height.
        int top = res.getDimensionPixelSize(R.dimen.banner_indicate_view_height)
                - res.getDimensionPixelSize(R.dimen.banner_indicate_view_bottom_margin) - dot;
        // The dots must fit in the 20 px tall view.
        assertTrue(top >= 0 && top + dot <= 20);

        // The row of three dots and two gaps is centred on x = 100; for example, with 10 px dots
        // and 6 px gaps the row is 42 px wide and starts at 79.
        int left = 100 - (3 * dot + 2 * gap) / 2;
        int y = top + dot / 2;
        int dim = bitmap.getPixel(left + dot / 2, y);
        // A dim dot drawn over black reads about 0x80 in red, within 3.
        assertEquals(0x80, Color.red(dim), 3);
        assertEquals(Color.WHITE, bitmap.getPixel(left + dot + gap + dot / 2, y));
        assertEquals(dim, bitmap.getPixel(left + 2 * (dot + gap) + dot / 2, y));
        // The gap between the first and second dot keeps the black background.
        assertEquals(Color.BLACK, bitmap.getPixel(left + dot + gap / 2, y));
    }
}
