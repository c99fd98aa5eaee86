// Stand-in for the passport SDK's com.xiaomi.passport.config.ConfigListener (no registry serves the SDK).
package com.xiaomi.passport.config;

/**
 * What ConfigListenerHolder holds: the outcome of the last registration.
 */
public interface ConfigListener {
}
