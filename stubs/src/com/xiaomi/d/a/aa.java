// Stand-in for the push SDK's Thrift struct com.xiaomi.d.a.aa (no registry serves the SDK).
package com.xiaomi.d.a;

/**
 * Client config check: the misc-config and plugin-config versions the client holds, each with
 * its is-set flag.
 */
public class aa implements org.apache.thrift.a_2<aa, Object> {
    public int a;
    public int b_3;
    private boolean miscConfigVersionSet;
    private boolean pluginConfigVersionSet;

    /** Marks the misc-config version as set. */
    public aa a(boolean set) {
        miscConfigVersionSet = set;
        return this;
    }

    /** Marks the plugin-config version as set. */
    public aa b(boolean set) {
        pluginConfigVersionSet = set;
        return this;
    }
}
