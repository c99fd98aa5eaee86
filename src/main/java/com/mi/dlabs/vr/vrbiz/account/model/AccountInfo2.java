/*
 * Holds one account_info row in memory and converts it to and from Android storage forms: a Cursor
 * row for reading, ContentValues for writing, and ContentValues patches for updating. The two
 * boolean flags are stored as 0 or 1, and reading treats only 1 as true. Plain getters and setters
 * expose every field without checks.
 */
package com.mi.dlabs.vr.vrbiz.account.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.mi.dlabs.app.text.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.mydao.DbEntity;

public final class AccountInfo2 implements DbEntity {
    private String accountId;
    private String accountNick;
    private String accountImgUrl;
    private String serviceToken;
    private String security;
    private boolean isLogin;
    private boolean isUseSystem;

    public final String getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getAccountNick() {
        return this.accountNick;
    }

    public final void setAccountNick(String accountNick) {
        this.accountNick = accountNick;
    }

    public final String getAccountImgUrl() {
        return this.accountImgUrl;
    }

    public final void setAccountImgUrl(String accountImgUrl) {
        this.accountImgUrl = accountImgUrl;
    }

    public final String getServiceToken() {
        return this.serviceToken;
    }

    public final void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public final String getSecurity() {
        return this.security;
    }

    public final void setSecurity(String security) {
        this.security = security;
    }

    public final boolean isLogin() {
        return this.isLogin;
    }

    public final void setLogin(boolean login) {
        this.isLogin = login;
    }

    public final boolean isUseSystem() {
        return this.isUseSystem;
    }

    public final void setUseSystem(boolean useSystem) {
        this.isUseSystem = useSystem;
    }

    /**
     * Leaves every string null and both flags false, the same state the ContentValues constructor
     * starts from before it copies keys.
     */
    public AccountInfo2() {

    }

    /**
     * Reads the row the cursor is currently on; each column index comes from passing the column
     * name to CommonUtils.countByAccountId.
     */
    public AccountInfo2(Cursor cursor) {
        this.accountId = cursor.getString(CommonUtils.countByAccountId("accountId"));
        this.accountNick = cursor.getString(CommonUtils.countByAccountId("accountNick"));
        this.accountImgUrl = cursor.getString(CommonUtils.countByAccountId("accountImgUrl"));
        this.serviceToken = cursor.getString(CommonUtils.countByAccountId("serviceToken"));
        this.security = cursor.getString(CommonUtils.countByAccountId("security"));
        // Any stored value other than 1, such as 0 or 2, gives false.
        this.isLogin = (cursor.getInt(CommonUtils.countByAccountId("isLogin")) == 1);
        this.isUseSystem = (cursor.getInt(CommonUtils.countByAccountId("isUseSystem")) == 1);
    }

    /**
     * Only keys present in values are copied; a null argument leaves the fields at their defaults.
     */
    public AccountInfo2(ContentValues values) {
        updateByContentValues(values);
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Each string goes through StringUtils.nullToEmpty before it is stored.
        values.put("accountId", StringUtils.nullToEmpty(this.accountId));
        values.put("accountNick", StringUtils.nullToEmpty(this.accountNick));
        values.put("accountImgUrl", StringUtils.nullToEmpty(this.accountImgUrl));
        values.put("serviceToken", StringUtils.nullToEmpty(this.serviceToken));
        values.put("security", StringUtils.nullToEmpty(this.security));
        // Booleans become 1 or 0, matching the integer columns and the == 1 checks used when
        // reading back.
        values.put("isLogin", this.isLogin ? 1 : 0);
        values.put("isUseSystem", this.isUseSystem ? 1 : 0);
        return values;
    }

    @Override
    public final void updateByContentValues(ContentValues values) {
        // Acts as a partial update: absent keys keep their current field values, so passing only
        // isLogin changes nothing else.
        if (values != null) {
            if (values.containsKey("accountId")) {
                this.accountId = values.getAsString("accountId");
            }
            if (values.containsKey("accountNick")) {
                this.accountNick = values.getAsString("accountNick");
            }
            if (values.containsKey("accountImgUrl")) {
                this.accountImgUrl = values.getAsString("accountImgUrl");
            }
            if (values.containsKey("serviceToken")) {
                this.serviceToken = values.getAsString("serviceToken");
            }
            if (values.containsKey("security")) {
                this.security = values.getAsString("security");
            }
            if (values.containsKey("isLogin")) {
                // Expects a value that ContentValues.getAsInteger can turn into an Integer; only 1
                // sets the flag.
                this.isLogin = (values.getAsInteger("isLogin").intValue() == 1);
            }
            if (values.containsKey("isUseSystem")) {
                this.isUseSystem = (values.getAsInteger("isUseSystem").intValue() == 1);
            }
        }
    }
}
