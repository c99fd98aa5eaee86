/*
 * A Handler on a given looper that forwards each message to its owning LooperThread's onMessage,
 * on that looper's thread.
 */
package com.mi.dlabs.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ThreadHandler extends Handler
{

	private LooperThread owner;

	ThreadHandler(LooperThread owner, Looper loop) {
		super(loop);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		owner.onMessage(msg);
	}
}
