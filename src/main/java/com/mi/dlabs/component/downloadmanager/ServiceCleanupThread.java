/*
 * Runs the service's cleanup on its own thread; super.run() does nothing, as no Runnable target
 * was given.
 */
package com.mi.dlabs.component.downloadmanager;

final class ServiceCleanupThread extends Thread {
  private DownloadService service;

  ServiceCleanupThread(DownloadService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    super.run();
    this.service.performCleanup();
  }
}
