/*
 * Keeps the dot indicator and the dragging flag read by auto-play in step with the pager's
 * selection and scroll state.
 */
package com.mi.dlabs.component.carousel;

import com.mi.dlabs.component.commonview.viewpager.OnPageChangeListener;

final class CarouselPageListener implements OnPageChangeListener {
    private CarouselView carouselView;

    CarouselPageListener(CarouselView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Folds the endless page position onto the data, e.g. page 302 with 3 images is dot 2; a
        // zero count yields 0 instead of dividing by zero.
        int index = carouselView.count != 0 ? (position % carouselView.count) : 0;
        carouselView.indicator.setCurrentIndex(index);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 在拖拽状态下拦截轮转消息 (1: dragging)
        if (state == 1) {
            carouselView.dragging = true;
        } else {
            carouselView.dragging = false;
        }
    }
}
