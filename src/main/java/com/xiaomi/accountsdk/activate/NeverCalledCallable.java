package com.xiaomi.accountsdk.activate;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Placeholder callable for ActivateServiceFuture. Calling it throws, because those futures
 * complete only through set or setException.
 */
final class NeverCalledCallable implements Callable<Bundle> {
    NeverCalledCallable(ActivateManager manager) {
    }

    @Override
    public final Bundle call() {
        throw new IllegalStateException("this should never be called");
    }
}
