// Stand-in for the passport SDK's com.xiaomi.passport.utils.AreaCodeInfo (no registry serves the SDK).
package com.xiaomi.passport.utils;

/**
 * A country or region a phone number can belong to: its display name and ISO code.
 */
public class AreaCodeInfo {
    public final String countryName;
    public final String countryIso;

    public AreaCodeInfo(String countryName, String countryIso) {
        this.countryName = countryName;
        this.countryIso = countryIso;
    }
}
