/*
 * Pages through a program's details in a ViewPager. Page 0 is a header with large artwork, a title
 * and a description; a second page, when present, shows the same title and description as
 * scrollable text. getCount decides whether that second page exists, based on the description and
 * the user's region. instantiateItem builds both pages with the same choice of title and
 * description. Since getItemPosition answers POSITION_NONE, a notifyDataSetChanged rebuilds the
 * pages, which is how data swapped in with setProgramTracks reaches the screen.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.media.ThumbnailUrls;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ItemInfoBinding;
import jp.co.raldero.android.aniutaap.databinding.ItemTextBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.ThumbCallbackHolder;
import jp.co.raldero.android.aniutaap.ui.listitem.ProgramHeaderPresenter;
import jp.co.raldero.android.aniutaap.ui.listitem.TrackItemPresenter;

public class ProgramPagerAdapter extends PagerAdapter {

    private ViewPager viewPager;
    private ProgramTracks programTracks;
    private Context context;
    /**
     * Binding of the most recently created header page. getHeaderImage reads its icon, so it is
     * null until page 0 has been instantiated.
     */
    private ItemInfoBinding headerBinding;
    /**
     * Where the last ACTION_DOWN landed. Later MOVE and UP events are compared against it to tell
     * horizontal drags from vertical ones; the value is shared by every text page this adapter
     * creates.
     */
    private float touchDownX;
    private float touchDownY;
    private boolean showFullDescription;


    public ProgramPagerAdapter(Context context, ProgramTracks programTracks, ViewPager viewPager, boolean showFullDescription){
        this.programTracks = programTracks;
        this.context = context;
        this.viewPager = viewPager;
        this.showFullDescription = showFullDescription;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        String description;
        // The description is dropped for users outside Japan unless the full description was
        // requested, which matches the page-count rule in getCount.
        if(showFullDescription || UserPrefs.isJapanUser(context)){
            description = programTracks.getPlaylistDescription();
        }else{
            description = null;
        }

        String title;
        if(UserPrefs.isJapanUser(context)) {
            title = programTracks.getPlaylistTitle();
        }else{
            title = programTracks.getPlaylistTitleEn();
        }
        switch (position){
            case 0:
                headerBinding = ItemInfoBinding.inflate(inflater, container, false);
                headerBinding.setItem(new ProgramHeaderPresenter(programTracks.getThumb(),
                        title, description));
                headerBinding.footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the header footer jumps to the text page.
                        viewPager.setCurrentItem(1);
                    }
                });
                Picasso.with(context)
                        .load(ThumbnailUrls.thumbnailUrl(programTracks.getThumb(),
                                ThumbnailUrls.ThumbnailSize.THUMB_640_640))
                        .into(headerBinding.icon,
                                new ThumbCallbackHolder(context, headerBinding.icon).getCallback());
                container.addView(headerBinding.getRoot());
                return headerBinding.getRoot();
            case 1:
            // Any position other than 0 gets the text page, although getCount never reports more
            // than two pages.
            default:
                final ItemTextBinding textBinding = ItemTextBinding.inflate(inflater, container, false);
                textBinding.setItem(new TrackItemPresenter(title, description));
                textBinding.scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        ScrollView view = textBinding.scrollView;
                        TextView titleView = textBinding.titleView;
                        // 縦方向にはみ出した場合にのみ以下総勢有効に
                        int topPadding = view.getPaddingTop();
                        int bottomPadding = view.getPaddingBottom();
                        // The title view's height plus vertical padding stands in for the content
                        // height. For example, a 900px title with 20px padding on each side in an
                        // 800px scroll view gives 940 > 800, so the text overflows and the drag
                        // handling below applies.
                        boolean facts = titleView.getHeight() + topPadding + bottomPadding > view.getHeight();
                        if(!facts){
                            // When the text fits, the parent may intercept the gesture and the
                            // event is consumed here, so the scroll view does not scroll.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                        }
                        switch (event.getAction()){
                            case MotionEvent.ACTION_DOWN:
                                // タッチされた時の座標を保存
                                touchDownX = event.getX(0);
                                touchDownY = event.getY(0);
                                // 垂直方向に移動したら、テキストのスクロールを優先
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            case MotionEvent.ACTION_MOVE:
                            case MotionEvent.ACTION_UP:
                                // タッチされた時とのX移動量, Y移動量の絶対値で多い方が真
                                boolean isHorizontal = Math.abs(touchDownX - event.getX(0)) >
                                        Math.abs(touchDownY - event.getY(0));
                                if(isHorizontal){
                                    // 水平の場合はスクロールさせない
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    return true;
                                }else{
                                    // テキストスクロールを許可
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            default:
                                // Other actions, such as cancel, keep the parent from intercepting
                                // and let the scroll view handle them.
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                        }

                    }
                });
                container.addView(textBinding.getRoot());
                return textBinding.getRoot();
        }
    }

    @Override
    public int getCount() {
        // A missing or empty description leaves nothing for the second page, so only the header is
        // shown regardless of region.
        if(programTracks.getPlaylistDescription() == null || programTracks.getPlaylistDescription().isEmpty()){
            return 1;
        }
        if(showFullDescription || UserPrefs.isJapanUser(context)){
            return 2;
        }else{
            return 1;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view returned by instantiateItem; isViewFromObject matches pages by
        // that same identity.
        container.removeView((View) object);
    }

    public ImageView getHeaderImage() {
        return headerBinding.icon;
    }

    public void setProgramTracks(ProgramTracks tracks){
        this.programTracks = tracks;
    }

}
