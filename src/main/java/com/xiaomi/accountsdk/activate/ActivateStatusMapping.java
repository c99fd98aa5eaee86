/*
 * Lookup table from a status ordinal to a small code: slots 3, 4 and 5 hold 1, 2 and 3, and every
 * other slot stays 0.
 */
package com.xiaomi.accountsdk.activate;

final class ActivateStatusMapping {
    /**
     * Sized by the number of ActivateStatus values.
     */
    static final int[] statusOrdinals = new int[ActivateStatus.values().length];

    static {
        try {
            statusOrdinals[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinals[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            statusOrdinals[5] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
