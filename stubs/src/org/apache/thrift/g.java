// Stand-in for the push SDK's bundled Thrift serializer org.apache.thrift.g (TSerializer; no registry serves the SDK's copy).
package org.apache.thrift;

import org.apache.thrift.protocol.a$a;

/**
 * Writes no fields: every struct serializes to an empty array.
 */
public class g {
    public g(a$a protocolFactory) {
    }

    public byte[] a(a_2<?, ?> struct) throws f {
        return new byte[0];
    }
}
