// Stand-in for the push SDK's reflection helper com.xiaomi.channel.a.f.a_2 (no registry serves the SDK).
package com.xiaomi.channel.a.f;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class a_2 {
    private a_2() {
    }

    /** Value of the static field, or null when it cannot be read. */
    public static Object a(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Result of the named method called on target, or null when it cannot be called. */
    public static Object a(Object target, String method, Object... args) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method m : cls.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception e) {
                        // try the next candidate
                    }
                }
            }
        }
        return null;
    }
}
