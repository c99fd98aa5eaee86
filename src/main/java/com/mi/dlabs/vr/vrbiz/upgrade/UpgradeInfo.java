/*
 * Holds one upgrade description and converts it to and from a JSON string with the same eight
 * keys, so the toString output parses back through parseJSONString. The info counts as mandatory
 * when its weight is 10 or more. The JSONObject constructor reads the string stored under the
 * upgradeInfo key and parses that string.
 */
package com.mi.dlabs.vr.vrbiz.upgrade;

import android.text.TextUtils;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.data.JSONable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpgradeInfo implements JSONable, Serializable {

    public String  link;

    public String  description;

    public int     size;

    public String  toVersion;

    private String upgradeId;

    private String hash;

    private int    weight;

    private String changelogUrl;

    public UpgradeInfo() {
    }

    /**
     * Fields keep their defaults (null strings, zero numbers) when the string is empty or is not
     * valid JSON.
     */
    public UpgradeInfo(String jsonString) {
        parseJSONString(jsonString);
    }


    /**
     * A null object leaves every field at its default; a missing upgradeInfo key gives an empty
     * string, with the same result.
     */
    public UpgradeInfo(JSONObject jsonValue) {
        if (jsonValue != null) {
            String jsonString = jsonValue.optString("upgradeInfo");
            parseJSONString(jsonString);
        }
    }

    @Override
    public String toJSONString() {
        JSONObject jsonValue = toJSONObject();
        return jsonValue.toString();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonValue = new JSONObject();
        try {
            jsonValue.put("size", this.size);
            jsonValue.put("weight", this.weight);
            // org.json drops a key whose value is null, so null strings are left out here and
            // later parse back as empty strings.
            jsonValue.put("hash", this.hash);
            jsonValue.put("toVersion", this.toVersion);
            jsonValue.put("upgradeId", this.upgradeId);
            jsonValue.put("link", this.link);
            jsonValue.put("description", this.description);
            jsonValue.put("changelogUrl", this.changelogUrl);
        } catch (JSONException e) {
            Logger2.error(e);
        }

        return jsonValue;
    }

    @Override
    public boolean parseJSONString(String jsonString) {
        boolean result = false;
        // Empty or null input returns false and leaves the fields untouched.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // A parse failure throws here, before any field is assigned, so the old values
                // remain.
                JSONObject jsonValue = new JSONObject(jsonString);
                // Missing keys give 0 for numbers and "" for strings, so a partial object still
                // parses and returns true.
                this.size = jsonValue.optInt("size");
                this.weight = jsonValue.optInt("weight");
                this.hash = jsonValue.optString("hash");
                this.toVersion = jsonValue.optString("toVersion");
                this.upgradeId = jsonValue.optString("upgradeId");
                this.link = jsonValue.optString("link");
                this.description = jsonValue.optString("description");
                this.changelogUrl = jsonValue.optString("changelogUrl");

                result = true;
            } catch (JSONException e) {
                Logger2.error(e);
            }
        }

        return result;
    }


    public boolean isMandatory() {
        // For example, weight 10 is mandatory and 9 is not.
        if (this.weight >= 10) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
