/*
 * A ViewPager that advances itself on a main-thread timer: startAutoScroll posts the next
 * runnable, which moves one page and posts itself again while autoScroll is set. A touch pauses
 * the timer and the matching lift restarts it. The constructors swap ViewPager's private scroller
 * for DurationScroller through reflection, which lets setAutoScrollDurationFactor stretch or
 * shorten page animations.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval once startAutoScroll is called.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Bound to the main looper, so page changes run on the UI thread from whatever thread
     * startAutoScroll is called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between page turns; it is also the first delay after a touch ends.
     */
    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Whether the jump from the last page back to the first animates.
     */
    private boolean borderAnimation = true;
    /**
     * True while the timer should run; the runnable checks it before posting itself again.
     */
    private boolean autoScroll;
    /**
     * Set only when a touch paused a running timer, so a lift restarts only what a touch stopped.
     */
    private boolean resumeOnUp;
    private DurationScroller scroller;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts only while autoScroll is set; stopAutoScroll clears the flag and removes
            // pending posts, so no second chain survives a restart.
            if (autoScroll)
                handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    public void startAutoScroll(int delayTimeInMills) {
        // Stopping first removes any pending post, so calling this twice does not run two timers
        // at once.
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(next, delayTimeInMills);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    /** The next page; past the last one it wraps to the first when cycling, else stays. */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter, or with at most one page, there is nowhere to go.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1)
            return;
        // With three pages, page 2 gives nextItem 3, which wraps to page 0 when cycling and stays
        // on page 2 otherwise.
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= count) {
            if (cycle)
                setCurrentItem(0, borderAnimation);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With stopScrollWhenTouch off, touches never pause the timer.
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // A press pauses only a running timer; a press while stopped leaves resumeOnUp false,
            // so the lift starts nothing.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stopAutoScroll();
                resumeOnUp = true;
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && resumeOnUp) {
                resumeOnUp = false;
                // Restarts with the full interval as the delay, so the next turn comes one
                // interval after the finger lifts.
                startAutoScroll((int) interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /** Page changes take this many times their usual time. */
    public void setAutoScrollDurationFactor(double factor) {
        if (scroller != null)
            scroller.factor = factor;
    }

    /**
     * Reflection on ViewPager's private mScroller field. If the field is missing or blocked, the
     * default scroller stays and scroller is null, which makes setAutoScrollDurationFactor do
     * nothing.
     */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext());
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    private static class DurationScroller extends Scroller {
        /**
         * 1 keeps the duration the ViewPager asks for.
         */
        double factor = 1;

        DurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Scales every scroll the pager starts: with factor 3 a 200 ms scroll takes 600 ms.
            // The cast truncates, so factor 0.5 on 255 ms gives 127 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
