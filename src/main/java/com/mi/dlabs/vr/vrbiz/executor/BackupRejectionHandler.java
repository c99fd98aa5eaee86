/*
 * Rejection policy shared by the app's thread pools: work a pool cannot accept is handed to a
 * separate backup executor, so it still runs later instead of being dropped or thrown back at the
 * submitter.
 */
package com.mi.dlabs.vr.vrbiz.executor;

import com.mi.dlabs.component.log.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class BackupRejectionHandler implements RejectedExecutionHandler {
    private ThreadPoolExecutor backupPool;

    BackupRejectionHandler(ThreadPoolExecutor backupPool) {
        this.backupPool = backupPool;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Runs on the submitting thread; the rejecting executor argument is not used.
        backupPool.execute(r);

        Logger2.info("Thread pool executor: reject work, put into backup pool");
    }
}
