package com.xiaomi.accountsdk.activate;

/**
 * Kind of component the activate intent has to resolve to.
 */
final class ActivateMode {
    /**
     * Only ACTIVITY selects activity resolution. Every other value resolves a service.
     */
    public static final int ACTIVITY = 1;
    public static final int SERVICE = 2;
    private static final int[] VALUES = {1, 2};

    protected ActivateMode() {
    }
}
