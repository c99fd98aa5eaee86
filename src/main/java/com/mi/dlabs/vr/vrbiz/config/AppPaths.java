package com.mi.dlabs.vr.vrbiz.config;

import android.os.Environment;

import com.mi.dlabs.vr.vrbiz.buildenv.EnvFlags;

/**
 * All paths sit under "MIVR" on external storage and are fixed at class load. The host is chosen
 * then as well, so changing the staging flag later has no effect.
 */
public final class AppPaths {
    public static final String rootDir = Environment.getExternalStorageDirectory()
            + "/MIVR";

    static {
        new StringBuilder().append(rootDir).append("/volley");
    }

    public static final String videoDir = rootDir + "/video";

    public static final String apkDir = rootDir + "/apk";

    public static final String tempDir = rootDir + "/temp";

    public static final String imageCacheDir = rootDir + "/img_cache";

    public static final String unityImageCacheDir = rootDir + "/unity_img_cache";

    private static String host = EnvFlags.isStagingOrTest() ?
            "api.staging.headset-service.example" :
            "api.headset-service.example";

    /**
     * Both base URLs share one host and differ only in scheme.
     */
    public static final String httpBaseUrl = String.format("http://%s", host);

    public static final String httpsBaseUrl = String.format("https://%s", host);

}
