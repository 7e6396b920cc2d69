/*
 * Detects flings past the top or bottom end of a vertical RecyclerView and reports them through
 * OnOverScrollListener. The constructor installs a touch listener that passes every touch event to
 * a GestureDetector. Because that listener returns false, the RecyclerView still scrolls normally.
 * Detection works whether or not this object is also added as a scroll listener. The inner
 * GestureListener checks the fling's direction, distance and speed, then asks the RecyclerView
 * whether it can still scroll that way.
 */
package com.fenlalor.princess.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdvancedScrollListener extends RecyclerView.OnScrollListener {

    private final OnOverScrollListener overScrollListener;
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public AdvancedScrollListener(RecyclerView recyclerView, OnOverScrollListener overScrollListener) {
        this.recyclerView = recyclerView;
        this.overScrollListener = overScrollListener;

        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureListener());
        
        // setOnTouchListener replaces any touch listener already set on this RecyclerView.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        boolean canScrollDown = recyclerView.canScrollVertically(1);
        boolean canScrollUp = recyclerView.canScrollVertically(-1);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        /**
         * A fling counts only when vertical movement dominates and both exceed their thresholds:
         * diffY 150, diffX 40 and velocityY 800 pass, while diffY 90 does not. A downward fling at
         * the top calls onOverScrolledTop and an upward fling at the bottom calls
         * onOverScrolledBottom; only then is true returned.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                if (Math.abs(diffX) < Math.abs(diffY)) {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            // Vuốt xuống
                            // Kiểm tra xem RecyclerView có thể cuộn lên trên không
                            if (!recyclerView.canScrollVertically(-1)) {
                                // Đã ở đầu danh sách và đang vuốt xuống -> over scroll top
                                overScrollListener.onOverScrolledTop();
                                return true;
                            }
                        } else {
                            // Vuốt lên, chỉ bắt sự kiện khi người dùng đã cuộn đến cuối
                            if (!recyclerView.canScrollVertically(1)) {
                                // Đã ở cuối danh sách và đang vuốt lên -> over scroll bottom
                                overScrollListener.onOverScrolledBottom();
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception, including one from a null start event, is printed and the fling
                // is left unhandled.
                exception.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Receives the two end-of-list flings, called on the thread that delivers touch events.
     */
    public interface OnOverScrollListener {
        void onOverScrolledBottom();
        void onOverScrolledTop();
    }
}
