// Stand-in for the push SDK's bundled Thrift binary protocol factory org.apache.thrift.protocol.a$a (TBinaryProtocol.Factory; no registry serves the SDK's copy).
package org.apache.thrift.protocol;

public class a$a {
}
