/*
 * Advances pages on a timer: a main-looper Handler runs one Runnable that moves to the next page
 * and posts itself again, so the loop lasts until its callbacks are removed. startAutoScroll and
 * stopAutoScroll switch it through m_isAutoScroll, and dispatchTouchEvent pauses and resumes it,
 * with m_isStoppedByTouch marking a pause made by touch.
 */
package com.fendavel.maanavar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page every m_interval ms while auto scroll is on. With
 * m_isCycle it wraps from the last page to the first; with m_stopScrollWhenTouch a touch pauses
 * it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Zero until setInterval is called, which would post each step with no delay; set it before
     * startAutoScroll.
     */
    private long m_interval;
    private boolean m_isCycle = false;
    private boolean m_stopScrollWhenTouch = false;
    private boolean m_isAutoScroll = false;
    private boolean m_isStoppedByTouch = false;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Runnable m_scrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposting after every step, even one that moved nothing, keeps the loop alive until
            // its callbacks are removed.
            scrollToNextPage();
            m_handler.postDelayed(this, m_interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        m_interval = interval;
    }

    public void setCycle(boolean isCycle) {
        m_isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        m_stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void startAutoScroll() {
        m_isAutoScroll = true;
        // Removing first keeps at most one pending task, so repeated calls do not speed up the
        // scroll.
        m_handler.removeCallbacks(m_scrollTask);
        m_handler.postDelayed(m_scrollTask, m_interval);
    }

    public void stopAutoScroll() {
        m_isAutoScroll = false;
        m_handler.removeCallbacks(m_scrollTask);
    }

    private void scrollToNextPage() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem < count) {
            setCurrentItem(nextItem, true);
        } else if (m_isCycle) {
            // The wrap jumps without animation; on the last page without m_isCycle the pager stays
            // put while the task keeps ticking.
            setCurrentItem(0, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (m_stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // Only a running scroll is paused, so a lift never restarts a scroll the caller
            // stopped.
            if (action == MotionEvent.ACTION_DOWN && m_isAutoScroll) {
                m_isStoppedByTouch = true;
                m_handler.removeCallbacks(m_scrollTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && m_isStoppedByTouch) {
                m_isStoppedByTouch = false;
                if (m_isAutoScroll) {
                    startAutoScroll();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
