/*
 * Drives auto-play: each message 1 advances the carousel's pager one page with animation unless
 * the user is dragging, then posts itself again after the carousel's interval, so the loop keeps
 * running until auto-play is off or the message is removed.
 */
package com.mi.dlabs.component.carousel;

import android.os.Handler;
import android.os.Message;

final class CarouselHandler extends Handler {
    private CarouselView carouselView;

    CarouselHandler(CarouselView arouselView) {
        super();
        this.carouselView = arouselView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                if (carouselView.autoPlay) {
                    if (!carouselView.dragging) {// 仅未被拖拽时才允许自动滚动
                        final int old = carouselView.viewPager.getCurrentItem();
                        carouselView.viewPager.setCurrentItem(old + 1, true);
                    }
                    carouselView.handler.sendEmptyMessageDelayed(1, carouselView.interval);
                }
            }
            break;
            default:
                break;
        }
    }
}
