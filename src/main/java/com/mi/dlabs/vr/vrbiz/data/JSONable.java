/*
 * Contract for objects that convert to a JSON object or string and reload their fields from a JSON
 * string, returning whether parsing succeeded.
 */
package com.mi.dlabs.vr.vrbiz.data;

import org.json.JSONObject;

public interface JSONable {
   public JSONObject toJSONObject();
   public String toJSONString();
   public boolean parseJSONString(String json);
}
