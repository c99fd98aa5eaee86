/*
 * Shrinks a bitmap by an integer sampling factor and then blurs the small copy with a fixed
 * radius, as a Glide bitmap transformation. The radius and factor are fixed when the object is
 * built. They also drive equals, hashCode and the disk cache key, so instances with the same two
 * values count as the same transformation.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class Blur extends BitmapTransformation {

    private Context mContext;
    private int radius;
    private int scaleFactor = 1;


    public Blur(Context context, int radius, int sampling) {
        super(context);
        mContext = context;
        this.radius = radius;
        // A sampling value of 1 or less leaves the factor at 1, so the image keeps its size before
        // blurring.
        if (sampling > 1) {
            this.scaleFactor = sampling;
        }
    }

    public Blur(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SCALE_FACTOR);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int scaledWidth = toTransform.getWidth();
        int scaledHeight = toTransform.getHeight();
        // Integer division is floored at 1 so a small source never yields a zero-size bitmap; e.g.
        // a 100x10 source with factor 16 gives 6x1, since 10/16 is 0.
        scaledWidth = Math.max(1, scaledWidth / scaleFactor);
        scaledHeight = Math.max(1, scaledHeight / scaleFactor);

        // A pooled ARGB_8888 bitmap of the reduced size is reused when the pool has one; otherwise
        // a new one is allocated.
        Bitmap scaledBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (scaledBitmap == null) {
            scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas mCanvas = new Canvas(scaledBitmap);
        // Scaling the canvas by 1/factor lets the full-size source, drawn at the origin, land
        // exactly inside the smaller bitmap.
        mCanvas.scale(1.0f / scaleFactor, 1.0f / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of picking nearest pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        mCanvas.drawBitmap(toTransform, 0, 0, paint);

        // The reduced copy, not the source, is handed on with the target size and radius.
        return TransformationUtils.blur(pool, scaledBitmap, outWidth, outHeight, radius);

    }

    /**
     * Instances with the same radius and scale factor compare equal, and hashCode and the disk
     * cache key follow this same rule.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Blur && ((Blur) o).radius == radius
                && ((Blur) o).scaleFactor == scaleFactor;
    }

    @Override
    public int hashCode() {
        // With the defaults, radius 10 and factor 16, this adds 310 + 16 = 326 to the ID's hash.
        return ID.hashCode() + radius * 31 + scaleFactor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius and scale factor are each written as 4 big-endian bytes, the ByteBuffer default.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(scaleFactor).array());
    }

    public static final int DEFAULT_RADIUS = 10;
    public static final int DEFAULT_SCALE_FACTOR = 16;
    /**
     * Written into the digest ahead of the two ints, so the key carries this class's ID as well as
     * its parameters.
     */
    private static final String ID = "com.bumptech.com.bumptech.glide.load.resource.bitmap.Blur";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
}
