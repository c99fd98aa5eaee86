/*
 * Entry point for talking to the SIM activate service. Each getInstance call makes a new manager
 * holding the application context; tasks built from it bind to the package chosen by
 * resolveServicePackage and run one request each. getActivateInfo blocks for its result, so it
 * must be called off the main thread.
 */
package com.xiaomi.accountsdk.activate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public final class ActivateManager {
    /**
     * Host package tried first; resolveServicePackage throws if this is null.
     */
    static String servicePackage = "com.xiaomi.simactivate.service";
    Context context;

    /**
     * Points the intent at the activate service host, falling back to com.xiaomi.xmsf
     * when the host cannot resolve it.
     */
    static void resolveServicePackage(Intent intent, Context context, int componentType) {
        boolean fallback = true;
        if (servicePackage == null) {
            throw new IllegalStateException("ActivateManager.sActivateServiceHostPackage == null.");
        }
        intent.setPackage(servicePackage);
        PackageManager packageManager = context.getPackageManager();
        // The component of the requested kind is looked up with flags 0; a null result means the
        // host does not offer it, so the intent is redirected.
        if (componentType == ActivateMode.ACTIVITY) {
            if (packageManager.resolveActivity(intent, 0) != null) {
                fallback = false;
            }
        } else if (packageManager.resolveService(intent, 0) != null) {
            fallback = false;
        }
        if (fallback) {
            Log.w("ActivateManager", "fallabck to com.xiaomi.xmsf," + intent.toString());
            intent.setPackage("com.xiaomi.xmsf");
        }
    }

    public static ActivateManager getInstance(Context context) {
        return new ActivateManager(context);
    }

    private ActivateManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null!");
        }
        // Keeping the application context stops the manager from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    @Deprecated
    public final ResultFuture<Bundle> requestActivate(int simIndex, int accountType, String accountId, String serviceToken, int featureIndices) {
        if (simIndex < 0) {
            throw new IllegalArgumentException("negative sim index is not allowed");
        }
        // The task gets the sim index, activate type 2, no user id or token, feature indices 32
        // and no forced activation; bind() starts the connection and the returned future completes
        // through the callback.
        return new ActivateSimTask(this, simIndex, 2, null, null, 32, false).bind();
    }

    public final Bundle getActivateInfo(int simIndex) {
        if (simIndex < 0) {
            throw new IllegalArgumentException("negative sim index is not allowed");
        }
        // getResult without a timeout waits until the callback, a disconnect or an interrupt ends
        // the task; on the main looper while still pending it throws IllegalStateException, which
        // is not caught here.
        ResultFuture future = new GetActivateInfoTask(this, simIndex).bind();
        try {
            // Failures are logged and turned into null, so a null return means the lookup failed
            // or delivered nothing.
            return (Bundle) future.getResult();
        } catch (IOException e) {
            Log.w("ActivateManager", "blockingGetActivateInfo error and return null:", e);
            return null;
        } catch (CloudServiceFailureException e2) {
            Log.w("ActivateManager", "blockingGetActivateInfo error and return null:", e2);
            return null;
        } catch (OperationCancelledException e3) {
            Log.w("ActivateManager", "blockingGetActivateInfo error and return null:", e3);
            return null;
        }
    }
}
