/*
 * Classifies the running handset once, when the class is initialized, by comparing Build.DEVICE,
 * Build.MODEL and system properties read through CommonUtils.getSystemProperty against fixed
 * strings, and keeps each result in a static boolean flag. Later flags are built from earlier
 * ones, so the order of assignments in the static block matters. isHm2013Device reads three of
 * these flags. Three helpers fetch the device id, subscriber id and Wi-Fi MAC address, logging any
 * exception through Logger2 and returning a fallback instead of throwing.
 */
package com.mi.dlabs.component.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.log.Logger2;

public final class DeviceInfo{
	private static boolean isAriesOrTaurus;
	private static boolean isCancroLteCt;
	private static boolean isCancroMi4;
	private static boolean isPiscesOrCancroMi3;
	private static boolean isHm2013022;
	private static boolean isHm2014501;
    public static final boolean isHm2013Group;
    public static final boolean isHm2014011OrHm2014012;
	private static boolean isMione;
    
	private static boolean isDior;
	private static boolean isHm2014811;
	private static boolean isHm2014812OrHm2014821;
	private static boolean isHm2014813OrHm2014112;
	private static boolean isHm2014818;
	private static boolean isHm2014817;
	private static boolean isHm2014819;
	
	public static final boolean isArmani;
    private static boolean isAriesCdma;
    private static boolean isAriesTd;
    
    private static boolean isCancroCdma;
    private static boolean isGucci;
    private static boolean isHm2014Group;
    
	private static boolean isLcsh92;
	private static boolean isLte26007;
	private static boolean isMi3c;
	
	private static boolean isPiscesTd;
	
	// Set for mione devices whose SoC property reads "msm8660" or "unkown"
	private static boolean hasNonMsm8660Soc;

