/*
 * An image view that sets its height equal to its measured width, so the parent's width constraint
 * decides both sides.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 縦横等倍のImageViewのカスタムクラス
 */

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal pass, so the width reflects layout params and the drawable; a
        // width of 300 gives a 300 by 300 view.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
