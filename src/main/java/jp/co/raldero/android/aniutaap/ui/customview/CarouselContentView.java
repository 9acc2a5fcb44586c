/*
 * A frame that keeps a fixed aspect ratio taken from its measured width, using one ratio for users
 * UserPrefs marks as Japan users and another for everyone else. It also returns its content
 * ImageView by id.
 */
package jp.co.raldero.android.aniutaap.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;

/**
 * お知らせ表示用カスタムクラス
 */
public class CarouselContentView extends FrameLayout{

    public CarouselContentView(Context context) {
        super(context);
    }

    public CarouselContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // とりあえずonMesureをもとの処理呼び出し
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width comes from the normal FrameLayout pass; only the height is replaced.
        int measuredWidth = getMeasuredWidth();

        if (UserPrefs.isJapanUser(getContext())) {
            // The height is the width scaled by 113.6/306.2, rounded by adding 0.5 and truncating;
            // a width of 612 gives about 227.05, stored as 227.
            setMeasuredDimension(measuredWidth, (int) ((float) (measuredWidth / 306.2) * 113.6 + 0.5));
        } else {
            // The same scaling with 23/62; a width of 1240 gives 20 × 23 = 460.
            setMeasuredDimension(measuredWidth, (int) ((float) (measuredWidth / 62.0) * 23 + 0.5));
        }
    }

    /**
     * コンテンツを表示するImageViewを返却
     */
    public ImageView getImageView() {
        // Returns null unless a child with this id has been added to the frame, for example by
        // inflating the item layout into it.
        return (ImageView) findViewById(R.id.carousel_list_item_content);
    }
}
