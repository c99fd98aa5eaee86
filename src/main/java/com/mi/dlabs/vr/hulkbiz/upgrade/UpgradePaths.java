/*
 * Holds the upgrade directory, built from AppPaths.rootDir when the class is initialised.
 */
package com.mi.dlabs.vr.hulkbiz.upgrade;

import com.mi.dlabs.vr.vrbiz.config.AppPaths;

public final class UpgradePaths {

	public static final String UPGRADE_PATH = AppPaths.rootDir + "/hulk/upgrade";
}
