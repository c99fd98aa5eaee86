// Stand-in for the push SDK's bundled Thrift base type org.apache.thrift.a_2 (TBase; no registry serves the SDK's copy).
package org.apache.thrift;

/**
 * A Thrift struct.
 */
public interface a_2<T, F> {
}
