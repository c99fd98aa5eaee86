/*
 * Hosts a pager and a dot indicator inflated from a layout, wiring a page listener that updates
 * the indicator and a handler that advances pages on a timer. Setting an adapter sizes the
 * indicator, positions the pager, and starts or stops the timed advance depending on how many
 * items there are.
 */
package com.mi.dlabs.component.carousel;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mi.dlabs.component.commonview.viewpager.NoEdgeEffectViewPager;
import com.mi.dlabs.vr.hulk.R;

public class CarouselView extends RelativeLayout {

    protected NoEdgeEffectViewPager viewPager;
    protected BannerIndicateView    indicator;
    protected boolean               autoPlay   = true;// 可否自动播放
    protected long                  interval   = 5 * 1000L;         // 自动播放的轮播间隔
    protected boolean               dragging   = false;    // 是否处于拖拽中
    protected Handler               handler    = new CarouselHandler(this);
    protected int                   count;            // 图片总数

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.carousel_view, this);
        viewPager = (NoEdgeEffectViewPager) findViewById(R.id.view_pager);
        indicator = (BannerIndicateView) findViewById(R.id.page_indicator);
        viewPager.setOnPageChangeListener(new CarouselPageListener(this));
    }

    private void cancelScheduledScroll() {
        handler.removeMessages(1);
    }

    /**
     * Only removes the pending advance message; autoPlay stays set, but with no message queued the
     * handler loop stops.
     */
    public final void stopAutoPlay() {
        cancelScheduledScroll();
    }

    private void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (this.autoPlay) {
            if (this.autoPlay) {
                // Removing any queued advance first keeps only one timed loop running.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, interval);
            }
        } else {
            cancelScheduledScroll();
        }
    }

    public final void setAdapter(CustomCarouselViewAdapter adapter) {
        viewPager.setAdapter(adapter);
        // 初始化小圆点
        count = adapter != null ? adapter.getDataSize() : 0;
        indicator.setCount(count);
        // With no data neither branch runs, so the auto-play state is left as it was.
        if (count > 1) {
            // 开始自动轮转，轮转至中间位置以支持往左滑动
            viewPager.setCurrentItem(count * 100, false);
            setAutoPlay(true);
        } else if (count == 1) {
            // 一张图时不支持滑动
            viewPager.setCurrentItem(0, false);
            setAutoPlay(false);
        }
    }
}
