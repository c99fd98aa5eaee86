/*
 * Callback handed to the activate service that completes its owning ActivateServiceFuture, either
 * with the result Bundle or with an exception chosen from the numeric error code; both paths also
 * unbind the owner from the service.
 */
package com.xiaomi.accountsdk.activate;

import android.os.Bundle;

import java.io.IOException;

final class ActivateCallbackImpl extends ActivateCallbackStub {
    private ActivateServiceFuture owner;

    ActivateCallbackImpl(ActivateServiceFuture task) {
        this.owner = task;
    }

    @Override
    public final void onSuccess(Bundle result) {
        this.owner.setResult(result);
    }

    @Override
    public final void onError(int code, String message) {
        Exception exception;
        // Codes 1, 3, 4, 9, 10 and 11 keep their code in a CloudServiceFailureException, 6 becomes
        // IOException and 7 becomes ActivateException, which getResult later wraps with code 7;
        // any other code, e.g. 5, gives the message "Unknown activation failure 5".
        switch (code) {
            case 1:
                exception = new CloudServiceFailureException(null, code);
                break;
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                exception = new CloudServiceFailureException(null, code);
                break;
            case 6:
                exception = new IOException();
                break;
            case 7:
                exception = new ActivateException();
                break;
            default:
                exception = new CloudServiceFailureException(new StringBuilder("Unknown activation failure ").append(code).toString());
                break;
        }
        this.owner.setException(exception);
    }
}
