/*
 * Subclass of com.xiaomi.passport.d.f with an empty a() that ignores its manager argument.
 */
package com.mi.dlabs.vr.vrbiz.account;

final class EmptyCallbackTask extends com.xiaomi.passport.d.f {
    EmptyCallbackTask(VRAccountManager manager) {
    }

    @Override
    protected final void a() {
    }
}
