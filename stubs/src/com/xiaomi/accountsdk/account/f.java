// Stand-in for the account SDK's login service com.xiaomi.accountsdk.account.f (no registry serves the SDK).
package com.xiaomi.accountsdk.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;

import com.xiaomi.passport.uicontroller.StandInPassport;

import java.util.concurrent.atomic.AtomicLong;

public final class f {
    private static final AtomicLong counter = new AtomicLong();

    private f() {
    }

    /**
     * The captcha at the URL: its image and its ick, the id a login sends with the typed code.
     * The stand-in draws its captcha answer itself instead of fetching an image.
     */
    public static Pair<Bitmap, String> b(String url) {
        Bitmap image = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText(StandInPassport.captchaAnswer(), 16, 44, paint);
        return new Pair<>(image, "ick-" + counter.incrementAndGet());
    }
}
