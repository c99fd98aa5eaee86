// Stand-in for the push SDK's command message class (com.xiaomi.mipush.sdk.f, the result of a
// command such as "register").
package com.xiaomi.mipush.sdk;

import java.util.List;

public class f {
    private String command;
    private List<String> arguments;
    private long resultCode;

    /** The command name. */
    public String a() {
        return command;
    }

    /** The command's arguments. */
    public List<String> b() {
        return arguments;
    }

    /** The result code, 0 for success. */
    public long c() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "f{command=" + command + ", arguments=" + arguments + ", resultCode=" + resultCode + "}";
    }
}
