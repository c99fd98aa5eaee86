// Stand-in for the passport SDK's callback com.xiaomi.passport.d.f (no registry serves the SDK).
package com.xiaomi.passport.d;

/**
 * Told when an account request has finished.
 */
public abstract class f {
    protected abstract void a();
}
