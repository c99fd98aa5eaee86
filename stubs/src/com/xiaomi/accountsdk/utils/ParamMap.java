// Stand-in for the account SDK's com.xiaomi.accountsdk.utils.ParamMap (no registry serves the SDK).
package com.xiaomi.accountsdk.utils;

import java.util.HashMap;

/**
 * Request parameters, headers or cookies by name.
 */
public class ParamMap<K, V> extends HashMap<K, V> {
    public void putValue(K key, V value) {
        put(key, value);
    }
}
