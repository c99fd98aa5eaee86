/*
 * Supplies the integer result code that RegisterTask computes in doWork and then dispatches on.
 */
package com.xiaomi.passport.tasks;

public interface CodeProvider {
    int provideCode();
}
