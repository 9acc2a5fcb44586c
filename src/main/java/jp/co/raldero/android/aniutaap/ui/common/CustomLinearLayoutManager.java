package jp.co.raldero.android.aniutaap.ui.common;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ab;

/**
 * カスタムのLayoutManagerクラス
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.t state, int position) {
        AbsoluteNaviSpeedLinearSmoothScroller linearSmoothScroller =
                new AbsoluteNaviSpeedLinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.d(position);
        a(linearSmoothScroller);
    }

    private class AbsoluteNaviSpeedLinearSmoothScroller extends ab
    {
        public AbsoluteNaviSpeedLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int d() {
            // 先頭に揃える
            return -1;
        }

        @Override
        public PointF c(int targetPosition) {
            return CustomLinearLayoutManager.this.d(targetPosition);
        }
    }
}
