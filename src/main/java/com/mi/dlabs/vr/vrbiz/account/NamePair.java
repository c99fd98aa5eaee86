/*
 * Holds two strings, set once in the constructor and read back through getFirst and getSecond;
 * there are no setters.
 */
package com.mi.dlabs.vr.vrbiz.account;

public final class NamePair {
    private String first;
    private String second;

    // the first argument is accepted but not stored
    public NamePair(String providerName, String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }
}
