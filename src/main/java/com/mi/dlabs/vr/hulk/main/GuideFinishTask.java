/*
 * Runnable that GuideFinishReceiver posts with a delay. When it runs, it finishes the guide
 * activity held by that receiver.
 */
package com.mi.dlabs.vr.hulk.main;

final class GuideFinishTask implements Runnable {
    private final GuideFinishReceiver receiver;

    private GuideFinishTask(GuideFinishReceiver receiver) {
        this.receiver = receiver;
    }

    public static Runnable create(GuideFinishReceiver receiver) {
        return new GuideFinishTask(receiver);
    }

    @Override
    public final void run() {
        receiver.activity.finish();
    }
}
