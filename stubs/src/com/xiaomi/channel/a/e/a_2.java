// Stand-in for the push SDK's HTTP response holder com.xiaomi.channel.a.e.a_2 (no registry serves the SDK).
package com.xiaomi.channel.a.e;

public class a_2 {
    /** Response body. */
    public String c;
}
