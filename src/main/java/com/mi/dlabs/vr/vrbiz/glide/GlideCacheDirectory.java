package com.mi.dlabs.vr.vrbiz.glide;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;

import java.io.File;

/**
 * Gives Glide's disk cache the image cache folder from AppPaths and creates that folder on every
 * request; the module argument is ignored.
 */
final class GlideCacheDirectory implements DiskLruCacheFactory.CacheDirectoryGetter {

    GlideCacheDirectory( VRGlideModule module ) {}

    @Override
    public File getCacheDirectory() {
        File file = new File( AppPaths.imageCacheDir );
        file.mkdirs();
        return file;
    }
}
