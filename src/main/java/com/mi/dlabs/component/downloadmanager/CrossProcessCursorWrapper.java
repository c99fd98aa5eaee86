/*
 * Wraps a cursor that must also be a CrossProcessCursor, sending window filling, window access and
 * onMove to it while CursorWrapper handles everything else.
 */
package com.mi.dlabs.component.downloadmanager;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

final class CrossProcessCursorWrapper extends CursorWrapper implements CrossProcessCursor {
  private CrossProcessCursor delegate;

  public CrossProcessCursorWrapper(DownloadProvider downloadProvider, Cursor cursor) {
    super(cursor);
    // The cast throws ClassCastException when the given cursor is not a CrossProcessCursor.
    this.delegate = ((CrossProcessCursor) cursor);
  }

  @Override
  public final void fillWindow(int position, CursorWindow window) {
    this.delegate.fillWindow(position, window);
  }

  @Override
  public final CursorWindow getWindow() {
    return this.delegate.getWindow();
  }

  @Override
  public final boolean onMove(int oldPosition, int newPosition) {
    return this.delegate.onMove(oldPosition, newPosition);
  }
}
