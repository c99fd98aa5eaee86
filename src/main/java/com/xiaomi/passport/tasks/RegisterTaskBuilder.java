/*
 * Gathers the activity, an optional progress message, the code provider and the callbacks that
 * RegisterTask copies in its constructor. Each setter returns the builder for chaining, and build
 * makes a new task from the current values. The fields are package-visible so RegisterTask can
 * read them directly. Unset values stay null: no message uses the default progress text, no
 * provider yields no result, and missing actions fall back to error messages.
 */
package com.xiaomi.passport.tasks;

import android.app.Activity;

public final class RegisterTaskBuilder {
    Activity activity;
    String message;
    CodeProvider codeProvider;
    Runnable successAction;
    Runnable retryAction;
    PasswordCallback errorCallback;
    Runnable dupEmailAction;

    public RegisterTaskBuilder(final Activity activity) {
        this.activity = activity;
    }

    public final RegisterTaskBuilder setMessage(final String message) {
        this.message = message;
        return this;
    }

    public final RegisterTaskBuilder setCodeProvider(final com.xiaomi.passport.tasks.CodeProvider codeProvider) {
        this.codeProvider = codeProvider;
        return this;
    }

    public final RegisterTaskBuilder setSuccessAction(final Runnable successAction) {
        this.successAction = successAction;
        return this;
    }

    public final RegisterTaskBuilder setRetryAction(final Runnable retryAction) {
        this.retryAction = retryAction;
        return this;
    }

    public final RegisterTaskBuilder setErrorCallback(final com.xiaomi.passport.tasks.PasswordCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public final RegisterTaskBuilder setDupEmailAction(final Runnable dupEmailAction) {
        this.dupEmailAction = dupEmailAction;
        return this;
    }

    public final RegisterTask build() {
        return new RegisterTask(this);
    }
}