    static {
        // Runs once at class initialization, so the flags describe the device for the life of the
        // process.
        isMione = "mione".equals(Build.DEVICE) || "mione_plus".equals(Build.DEVICE);
        // The results of the bare checks below are not used
        if (!"MI 1S".equals(Build.MODEL)) {
            "MI 1SC".equals(Build.MODEL);
        }
        isAriesOrTaurus = "aries".equals(Build.DEVICE) || "taurus".equals(Build.DEVICE) || "taurus_td".equals(Build.DEVICE);
        if (!"MI 2A".equals(Build.MODEL)) {
            "MI 2A TD".equals(Build.MODEL);
        }
        // && binds tighter than ||, so any "pisces" device matches on its own, while a "cancro"
        // device matches only if its model starts with "MI 3". For example, cancro with model "MI
        // 4W" gives false here and true for isCancroMi4 below.
        isPiscesOrCancroMi3 = "pisces".equals(Build.DEVICE) || "cancro".equals(Build.DEVICE) && Build.MODEL.startsWith("MI 3");
        isCancroMi4 = "cancro".equals(Build.DEVICE) && Build.MODEL.startsWith("MI 4");
        "mocha".equals(Build.DEVICE);
        "flo".equals(Build.DEVICE);
        
        isArmani = "armani".equals(Build.DEVICE);
        isHm2014011OrHm2014012 = "HM2014011".equals(Build.DEVICE) || "HM2014012".equals(Build.DEVICE);
        isHm2014501 = "HM2014501".equals(Build.DEVICE);
        // Reads isArmani and isHm2014011OrHm2014012, so both must be assigned above this line. The
        // group is true for the two HM2013 device strings, for armani, or for either HM2014011
        // string.
        isHm2013Group = "HM2013022".equals(Build.DEVICE) || "HM2013023".equals(Build.DEVICE) || isArmani || isHm2014011OrHm2014012;
        isLcsh92 = "lcsh92_wet_jb9".equals(Build.DEVICE) || "lcsh92_wet_tdd".equals(Build.DEVICE);
        boolean isDior;
        if ("dior".equals(Build.DEVICE)) {
            isDior = true;
        } else {
            isDior = false;
        }
        
       	// The local variable isDior hides the static field, so the field is assigned through the
       	// class name.
       	DeviceInfo.isDior = isDior;
       	if ("dior".equals(Build.DEVICE)) {
       		"LTETD".equals(CommonUtils.getSystemProperty("ro.boot.modem"));
       	}
       	if ("dior".equals(Build.DEVICE)) {
       		"LTEW".equals(CommonUtils.getSystemProperty("ro.boot.modem"));
       	}
       	
       	isHm2014811 = "HM2014811".equals(Build.DEVICE);
        isHm2014812OrHm2014821 = "HM2014812".equals(Build.DEVICE) || "HM2014821".equals(Build.DEVICE);
        isHm2014813OrHm2014112 = "HM2014813".equals(Build.DEVICE) || "HM2014112".equals(Build.DEVICE);
       	isHm2014818 = "HM2014818".equals(Build.DEVICE);
       	isHm2014817 = "HM2014817".equals(Build.DEVICE);
       	isHm2014819 = "HM2014819".equals(Build.DEVICE);
       	
       	// True when any one of the six HM2014 device flags above is true, so those flags must
       	// already be set.
       	isHm2014Group = isHm2014811 || isHm2014812OrHm2014821 || isHm2014813OrHm2014112 || isHm2014818 || isHm2014817 || isHm2014819;
       	isLte26007 = "lte26007".equals(Build.DEVICE);
        
        isGucci = "gucci".equals(Build.DEVICE);
       	if (isGucci) {
            "cm".equals(CommonUtils.getSystemProperty("persist.sys.modem"));
       	}
       	if (isGucci) {
            "cu".equals(CommonUtils.getSystemProperty("persist.sys.modem"));
       	}
       	if (isGucci) {
            "ct".equals(CommonUtils.getSystemProperty("persist.sys.modem"));
       	}
       	
       	// Only mione devices read the SoC property. Every other device gets false without a
       	// property lookup.
       	if (isMione) {
            String prop = CommonUtils.getSystemProperty("ro.soc.name");
            if ("msm8660".equals(prop) || "unkown".equals(prop)) {
            	hasNonMsm8660Soc = true;
            }else{
            	hasNonMsm8660Soc = false;
            }
       	}else{
       		hasNonMsm8660Soc = false;
       	}
       	
       	// Each radio variant needs both its base device flag and a matching persist.radio.modem
       	// value. Because && short-circuits, the property is read only when the base flag holds.
       	// For example, an aries device whose modem property is "TD" sets isAriesTd but not
       	// isAriesCdma.
       	isAriesCdma = isAriesOrTaurus && "CDMA".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
       	isMi3c = isPiscesOrCancroMi3 && "MI 3C".equals(Build.MODEL);
       	isCancroCdma = isCancroMi4 && "CDMA".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        isAriesTd = isAriesOrTaurus && "TD".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        isPiscesTd = isPiscesOrCancroMi3 && "TD".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        
        if (isCancroMi4) {
            "LTE-CMCC".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        }
        if (isCancroMi4) {
            "LTE-CU".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        }
        isCancroLteCt = isCancroMi4 && "LTE-CT".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        if (isCancroMi4) {
            "LTE-India".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        }
        if (isCancroMi4) {
            "LTE-SEAsa".equals(CommonUtils.getSystemProperty("persist.radio.modem"));
        }
        isHm2013022 = "HM2013022".equals(Build.DEVICE);
        "cu".equals(CommonUtils.getSystemProperty("ro.carrier.name"));
        "cm".equals(CommonUtils.getSystemProperty("ro.carrier.name"));
        "ct".equals(CommonUtils.getSystemProperty("ro.carrier.name"));
    }
    
    /**
     * Only HM2013022 or HM2013023 devices qualify, because the group's other members are excluded.
     * An armani device is in the group, so the flag test fails, the direct Build.DEVICE check also
     * fails, and the method returns false. If reading the flags throws, the catch ignores the
     * error and the direct check decides.
     */
    public static boolean isHm2013Device() {
        try {
            if (isHm2013Group && !isArmani && !isHm2014011OrHm2014012) {
                return true;
            }
        } catch (Throwable th) {
        }
        if ("HM2013022".equals(Build.DEVICE) || "HM2013023".equals(Build.DEVICE)) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from the lookup is logged and turns into an empty string, so callers must
     * treat "" as meaning no id.
     */
    public static String getDeviceId2(Context context) {
        String str = "";
        try {
            str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return str;
        } catch (Exception e) {
            Logger2.logException(e);
            return str;
        }
    }

    /**
     * Follows the same pattern as getDeviceId2, using the subscriber id and returning "" on
     * failure.
     */
    public static String getSubscriberId2(Context context) {
        String str = "";
        try {
            str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return str;
        } catch (Exception e) {
            Logger2.logException(e);
            return str;
        }
    }

    /**
     * The address comes from the current Wi-Fi connection info. If the lookup throws, the
     * exception is logged and a zero-filled address string is returned, so callers never see the
     * exception.
     */
    public static String getMacAddress3(Context context) {
        String macAddress;
        try {
            macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return macAddress;
        } catch (Exception e) {
            Logger2.logException(e);
            macAddress = "00:00:00:00:00:00";
        }
        return macAddress;
    }
}
