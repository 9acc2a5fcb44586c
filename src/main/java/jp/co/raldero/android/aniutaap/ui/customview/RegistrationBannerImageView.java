/*
 * An image view whose height is always one fifth of its measured width, truncated toward zero.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 新規登録画像表示カスタムView
 */
public class RegistrationBannerImageView extends AppCompatImageView{

    public RegistrationBannerImageView(Context context) {
        super(context);
    }

    public RegistrationBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegistrationBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width from the normal pass is kept; a width of 1082 gives 216.4, stored as 216
        // because there is no rounding.
        int width = getMeasuredWidth();
        // 画像は5：1のバナーなので、取得した幅から画像比率を基に縦の大きさを決定
        setMeasuredDimension(width, (int) (width/5.0f));
    }
}
