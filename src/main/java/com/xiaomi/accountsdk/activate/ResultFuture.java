package com.xiaomi.accountsdk.activate;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Blocking access to the result of an asynchronous activate service call.
 */
public interface ResultFuture<V> {
    V getResult() throws IOException, CloudServiceFailureException, OperationCancelledException;

    V getResult(long timeout, TimeUnit timeUnit) throws IOException, CloudServiceFailureException, OperationCancelledException;
}
