/*
 * Wraps a stream URL map keyed by quality label together with an id, guarding every accessor
 * against a null map.
 */
package com.mi.dlabs.vr.bridgeforunity.data;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StreamUrlData {
    private long id;
    private Map<String, String> urlMap;

    public StreamUrlData(Map<String, String> urlMap, long id) {
        this.urlMap = urlMap;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String get4KUrl() {
        // A null map gives an empty string, but a map without a "4k" entry gives null from
        // Map.get, so callers must handle both.
        return urlMap != null ? urlMap.get("4k") : "";
    }

    public String get2KUrl() {
        return urlMap != null ? urlMap.get("2k") : "";
    }

    public Set<Map.Entry<String, String>> getUrlMapEntrySet() {
        // A null map yields a new empty set; otherwise the map's live entry view is returned.
        return urlMap != null ? urlMap.entrySet() : new HashSet<Map.Entry<String, String>>();
    }
}
