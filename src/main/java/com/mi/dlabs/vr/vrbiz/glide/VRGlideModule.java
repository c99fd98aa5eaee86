/*
 * Sets up Glide's caches and decode format: a size-capped disk cache in the app image folder and a
 * memory cache larger than Glide's computed default. It registers no extra components.
 */
package com.mi.dlabs.vr.vrbiz.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class VRGlideModule implements GlideModule {

    public VRGlideModule() {}


    @Override
    public void applyOptions( Context context, GlideBuilder builder ) {
        // 524288000 bytes is 500 MiB (500 × 1024 × 1024), the cap on the disk cache.
        builder.setDiskCache( new DiskLruCacheFactory( new GlideCacheDirectory( this ), 524288000 ) );
        // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory for images
        // without alpha.
        builder.setDecodeFormat( DecodeFormat.PREFER_RGB_565 );
        // Scales Glide's computed default by 1.5 and truncates, e.g. a 20,000,000-byte default
        // gives 30,000,000.
        int memoryCacheSize = ( int ) ( new MemorySizeCalculator.Builder( context ).build().getMemoryCacheSize() * 1.5 );
        builder.setMemoryCache( new LruResourceCache( memoryCacheSize ) );
    }

    @Override
    public void registerComponents( Context context, Glide glide, Registry registry ) {

    }
}
