/*
 * An image view that forces its height to equal its measured width, making a square whose side
 * follows the width the parent allows.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * マイアイテム画面の画像表示カスタムView
 */

public class LibraryNothingImageView extends AppCompatImageView {

    public LibraryNothingImageView(Context context) {
        super(context);
    }

    public LibraryNothingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibraryNothingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is read after the normal pass, so it already reflects layout params and the
        // drawable; the height that pass computed is discarded.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
