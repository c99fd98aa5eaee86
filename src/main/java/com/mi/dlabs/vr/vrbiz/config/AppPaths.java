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
    public static final String httpBaseUrl = serverUrl(String.format("http://%s", host));

    public static final String httpsBaseUrl = serverUrl(String.format("https://%s", host));

    /**
     * With the system property vr.server set (a base URL such as http://127.0.0.1:8080), the
     * scheme and host of the given URL are replaced by it; path and query stay. Unset, the URL is
     * returned as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("vr.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

}
