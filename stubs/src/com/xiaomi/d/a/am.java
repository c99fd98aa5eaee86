// Stand-in for the push SDK's Thrift struct com.xiaomi.d.a.am (no registry serves the SDK).
package com.xiaomi.d.a;

import java.nio.ByteBuffer;

/**
 * A notification packet for the push service: id, whether it asks for an ack, the notification
 * type name and the serialized payload.
 */
public class am implements org.apache.thrift.a_2<am, Object> {
    public final String a;
    public final boolean b;
    public String c;
    public ByteBuffer f;

    public am(String id, boolean requireAck) {
        this.a = id;
        this.b = requireAck;
    }
}
