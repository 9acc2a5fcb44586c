/*
 * Immutable pair of title and subtitle strings. The constructor sets both once and the getters
 * return them unchanged, with no formatting or null checks.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

/**
 * Title and description of a program, shown on the description page of the program pager.
 */
public class TrackItemPresenter {

    private final String title;

    private final String subtitle;

    public TrackItemPresenter(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
