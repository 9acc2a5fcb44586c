/*
 * Immutable holder of a title and a subtitle. The constructor sets both once and the getters
 * return them unchanged, with no formatting, checks or null handling.
 */
package jp.co.raldero.android.aniutaap.ui.listitem;

/**
 * Title and description of a program, shown on the header page of the program pager. The
 * thumbnail is loaded into the page by the adapter itself.
 */
public class ProgramHeaderPresenter {

    private final String title;

    private final String subtitle;

    public ProgramHeaderPresenter(String thumb, String title, String subtitle) {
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
