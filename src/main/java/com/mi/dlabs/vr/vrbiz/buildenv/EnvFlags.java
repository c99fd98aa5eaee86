/*
 * Derives build-kind flags once, when the class loads, from one fixed string literal, and combines
 * them in queries for non-production, special and staging-or-test builds. Only the staging flag
 * comes from app preferences, read through ScreenInfo.getAppContext() during class initialization.
 */
package com.mi.dlabs.vr.vrbiz.buildenv;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;

public final class EnvFlags {

    private static boolean debugBuild = "1001".equalsIgnoreCase("DEBUG");

    private static boolean testBuild = "1001".equalsIgnoreCase("TEST");

    public static final boolean defaultBuild = "1001".equalsIgnoreCase("DEFAULT");

    private static boolean rcBuild = "1001".equalsIgnoreCase("RC");

    public static final boolean dailyBuild = "1001".equalsIgnoreCase("DAILY");

    /**
     * Unlike the equality checks above, this flag and the next two match by substring.
     */
    private static boolean specialBuild = "1001".contains("2A2FE0D7");

    public static final boolean alphaBuild = "1001".contains("ALPHA");

    public static final boolean betaBuild = "1001".contains("BETA");

    private static boolean stagingEnabled = false;

    static {
        // Static initialization runs once per process, so a later change to this preference is not
        // seen here.
        stagingEnabled = CommonUtils.loadBoolean(ScreenInfo.getAppContext(), "pref_key_enable_staging", false);
    }

    /**
     * 是否是非默认的内部包
     */
    public static final boolean isNonProduction() {
        // Any one internal flag makes this true; defaultBuild is not part of it.
        return debugBuild || testBuild || dailyBuild || specialBuild || rcBuild || alphaBuild || betaBuild;
    }

    public static final boolean isSpecialBuild() {
        return specialBuild;
    }

    public static final boolean isStagingOrTest() {
        // True if the staging preference was set at class load or the test flag is set.
        return stagingEnabled || testBuild;
    }
}
