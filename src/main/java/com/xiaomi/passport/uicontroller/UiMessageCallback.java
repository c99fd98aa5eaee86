/*
 * Receives a message to show, alone or with a title, and the signal to dismiss it.
 */
package com.xiaomi.passport.uicontroller;

public interface UiMessageCallback {
	void onMessage(String message);
	void onMessageWithTitle(String title, String content);
	void onDismiss();
}
