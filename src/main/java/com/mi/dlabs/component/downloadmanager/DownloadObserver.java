/*
 * Turns each content change notification into a requestUpdate call on DownloadService; the Handler
 * made in the constructor delivers changes on the constructing thread's Looper, which must exist.
 */
package com.mi.dlabs.component.downloadmanager;

import android.database.ContentObserver;
import android.os.Handler;

import com.mi.dlabs.component.log.Logger2;

final class DownloadObserver extends ContentObserver {

  private DownloadService service;

  public DownloadObserver(DownloadService service) {
    super(new Handler());
    this.service = service;
  }

  @Override
  public final void onChange(boolean selfChange) {
    Logger2.info("VRDownloadManager Service ContentObserver received notification");
    this.service.requestUpdate();
  }
}
