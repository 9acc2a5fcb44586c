/*
 * Creates and opens queue.db, whose single request table stores queued play requests, through one
 * process-wide SQLiteOpenHelper instance.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 再生リクエストを管理するためのデータベースヘルパー
 */
public class QueueDatabaseHelper extends SQLiteOpenHelper {

	private static QueueDatabaseHelper instance;
	
	/**
	 * Synchronized lazy singleton: the helper keeps the context from the first call, and contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized QueueDatabaseHelper getInstance(Context context) {
		
		if (instance == null) {
			instance = new QueueDatabaseHelper(context);
		}
		
		return instance;
	}

	private QueueDatabaseHelper(Context context) {
		super(context, "queue.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The unique request_id column makes a second insert with the same id fail, which the
		// provider reports as a null Uri.
		db.execSQL("create table "
				+ "request"
				+ " ("
				+ "_id integer primary key autoincrement, "
				+ "request_id text unique, "
				+ "track_id text, "
				+ "playlist_id text, "
				+ "package_id text, "
				+ "request_type integer, "
				+ "item_type integer, "
				+ "track_type integer, "
				+ "track_uri text, "
				+ "track_bytes integer, "
				+ "cachefile_name text, "
				+ "cachedir_path text, "
				+ "processing integer , "
				+ "request_time integer "
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table, so queued requests are discarded rather than
		// migrated.
		db.execSQL("drop table if exists request");
		onCreate(db);
	}
}
