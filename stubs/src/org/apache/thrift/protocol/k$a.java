// Stand-in for the push SDK's bundled Thrift length-limited binary protocol factory org.apache.thrift.protocol.k$a (no registry serves the SDK's copy).
package org.apache.thrift.protocol;

public class k$a {
    public k$a(boolean strictRead, boolean strictWrite, int readLength) {
    }
}
