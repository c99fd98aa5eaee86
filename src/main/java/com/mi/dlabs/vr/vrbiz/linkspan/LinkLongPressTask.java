/*
 * Runnable posted on a touch down that flags a long press if the finger is still down and has not
 * moved.
 */
package com.mi.dlabs.vr.vrbiz.linkspan;

final class LinkLongPressTask implements Runnable {
    private LinkSpanMovementMethod owner;

    LinkLongPressTask(LinkSpanMovementMethod movementMethod) {
        owner = movementMethod;
    }

    @Override
	public final void run() {
        if (owner.touchDown && !owner.moved) {
            owner.longPressed = true;
        }
    }
}
