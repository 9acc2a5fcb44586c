/*
 * Makes RecyclerView smooth scrolls end with the target item lined up at the top edge.
 * smoothScrollToPosition builds a fresh scroller on each call, and that inner scroller asks the
 * enclosing manager which direction to move.
 */
package jp.co.raldero.android.aniutaap.ui.common;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * カスタムのLayoutManagerクラス
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for every call because a started scroller is bound to one
        // target; startSmoothScroll stops any scroll that is already running.
        AbsoluteNaviSpeedLinearSmoothScroller linearSmoothScroller =
                new AbsoluteNaviSpeedLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class AbsoluteNaviSpeedLinearSmoothScroller extends LinearSmoothScroller
    {
        public AbsoluteNaviSpeedLinearSmoothScroller(Context context) {
            super(context);
        }

        /**
         * -1 is LinearSmoothScroller's SNAP_TO_START, so the target's top aligns with the list's
         * top instead of the nearest edge.
         */
        @Override
        protected int getVerticalSnapPreference() {
            // 先頭に揃える
            return -1;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Uses the outer LinearLayoutManager's vector, which follows its orientation and
            // reverse-layout setting.
            return CustomLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
