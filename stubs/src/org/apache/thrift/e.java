// Stand-in for the push SDK's bundled Thrift deserializer org.apache.thrift.e (TDeserializer; no registry serves the SDK's copy).
package org.apache.thrift;

import org.apache.thrift.protocol.k$a;

/**
 * Reads no fields: the struct is left as it is.
 */
public class e {
    public e(k$a protocolFactory) {
    }

    public void a(a_2<?, ?> struct, byte[] bytes) throws f {
    }
}
