// Stand-in for the push SDK's config-kind enum com.xiaomi.d.a.k (no registry serves the SDK).
package com.xiaomi.d.a;

/**
 * Configurations the push service keeps a version of.
 */
public enum k {
    MISC_CONFIG,
    PLUGIN_CONFIG
}
