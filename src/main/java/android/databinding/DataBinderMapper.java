/*
 * Resolves data-binding layouts to binding objects in two steps, and the app's R.layout ids are
 * the key shared between them. getLayoutId turns a root-view tag string of the form
 * "layout/<name>_0" into that layout's id. getDataBinder turns such an id plus the inflated root
 * view into a newly built binding for that layout. convertBrIdToString separately maps a small
 * integer variable id to its name through the InnerBrLookup table. No method keeps state between
 * calls, so they can be called in any order and any number of times, and an unknown tag or id ends
 * in 0 or null rather than an exception.
 */
package android.databinding;

/**
 * Maps the app's data-binding layouts to their binding classes, as the data-binding compiler
 * generates it. DataBindingUtil and ViewDataBinding look it up by this name.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    /**
     * The class has no instance fields, so construction sets nothing up; each instance is only a
     * holder for the lookup methods, and creating several changes nothing about their results.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns a new binding on every call with no cache, so asking twice for the same view yields
     * two separate binding objects, each given the same bindingComponent and root view. layoutId
     * should be a value that getLayoutId returned for a known tag; any other id, 0 included,
     * passes every case and gets null.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Each case label is an R.layout constant, and Java rejects duplicate case constants, so
        // no two listed layouts can share an id. Every layout here needs a matching tag case in
        // getLayoutId, or no tag lookup will ever produce its id and this branch is never reached
        // through that path.
        switch(layoutId) {
            // Binding class names don't follow mechanically from layout file names:
            // activity_player maps to PlayerBinding, not ActivityPlayerBinding. Renaming either
            // the layout or its binding class means editing this case, and the matching tag case
            // in getLayoutId, by hand.
            case jp.co.raldero.android.aniutaap.R.layout.activity_player:
                return new jp.co.raldero.android.aniutaap.databinding.PlayerBinding(bindingComponent, view);
            // The activity_ prefix is dropped here too, giving ToolBarListBinding, while the plain
            // layout_tool_bar layout further down has its own ToolBarBinding; the two are
            // different classes and are not interchangeable.
            case jp.co.raldero.android.aniutaap.R.layout.activity_tool_bar_list:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarListBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.add_track_for_playlist_dialog:
                return new jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.banner:
                return new jp.co.raldero.android.aniutaap.databinding.BannerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.button_pair:
                return new jp.co.raldero.android.aniutaap.databinding.ButtonPairBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.button_row:
                return new jp.co.raldero.android.aniutaap.databinding.ButtonRowBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.button_text:
                return new jp.co.raldero.android.aniutaap.databinding.ButtonTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.checkable_item:
                return new jp.co.raldero.android.aniutaap.databinding.CheckableItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.clickable_text:
                return new jp.co.raldero.android.aniutaap.databinding.ClickableTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.dialog_bottom_sheet:
                // dialog_bottom_sheet loses its dialog_ prefix and becomes BottomSheetBinding,
                // whereas dialog_confirm below becomes ConfirmDialogBinding with the word moved to
                // the end, so no single naming rule covers the dialogs.
                return new jp.co.raldero.android.aniutaap.databinding.BottomSheetBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.dialog_confirm:
                return new jp.co.raldero.android.aniutaap.databinding.ConfirmDialogBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.dialog_country_select:
                // dialog_country_select maps to CountrySelectBinding, again with the prefix
                // removed.
                return new jp.co.raldero.android.aniutaap.databinding.CountrySelectBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.edit_dialog:
                return new jp.co.raldero.android.aniutaap.databinding.EditDialogBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.fragment_web_view:
                return new jp.co.raldero.android.aniutaap.databinding.WebViewBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.frame_image_text:
                return new jp.co.raldero.android.aniutaap.databinding.FrameImageTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.image_header:
                return new jp.co.raldero.android.aniutaap.databinding.ImageHeaderBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.image_text:
                return new jp.co.raldero.android.aniutaap.databinding.ImageTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.input_field:
                return new jp.co.raldero.android.aniutaap.databinding.InputFieldBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_artist_row:
                return new jp.co.raldero.android.aniutaap.databinding.ArtistRowBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_clickable_label:
                return new jp.co.raldero.android.aniutaap.databinding.ClickableLabelBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_clickable_text_image:
                return new jp.co.raldero.android.aniutaap.databinding.ItemClickableTextImageBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_info:
                return new jp.co.raldero.android.aniutaap.databinding.ItemInfoBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_package2:
                // item_package2 maps to TrackInfoBinding, a name unrelated to the layout's. It is
                // a different class from TrackInfoBinding2, which belongs to track_info_2 further
                // down, so the two must not be swapped when either layout changes.
                return new jp.co.raldero.android.aniutaap.databinding.TrackInfoBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_ranked_track:
                // item_ranked_track gets ThumbnailTieupBinding, while item_track_tieup just below
                // gets TrackTieupBinding, so similar class names here don't mean similar layouts.
                return new jp.co.raldero.android.aniutaap.databinding.ThumbnailTieupBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_text:
                return new jp.co.raldero.android.aniutaap.databinding.ItemTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_text_image:
                return new jp.co.raldero.android.aniutaap.databinding.ItemTextImageBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_title_subtitle:
                return new jp.co.raldero.android.aniutaap.databinding.ItemTitleSubtitleBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_track_row:
                return new jp.co.raldero.android.aniutaap.databinding.TrackRowBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.item_track_tieup:
                return new jp.co.raldero.android.aniutaap.databinding.TrackTieupBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.keyword_item:
                return new jp.co.raldero.android.aniutaap.databinding.KeywordItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.label:
                return new jp.co.raldero.android.aniutaap.databinding.LabelBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.layout_bottom_navigation:
                return new jp.co.raldero.android.aniutaap.databinding.BottomNavigationBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.layout_lyrics_header:
                return new jp.co.raldero.android.aniutaap.databinding.LyricsHeaderBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.layout_recycler_view:
                // layout_recycler_view maps to the short name RecyclerBinding; recycler_empty and
                // recycler_frame further down each have their own classes, RecyclerEmptyBinding
                // and RecyclerFrameBinding.
                return new jp.co.raldero.android.aniutaap.databinding.RecyclerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.layout_tool_bar:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.layout_view_pager:
                // layout_view_pager maps to TabPagerBinding, while view_pager_layout near the end
                // maps to ViewPagerLayoutBinding; the two layout names differ only in word order,
                // so a change meant for one is easy to make to the other.
                return new jp.co.raldero.android.aniutaap.databinding.TabPagerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.list_item:
                return new jp.co.raldero.android.aniutaap.databinding.ListItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.list_item_add_track_for_playlist:
                return new jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.loop_view_contents:
                // loop_view_contents gets LoopedPagerFrameBinding and looped_pager gets
                // LoopedPagerBinding, two separate classes for two separate layouts.
                return new jp.co.raldero.android.aniutaap.databinding.LoopedPagerFrameBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.looped_pager:
                return new jp.co.raldero.android.aniutaap.databinding.LoopedPagerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.main_list:
                // main_list maps to MainBinding, without the _list part.
                return new jp.co.raldero.android.aniutaap.databinding.MainBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.marquee_item:
                return new jp.co.raldero.android.aniutaap.databinding.MarqueeItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.package_tracks_layout:
                return new jp.co.raldero.android.aniutaap.databinding.PackageTracksLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.pager_nav:
                return new jp.co.raldero.android.aniutaap.databinding.PagerNavBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.player_bar:
                return new jp.co.raldero.android.aniutaap.databinding.PlayerBarBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.playlist_item:
                return new jp.co.raldero.android.aniutaap.databinding.PlaylistItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.purchase_web_view:
                return new jp.co.raldero.android.aniutaap.databinding.PurchaseWebViewBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.recycler_empty:
                return new jp.co.raldero.android.aniutaap.databinding.RecyclerEmptyBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.recycler_frame:
                return new jp.co.raldero.android.aniutaap.databinding.RecyclerFrameBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.scroll_view_layout:
                return new jp.co.raldero.android.aniutaap.databinding.ScrollViewLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.search_form:
                return new jp.co.raldero.android.aniutaap.databinding.SearchFormBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.search_input:
                return new jp.co.raldero.android.aniutaap.databinding.SearchInputBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.section_header:
                return new jp.co.raldero.android.aniutaap.databinding.SectionHeaderBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.side_index_list:
                return new jp.co.raldero.android.aniutaap.databinding.SideIndexListBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.single_linear_layout:
                return new jp.co.raldero.android.aniutaap.databinding.SingleLinearLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.single_text:
                return new jp.co.raldero.android.aniutaap.databinding.SingleTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.single_text_label:
                return new jp.co.raldero.android.aniutaap.databinding.SingleTextLabelBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.spacer_item:
                // spacer_item maps to FrameBinding, and frame_image_text above has its own
                // FrameImageTextBinding, so the frame-like names do not share a class.
                return new jp.co.raldero.android.aniutaap.databinding.FrameBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.square_image_item:
                return new jp.co.raldero.android.aniutaap.databinding.SquareImageItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tab_layout:
                return new jp.co.raldero.android.aniutaap.databinding.TabLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.three_text:
                return new jp.co.raldero.android.aniutaap.databinding.ThreeTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.thumbnail:
                return new jp.co.raldero.android.aniutaap.databinding.ThumbnailBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.title_item:
                return new jp.co.raldero.android.aniutaap.databinding.TitleItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.title_layout:
                return new jp.co.raldero.android.aniutaap.databinding.TitleLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.title_row:
                return new jp.co.raldero.android.aniutaap.databinding.TitleRowBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.title_text:
                return new jp.co.raldero.android.aniutaap.databinding.TitleTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_alt:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewAltBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_edit_text:
                // The tool_bar_recycler_view family of six layouts (plain, alt, edit_text, fourth,
                // second, third) each gets its own binding class; a binding built for one variant
                // is a different type from the others.
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewEditTextBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_fourth:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewFourthBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_second:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewSecondBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_third:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarRecyclerViewThirdBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_scroll:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarScrollBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_view_pager:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarViewPagerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_web:
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarWebBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.tool_bar_web_2:
                // For layouts whose names end in _2, the digit moves to the end of the class name,
                // as tool_bar_web_2 becomes ToolBarWebBinding2; track_detail_2, track_en_item_2,
                // track_info_2, track_item_2 and web_view_2 follow the same pattern.
                return new jp.co.raldero.android.aniutaap.databinding.ToolBarWebBinding2(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_detail:
                return new jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_detail_2:
                return new jp.co.raldero.android.aniutaap.databinding.TrackDetailBinding2(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_detail_item:
                return new jp.co.raldero.android.aniutaap.databinding.TrackDetailItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_empty_item:
                // track_empty_item maps to LinearBinding, a name unrelated to the layout's.
                return new jp.co.raldero.android.aniutaap.databinding.LinearBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_en_detail:
                return new jp.co.raldero.android.aniutaap.databinding.TrackEnDetailBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_en_item:
                return new jp.co.raldero.android.aniutaap.databinding.TrackEnItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_en_item_2:
                return new jp.co.raldero.android.aniutaap.databinding.TrackEnItemBinding2(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_info_2:
                return new jp.co.raldero.android.aniutaap.databinding.TrackInfoBinding2(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_item:
                return new jp.co.raldero.android.aniutaap.databinding.TrackItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_item_2:
                return new jp.co.raldero.android.aniutaap.databinding.TrackItemBinding2(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_mp_content:
                // track_mp_content maps to MiniPlayerBinding.
                return new jp.co.raldero.android.aniutaap.databinding.MiniPlayerBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.track_row_en:
                return new jp.co.raldero.android.aniutaap.databinding.TrackRowEnBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.two_column_item:
                return new jp.co.raldero.android.aniutaap.databinding.TwoColumnItemBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.view_pager_layout:
                return new jp.co.raldero.android.aniutaap.databinding.ViewPagerLayoutBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.web_page:
                return new jp.co.raldero.android.aniutaap.databinding.WebPageBinding(bindingComponent, view);
            case jp.co.raldero.android.aniutaap.R.layout.web_view_2:
                return new jp.co.raldero.android.aniutaap.databinding.WebViewBinding2(bindingComponent, view);
        }
        // Reached by any id without a case above, including 0 from a failed tag lookup, so callers
        // must expect null here.
        return null;
    }

    /**
     * Takes an array of root views instead of a single one. The switch below has no cases, so
     * every call returns null, whatever the id and whether the array is null, empty or full.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }

    /**
     * Maps a root-view tag to its layout id by exact string match. For example, "layout/banner_0"
     * gives R.layout.banner, while "layout/banner", "layout/banner_1" or "Layout/banner_0" all
     * fall through to 0.
     */
    int getLayoutId(String tag) {
        // Checked first because a switch on a null String throws NullPointerException. A view that
        // has no tag therefore gets 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // A switch on a String compares with equals, so matching is case-sensitive and
        // whole-string, with no prefix or trimming applied.
        switch(tag) {
            // The trailing _0 is part of every key, so a tag must carry it to match; the layout's
            // name alone is not enough.
            case "layout/activity_player_0":
                return jp.co.raldero.android.aniutaap.R.layout.activity_player;
            case "layout/activity_tool_bar_list_0":
                return jp.co.raldero.android.aniutaap.R.layout.activity_tool_bar_list;
            case "layout/add_track_for_playlist_dialog_0":
                return jp.co.raldero.android.aniutaap.R.layout.add_track_for_playlist_dialog;
            case "layout/banner_0":
                return jp.co.raldero.android.aniutaap.R.layout.banner;
            case "layout/button_pair_0":
                return jp.co.raldero.android.aniutaap.R.layout.button_pair;
            case "layout/button_row_0":
                return jp.co.raldero.android.aniutaap.R.layout.button_row;
            case "layout/button_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.button_text;
            case "layout/checkable_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.checkable_item;
            case "layout/clickable_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.clickable_text;
            case "layout/dialog_bottom_sheet_0":
                return jp.co.raldero.android.aniutaap.R.layout.dialog_bottom_sheet;
            case "layout/dialog_confirm_0":
                return jp.co.raldero.android.aniutaap.R.layout.dialog_confirm;
            case "layout/dialog_country_select_0":
                return jp.co.raldero.android.aniutaap.R.layout.dialog_country_select;
            case "layout/edit_dialog_0":
                return jp.co.raldero.android.aniutaap.R.layout.edit_dialog;
            case "layout/fragment_web_view_0":
                return jp.co.raldero.android.aniutaap.R.layout.fragment_web_view;
            case "layout/frame_image_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.frame_image_text;
            case "layout/image_header_0":
                return jp.co.raldero.android.aniutaap.R.layout.image_header;
            case "layout/image_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.image_text;
            case "layout/input_field_0":
                return jp.co.raldero.android.aniutaap.R.layout.input_field;
            case "layout/item_artist_row_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_artist_row;
            case "layout/item_clickable_label_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_clickable_label;
            case "layout/item_clickable_text_image_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_clickable_text_image;
            case "layout/item_info_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_info;
            // item_package2 already ends in a digit, and the _0 is added straight after it, giving
            // "item_package2_0".
            case "layout/item_package2_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_package2;
            case "layout/item_ranked_track_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_ranked_track;
            case "layout/item_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_text;
            case "layout/item_text_image_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_text_image;
            case "layout/item_title_subtitle_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_title_subtitle;
            case "layout/item_track_row_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_track_row;
            case "layout/item_track_tieup_0":
                return jp.co.raldero.android.aniutaap.R.layout.item_track_tieup;
            case "layout/keyword_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.keyword_item;
            case "layout/label_0":
                return jp.co.raldero.android.aniutaap.R.layout.label;
            case "layout/layout_bottom_navigation_0":
                return jp.co.raldero.android.aniutaap.R.layout.layout_bottom_navigation;
            case "layout/layout_lyrics_header_0":
                return jp.co.raldero.android.aniutaap.R.layout.layout_lyrics_header;
            case "layout/layout_recycler_view_0":
                return jp.co.raldero.android.aniutaap.R.layout.layout_recycler_view;
            case "layout/layout_tool_bar_0":
                return jp.co.raldero.android.aniutaap.R.layout.layout_tool_bar;
            case "layout/layout_view_pager_0":
                return jp.co.raldero.android.aniutaap.R.layout.layout_view_pager;
            case "layout/list_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.list_item;
            case "layout/list_item_add_track_for_playlist_0":
                return jp.co.raldero.android.aniutaap.R.layout.list_item_add_track_for_playlist;
            case "layout/loop_view_contents_0":
                return jp.co.raldero.android.aniutaap.R.layout.loop_view_contents;
            case "layout/looped_pager_0":
                return jp.co.raldero.android.aniutaap.R.layout.looped_pager;
            case "layout/main_list_0":
                return jp.co.raldero.android.aniutaap.R.layout.main_list;
            case "layout/marquee_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.marquee_item;
            case "layout/package_tracks_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.package_tracks_layout;
            case "layout/pager_nav_0":
                return jp.co.raldero.android.aniutaap.R.layout.pager_nav;
            case "layout/player_bar_0":
                return jp.co.raldero.android.aniutaap.R.layout.player_bar;
            case "layout/playlist_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.playlist_item;
            case "layout/purchase_web_view_0":
                return jp.co.raldero.android.aniutaap.R.layout.purchase_web_view;
            case "layout/recycler_empty_0":
                return jp.co.raldero.android.aniutaap.R.layout.recycler_empty;
            case "layout/recycler_frame_0":
                return jp.co.raldero.android.aniutaap.R.layout.recycler_frame;
            case "layout/scroll_view_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.scroll_view_layout;
            case "layout/search_form_0":
                return jp.co.raldero.android.aniutaap.R.layout.search_form;
            case "layout/search_input_0":
                return jp.co.raldero.android.aniutaap.R.layout.search_input;
            case "layout/section_header_0":
                return jp.co.raldero.android.aniutaap.R.layout.section_header;
            case "layout/side_index_list_0":
                return jp.co.raldero.android.aniutaap.R.layout.side_index_list;
            case "layout/single_linear_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.single_linear_layout;
            case "layout/single_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.single_text;
            case "layout/single_text_label_0":
                return jp.co.raldero.android.aniutaap.R.layout.single_text_label;
            case "layout/spacer_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.spacer_item;
            case "layout/square_image_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.square_image_item;
            case "layout/tab_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.tab_layout;
            case "layout/three_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.three_text;
            case "layout/thumbnail_0":
                return jp.co.raldero.android.aniutaap.R.layout.thumbnail;
            case "layout/title_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.title_item;
            case "layout/title_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.title_layout;
            case "layout/title_row_0":
                return jp.co.raldero.android.aniutaap.R.layout.title_row;
            case "layout/title_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.title_text;
            case "layout/tool_bar_recycler_view_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view;
            case "layout/tool_bar_recycler_view_alt_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_alt;
            case "layout/tool_bar_recycler_view_edit_text_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_edit_text;
            case "layout/tool_bar_recycler_view_fourth_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_fourth;
            case "layout/tool_bar_recycler_view_second_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_second;
            case "layout/tool_bar_recycler_view_third_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_recycler_view_third;
            case "layout/tool_bar_scroll_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_scroll;
            case "layout/tool_bar_view_pager_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_view_pager;
            case "layout/tool_bar_web_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_web;
            // Here _2 belongs to the layout name tool_bar_web_2 and _0 is the suffix added to
            // every tag, so "layout/tool_bar_web_2_0" maps to tool_bar_web_2. The shorter
            // "layout/tool_bar_web_0" at the case above maps to the different layout tool_bar_web.
            case "layout/tool_bar_web_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.tool_bar_web_2;
            case "layout/track_detail_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_detail;
            case "layout/track_detail_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_detail_2;
            case "layout/track_detail_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_detail_item;
            case "layout/track_empty_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_empty_item;
            case "layout/track_en_detail_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_en_detail;
            case "layout/track_en_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_en_item;
            case "layout/track_en_item_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_en_item_2;
            case "layout/track_info_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_info_2;
            case "layout/track_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_item;
            case "layout/track_item_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_item_2;
            case "layout/track_mp_content_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_mp_content;
            case "layout/track_row_en_0":
                return jp.co.raldero.android.aniutaap.R.layout.track_row_en;
            case "layout/two_column_item_0":
                return jp.co.raldero.android.aniutaap.R.layout.two_column_item;
            case "layout/view_pager_layout_0":
                return jp.co.raldero.android.aniutaap.R.layout.view_pager_layout;
            case "layout/web_page_0":
                return jp.co.raldero.android.aniutaap.R.layout.web_page;
            case "layout/web_view_2_0":
                return jp.co.raldero.android.aniutaap.R.layout.web_view_2;
        }
        // 0 marks both an unknown tag and a null one. Android never gives a real resource 0 as its
        // id, so a caller can test for 0 to tell that the view is not a known binding layout
        // before calling getDataBinder.
        return 0;
    }

    /**
     * Returns the variable name stored at index id in InnerBrLookup.sKeys, or null when id is
     * outside the table.
     */
    String convertBrIdToString(int id) {
        // Valid ids are 0 to sKeys.length - 1, so 0, 1 or 2 with the current three entries.
        // Without this check, id 3 or -1 would throw ArrayIndexOutOfBoundsException rather than
        // return null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // For example, id 0 gives "_all", id 1 gives "item" and id 2 gives "presenter".
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Being a nested static class, InnerBrLookup and its array are initialised only when sKeys is
     * first read, which in the code shown is the bounds check in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * The position of each name is its id, so inserting, removing or reordering entries
         * changes the name returned for existing ids; new names have to go at positions matching
         * the ids used for them.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"item"
            ,"presenter"};
    }
}
