/*
 * Base for one-shot requests to the activate service, exposed as a FutureTask that is never run.
 * bind() starts and binds the service; onServiceConnected wraps the binder and calls the
 * subclass's doActivate, which sends the request with the shared callback. The callback completes
 * the future through setResult or setException, both of which unbind, and getResult waits on the
 * future and maps failures to the SDK's checked exceptions.
 */
package com.xiaomi.accountsdk.activate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivateServiceFuture extends FutureTask<Bundle> implements ServiceConnection, ResultFuture<Bundle> {
    /**
     * bound and unbound make binding and unbinding happen at most once each, even when success,
     * error and disconnect race.
     */
    private final AtomicBoolean bound = new AtomicBoolean(false);
    private ActivateCallback callback = new ActivateCallbackImpl(this);
    private ActivateManager manager;
    private IActivateService service;
    private final AtomicBoolean unbound = new AtomicBoolean(false);

    protected abstract void doActivate() throws RemoteException;

    protected ActivateServiceFuture(ActivateManager manager) {
        // The callable is a placeholder: the task is never run, and results arrive only through
        // set and setException.
        super(new NeverCalledCallable(manager));
        this.manager = manager;
    }

    @Override
    protected void set(Bundle result) {
        // Sends FutureTask's own completion path through setResult so that it unbinds as well.
        setResult(result);
    }

    protected final void setResult(Bundle result) {
        super.set(result);
        unbindFromService();
    }

    @Override
    protected void setException(Throwable t) {
        super.setException(t);
        unbindFromService();
    }

    protected final IActivateService getService() {
        return this.service;
    }

    protected final ActivateCallback getCallback() {
        return this.callback;
    }

    public final ResultFuture<Bundle> bind() {
        if (this.bound.compareAndSet(false, true)) {
            Intent intent = new Intent(ActivateConstants.ACTION_ACTIVATE_SERVICE);
            ActivateManager.resolveServicePackage(intent, this.manager.context, ActivateMode.SERVICE);
            this.manager.context.startService(intent);
            // Flag 1 is Context.BIND_AUTO_CREATE. A refused bind fails the future at once, so
            // getResult returns promptly instead of waiting.
            if (!this.manager.context.bindService(intent, this, 1)) {
                setException(new CloudServiceFailureException("fail to bind ActivateService"));
            }
            return this;
        }
        // A second call throws, so each request needs a new task.
        throw new IllegalStateException("Could only bind() once");
    }

    private void unbindFromService() {
        if (this.unbound.compareAndSet(false, true)) {
            this.manager.context.unbindService(this);
            Log.d("ActivateManager", "service unbinded");
        }
    }

    @Override
    public final Bundle getResult(long timeout, TimeUnit timeUnit) throws IOException, CloudServiceFailureException, OperationCancelledException {
        return internalGetResult(Long.valueOf(timeout), timeUnit);
    }

    @Override
    public final Bundle getResult() throws IOException, CloudServiceFailureException, OperationCancelledException {
        return internalGetResult(null, null);
    }

    private Bundle internalGetResult(Long timeout, TimeUnit timeUnit) throws IOException, CloudServiceFailureException, OperationCancelledException {
        // A finished future is read without blocking, so the main-thread check applies only while
        // the request is still pending.
        if (!isDone()) {
            Looper looper = Looper.myLooper();
            if (looper != null && looper == this.manager.context.getMainLooper()) {
                IllegalStateException exception = new IllegalStateException("calling this from your main thread can lead to deadlock");
                Log.w("ActivateManager", "calling this from your main thread can lead to deadlock and/or ANRs", exception);
                throw exception;
            }
        }
        try {
            if (timeout == null) {
                // Without a timeout this waits indefinitely.
                return get();
            }
            return get(timeout.longValue(), timeUnit);
        } catch (CancellationException e) {
            Log.w("ActivateManager", "internalGetResult caught Exception and will re-throw", e);
        } catch (TimeoutException e2) {
            Log.w("ActivateManager", "internalGetResult caught Exception and will re-throw", e2);
        } catch (InterruptedException e3) {
            Log.w("ActivateManager", "internalGetResult caught Exception and will re-throw", e3);
        } catch (ExecutionException e4) {
            // Unwraps the cause set by the callback or onServiceConnected: IOException,
            // CloudServiceFailureException and Error propagate unchanged, ActivateException
            // becomes code 7, and anything else, such as a RemoteException, is wrapped.
            Log.w("ActivateManager", "internalGetResult caught Exception and will re-throw", e4);
            Throwable cause = e4.getCause();
            if (cause instanceof IOException) {
                throw ((IOException) cause);
            }
            if (cause instanceof CloudServiceFailureException) {
                throw ((CloudServiceFailureException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            if (cause instanceof ActivateException) {
                throw new CloudServiceFailureException(cause, 7);
            }
            throw new CloudServiceFailureException(cause);
        } finally {
            // Runs on every exit; on a completed future cancel changes nothing, while after a
            // timeout or an interrupt it ends the pending task.
            cancel(true);
        }
        // Reached only after cancellation, timeout or interrupt, all reported as
        // OperationCancelledException; e.g. getResult(5, SECONDS) with no callback in time logs
        // the TimeoutException, cancels and throws this.
        throw new OperationCancelledException();
    }

    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        // The request is sent only on devices that have the telephony feature.
        if (this.manager.context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            Log.d("ActivateManager", "onServiceConnected, component:" + component);
            this.service = ActivateServiceStub.asInterface(binder);
            try {
                doActivate();
            } catch (RemoteException e) {
                // A failing remote call completes the future with the RemoteException, which
                // getResult wraps in CloudServiceFailureException.
                setException(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A disconnect before completion fails the pending request; after completion it only drops
        // the stub.
        if (!isDone()) {
            Log.w("ActivateManager", "cloud service disconnected, but task is not completed");
            setException(new CloudServiceFailureException("active service exits unexpectedly"));
        }
        this.service = null;
    }
}
