// Stand-in for the push SDK's bundled Thrift exception org.apache.thrift.f (TException; no registry serves the SDK's copy).
package org.apache.thrift;

public class f extends Exception {
    public f(String message) {
        super(message);
    }
}
