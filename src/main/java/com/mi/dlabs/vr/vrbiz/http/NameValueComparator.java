/*
 * Orders NameValuePair objects by name alone, using String's case-sensitive compareTo.
 */
package com.mi.dlabs.vr.vrbiz.http;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValueComparator implements Comparator {
    NameValueComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        NameValuePair firstPair = (NameValuePair) first;
        NameValuePair secondPair = (NameValuePair) second;
        // Pairs with equal names compare as 0, whatever their values.
        return firstPair.getName().compareTo(secondPair.getName());
    }
}
