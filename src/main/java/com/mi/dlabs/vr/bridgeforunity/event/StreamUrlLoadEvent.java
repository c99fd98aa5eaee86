/*
 * Event carrying a request key, a stream URL map and an id, the same map and id pair that
 * StreamUrlData wraps.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import java.util.Map;

public class StreamUrlLoadEvent {

    public String key;
    public Map<String, String> data;
    public long id;

    public StreamUrlLoadEvent(String key, Map<String, String> data, long id) {
        this.key = key;
        this.data = data;
        this.id = id;
    }
}
