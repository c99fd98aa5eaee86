// Stand-in for the push SDK's action-type enum com.xiaomi.d.a.a_2 (no registry serves the SDK).
package com.xiaomi.d.a;

/**
 * Kind of packet sent to the push service.
 */
public enum a_2 {
    Notification
}
