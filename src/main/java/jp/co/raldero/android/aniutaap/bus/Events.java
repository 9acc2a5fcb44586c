/*
 * Defines the event payloads that components hand to the Otto bus inherited from BusProvider; Otto
 * routes each posted object to subscribers by its class, so every nested type here is a separate
 * channel. Most classes only carry public fields set by their constructors, and the empty classes
 * carry no data, so their type alone is the message. Several classes have identical shapes
 * (TextValue, TextHolder, TextEvent, FinalText) and stay distinct only so that each reaches a
 * different set of subscribers. The enums define the tab and list modes carried by ModeHolder and
 * PlaybackModeHolder.
 */
package jp.co.raldero.android.aniutaap.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.application.AppInfo;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Playlist;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.service.player.MusicPlayerService;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SortOrderAdapter.SortKey;

/** データ送受に利用するイベント定義クラス */
public class Events extends BusProvider {
	// 楽曲情報を取得
	public static class TrackPosition{
		public int position;
		public Track track;
		/**
		 * The track comes first and the position second; the order is reversed from the field
		 * declarations.
		 */
		public TrackPosition(Track track, int position) {
			this.track = track;
			this.position = position;
		}
	}
	// プレイリスト情報を取得
	public static class PlaylistPosition{
		public int position;
		public Playlist playlist;
		public PlaylistPosition(Playlist playlist, int position) {
			this.playlist = playlist;
			this.position = position;
		}
	}
	/**
	 * There is no constructor, so title and description stay null until a sender assigns them.
	 */
	public static class TitlePosition{
		public String title;
		public String description;
	}
	public static class BitmapItem{
		public Bitmap image;
		public String title;
		public BitmapItem(String title, Bitmap image) {
			this.title = title;
			this.image = image;
		}
	}
	public static class PlayerCommand{
		/**
		 * The constructor always overwrites the empty-string default, so name is null if null is
		 * passed in.
		 */
		public String name = "";
		/**
		 * The constructor never sets state, so it stays null unless the sender assigns it before
		 * posting.
		 */
		public MusicPlayerService.PlayerState state;
		public PlayerCommand(String name){
			this.name = name;
		}
	}
	public static class PlayerEvent{
		public MusicPlayerService.PlayerSource source;
		public String title;
		public String artist;
		public PlayerEvent(MusicPlayerService.PlayerSource source) {
			this.source = source;
		}
	}
	// メディアプレーヤーの状態を取得
	public static class PlayerState{
		public MusicPlayerService.PlayerState state;
		public String title;
		public PlayerState(MusicPlayerService.PlayerState state, String title){
			this.state = state;
			this.title = title;
		}
	}
	/**
	 * Empty marker classes like this one carry no data; subscribers react only to the arrival of
	 * the type.
	 */
	public static class StopEvent{}
	public static class DoneEvent{}
	public static class TrackInfo{
		public String title;
		public int duration;
		public String artist;
		public TrackInfo(String title, int duration, String artist) {
			this.title = title;
			this.duration = duration;
			this.artist = artist;
		}
		/**
		 * This shorter constructor sets only the artist, leaving title null and duration 0.
		 */
		public TrackInfo(String artist) {
			this.artist = artist;
		}
	}
	public static class SkipEvent{}
	// ResultCodeとタグを受け取る
	public static class TaggedRequest{
		public final String tag;
		/**
		 * Pairs the ApiError result with a tag so that a subscriber can tell which request the
		 * result belongs to.
		 */
		public final ApiError request;
		public TaggedRequest(String tag, ApiError request) {
			this.tag = tag;
			this.request = request;
		}
	}
	// ResultCodeを受け取る
	public static class RequestHolder{
		public final ApiError request;
		public RequestHolder(ApiError request){
			this.request = request;
		}
	}
	public static class PlaybackModeHolder{
		/**
		 * Final, so the list mode cannot be changed after posting; NON is the only value not tied
		 * to a specific list.
		 */
		public final ListType mode;
		public PlaybackModeHolder(ListType mode){
			this.mode = mode;
		}
	}
	public static class ClickEvent{}
	public static class HideEvent{}
	// 選択対象のメニュータイプを受け取る
	public static class ModeHolder {
		public SectionType mode;
		public ModeHolder(SectionType mode){
			this.mode = mode;
		}
	}
	// タブの種類
	public enum SectionType {
		PROGRAM, ARTIST, RANK
	}
	public enum ListType {
		NON, TITLE_PROGRAM_LIST, NEW_TRACK_LIST, NEW_PACKAGE_LIST, RANK_TRACK_LIST,
		SEARCH_TRACK, SEARCH_PACKAGE, SEARCH_ARTIST, SEARCH_PLAYLIST
	}
	public static class ResetEvent{}
	public static class TextValue{
		public String text;
		public TextValue(String text) {
			this.text = text;
		}
	}
	public static class TextHolder{
		public String text;
		public TextHolder(String text) {
			this.text = text;
		}
	}
	public static class CountHolder{
		public int count;
		public CountHolder(int count) {
			this.count = count;
		}
	}
	public static class PositionHolder{
		public int position;
		public PositionHolder(int position) {
			this.position = position;
		}
	}
	// タイトルと件数を送信
	public static class TitleCount{
		public String title;
		public String url;
		public int count;
		public TitleCount(String title, String url, int count) {
			this.title = title;
			this.url = url;
			this.count = count;
		}
	}
	public static class IndexedName{
		public String name;
		public int position;
		/**
		 * The argument order is position then name, the reverse of NamedIndex below, so take care
		 * when swapping one class for the other.
		 */
		public IndexedName(int position, String name) {
			this.position = position;
			this.name = name;
		}
	}
	public static class NamedIndex{
		public String name;
		public int index;
		public NamedIndex(String name, int index) {
			this.name = name;
			this.index = index;
		}
	}
	public static class IndexedText{
		public int index;
		public String text;
		public IndexedText(int index, String text) {
			this.index = index;
			this.text = text;
		}
	}
	public static class IndexedLabel{
		public int index;
		public String label;
		public IndexedLabel(int index, String label) {
			this.index = index;
			this.label = label;
		}
	}
	public static class IndexedTitle{
		public int index;
		public String title;
		public IndexedTitle(int index, String title) {
			this.index = index;
			this.title = title;
		}
	}
	public static class KeyValue{
		public String key;
		public String value;
		public KeyValue(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}
	public static class PingEvent{}
	public static class ShutdownEvent{}
	public static class SyncEvent{}
	public static class DismissEvent{}
	public static class RefreshEvent{}
	public static class RetryEvent{}
	public static class ConfirmEvent{}
	public static class LoginEvent{}
	public static class LogoutEvent{}
	public static class LinkPair{
		public String title;
		public String url;
		public LinkPair(String title, String url){
			this.title = title;
			this.url = url;
		}
	}
	public static class UrlHolder{
		public String url;
		public UrlHolder(String url) {
			this.url = url;
		}
	}
	public static class UrlRef{
		public String name;
		public String url;
		/**
		 * The URL comes first and the name second, the reverse of the field order.
		 */
		public UrlRef(String url, String name){
			this.url = url;
			this.name = name;
		}
	}
	public static class LabelHolder{
		/**
		 * There is no constructor, so text is null until it is set.
		 */
		public String text;
	}
	public static class DurationLabel{
		public final String formatted;
		public DurationLabel(long duration){
			// Integer division by 1000 drops any remainder instead of rounding; for example,
			// 125999 becomes 125 before being passed to AppUtils.formatTime.
			duration = duration / 1000;
			formatted = AppUtils.formatTime(duration);
		}
	}
	public static class DialogDismissal {}
	public static class DialogCancel {}
	public static class DialogResult {
		public DialogInterface dialog;
		/**
		 * Holds the button and position values as the sender passed them; this class does not
		 * interpret them.
		 */
		public int button;
		public int position;
		public DialogResult(DialogInterface dialog, int button, int position){
			this.dialog = dialog;
			this.button = button;
			this.position = position;
		}
	}
	public static class StringPair{
		public String first;
		public String second;
		public StringPair(String first, String second){
			this.first = first;
			this.second = second;
		}
	}
	public static class SizePair{
		public int width;
		public int height;
		public SizePair(int width, int height){
			this.width = width;
			this.height = height;
		}
	}
	public static class TextEvent{
		public final String text;
		public TextEvent(String text){
			this.text = text;
		}
	}
	public static class FinalText{
		public final String text;
		public FinalText(String text){
			this.text = text;
		}
	}
	public static class TitledRef {
		public String title;
		public String subtitle;
		public TitledRef(String title){
			this.title = title;
			// The subtitle defaults to an empty string rather than null, so subscribers can use it
			// without a null check.
			this.subtitle = "";
		}
		public TitledRef(String title, String subtitle){
			this.title = title;
			this.subtitle = subtitle;
		}
	}
	public static class BoolEntry {
		public boolean enabled;
		public String label;
		public int index;
		public BoolEntry(int index, String label, String entry){
			this.index = index;
			this.label = label;
			// Boolean.valueOf yields true only for "true" in any letter case; null, an empty
			// string or any other text gives false.
			this.enabled = Boolean.valueOf(entry);
		}
	}
	public static class ToggleEntry {
		public boolean enabled;
		public String label;
		public int index;
		public ToggleEntry(int index, String label, String value){
			this.index = index;
			this.label = label;
			// This follows the same parsing rule as BoolEntry; the two classes differ only in
			// type, and therefore in which subscribers receive them.
			this.enabled = Boolean.valueOf(value);
		}
	}
	public static class NameHolder {
		public String name;
		public NameHolder(String name){
			this.name = name;
		}
	}
	public static class PlaylistNames {
		/**
		 * Stores the caller's list object itself, so later changes the sender makes to that list
		 * are visible to subscribers.
		 */
		public ArrayList<String> names;
		public String title;
		public String subtitle;
		public PlaylistNames(ArrayList<String> names, String title, String subtitle){
			this.names = names;
			this.title = title;
			this.subtitle = subtitle;
		}
	}
	public static class ListenerHolder {
		public SortKey sortKey;
		public ListenerHolder(SortKey sortKey){
			this.sortKey = sortKey;
		}
	}
	public static class AppHolder {
		public AppInfo app;
		public AppHolder(AppInfo app){
			this.app = app;
		}
	}
	public static class UserHolder {
		public UserInfo user;
		public UserHolder(UserInfo user){
			this.user = user;
		}
	}
	public static class PlaylistEntry {
		public enum PlaylistType {
			/**
			 * Each constant maps to the string that getValue returns.
			 */
			FOLDER("playlist_folder"),
			PLAYLIST("playlist");
			private String value;
			PlaylistType(String value){
				this.value = value;
			}
			public String getValue(){
				return this.value;
			}
		}
		public final String title;
		public final String url;
        /**
         * kind is a plain String, not a PlaylistType, so no check ties it to the enum's values.
         */
        public final String kind;
        public PlaylistEntry(String title, String url, String kind){
            this.title = title;
            this.url = url;
            this.kind = kind;
        }
    }
	public static class IntentResult{
		public Intent intent;
		public int requestCode;
		public int resultCode;
		public IntentResult(Intent intent, int requestCode, int resultCode) {
			// The explicit super() only calls Object's constructor and has no further effect.
			super();
			this.intent = intent;
			this.requestCode = requestCode;
			this.resultCode = resultCode;
		}
	}
}
