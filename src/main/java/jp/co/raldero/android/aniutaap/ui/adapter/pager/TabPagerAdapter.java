/*
 * Makes a tab strip appear endless by reporting 50,000 copies of the title array and mapping each
 * position back with a modulo. Each page is a fragment created for the title at its position: an
 * artist search or a playlist index, depending on the TabType. getCenteredPosition gives a page in
 * the middle of that range, leaving room to scroll either way. findTitleIndex turns a title back
 * into its array index.
 */
package jp.co.raldero.android.aniutaap.ui.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.co.raldero.android.aniutaap.ui.fragment.search.ArtistListBaseFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.ArtistSearchFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.search.PlaylistIndexFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private TabType tabType;
    public enum TabType{
        ARTIST,
        TITLE,
    }

    public TabPagerAdapter(FragmentManager fm, String[] titles, TabType tabType){
        super(fm);
        this.titles = titles;
        this.tabType = tabType;
    }

    @Override
    public Fragment getItem(int position) {
        ArtistListBaseFragment fragment = null;
        switch(tabType){
            case ARTIST://artistSearch
                fragment = ArtistSearchFragment.newInstance(getTitleAtPosition(position));
                break;
            case TITLE:
                fragment = PlaylistIndexFragment.newInstance(getTitleAtPosition(position));
                break;
            default:
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public String getTitle(int position) {
        return getTitleAtPosition(position);
    }

    public int getCenteredPosition(int center){
        // With four titles the count is 200,000, so middle is 100,000. getCenteredPosition(2) then
        // returns 100,002, whose title is titles[100,002 % 4] = titles[2].
        int middle = titles.length*50000/2;
        return  middle + center;
    }

    public String getTitleAtPosition(int position){
        // An empty array yields null instead of reaching a modulo by zero.
        if(titles.length == 0){
            return null;
        }
        return titles[position%titles.length];
    }

    public int findTitleIndex(String str){
        int position = 0;
        // Returns the first matching index. When no title matches it returns 0, which cannot be
        // told apart from a match at index 0.
        for(int i=0;i<titles.length;i++){
            if(str.equals(titles[i])){
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        return titles.length*50000;
    }

}
