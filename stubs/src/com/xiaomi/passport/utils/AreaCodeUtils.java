// Stand-in for the passport SDK's com.xiaomi.passport.utils.AreaCodeUtils (no registry serves the SDK).
package com.xiaomi.passport.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Countries and regions for the area-code picker, taken from the platform's list of ISO countries
 * with names in the default language.
 */
public final class AreaCodeUtils {
    private AreaCodeUtils() {
    }

    /** The common areas shown first: the country of the default locale. */
    public static List<AreaCodeInfo> getHotAreaCodes() {
        List<AreaCodeInfo> areas = new ArrayList<>();
        String iso = Locale.getDefault().getCountry();
        String name = new Locale("", iso).getDisplayCountry();
        if (!TextUtils.isEmpty(iso) && !TextUtils.isEmpty(name)) {
            areas.add(new AreaCodeInfo(name, iso));
        }
        return areas;
    }

    /** Every area, sorted by name. */
    public static List<AreaCodeInfo> getAreaCodes() {
        List<AreaCodeInfo> areas = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            String name = new Locale("", iso).getDisplayCountry();
            if (!TextUtils.isEmpty(name)) {
                areas.add(new AreaCodeInfo(name, iso));
            }
        }
        Collections.sort(areas, (a, b) -> a.countryName.compareToIgnoreCase(b.countryName));
        return areas;
    }
}
