/*
 * Serves the request table of the queue database through a content provider, so other components
 * read and change queued play requests by URI. A URI ending in request addresses the whole table,
 * and request/# addresses a single row. query, update and getType accept both forms, while insert
 * and delete accept only the table URI. Each successful write calls notifyChange, and query
 * registers its cursor on the requested URI so that open cursors learn of changes. All database
 * access goes through the shared QueueDatabaseHelper instance obtained in onCreate.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import jp.co.raldero.android.aniutaap.application.AppConfig;

/**
 * リクエストキューデータベースにアクセスするコンテントプロバイダ
 */
public class QueueContentProvider extends ContentProvider {
	
	/**
	 * -1 is the value match returns for an unknown URI; code 1 means the request table and code 2
	 * means one row by numeric id.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(-1);
	
	private QueueDatabaseHelper dbHelper;
	
	static {
		URI_MATCHER.addURI(AppConfig.queueDbAuthority, "request", 1);
		URI_MATCHER.addURI(AppConfig.queueDbAuthority, "request/#", 2);
	}

	@Override
	public boolean onCreate() {
		dbHelper = QueueDatabaseHelper.getInstance(getContext());
		return true;
	}
	
	@Override
	public Cursor query(final Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		
		Cursor cursor = null;
		
		// There is no default branch: an unmatched URI leaves cursor null, and query returns null
		// instead of throwing.
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			
			cursor = queryByWhere(
					"request",
					projection,
					selection,
					selectionArgs,
					sortOrder);
			break;
		}
		case 2: {

			// The row id is taken from selectionArgs[0], not from the number in the URI path, and
			// selection is not passed on, so callers must supply at least one selection argument.
			cursor = queryById(
					"request",
					projection,
					selectionArgs,
					sortOrder);
			break;
		}
		}
		
		// Lets the cursor observe notifyChange calls made for this URI by insert, update and delete.
		if(cursor != null){
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	protected Cursor queryById(
			String tableName,
			String[] projection,
			String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tableName);
		qb.appendWhere("_id" + "=");
		// appendWhereEscapeString wraps the id in quotes as an SQL string literal, giving a clause
		// such as _id='5'.
		qb.appendWhereEscapeString(selectionArgs[0]);

		Cursor c = qb.query(
				dbHelper.getReadableDatabase(),
				projection,
				null,
				null,
				null,
				null,
				sortOrder);
		
		return c;
	}
	
	protected Cursor queryByWhere(
			String tableName,
			String[] projection,
			String selection,
			String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tableName);

		Cursor c = qb.query(
				dbHelper.getReadableDatabase(),
				projection,
				selection,
				selectionArgs,
				null,
				null,
				sortOrder);

		return c;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String tableName;
		// Only the table URI is accepted; a single-row URI throws IllegalArgumentException.
		switch (URI_MATCHER.match(uri)) {
		case 1:
			tableName = "request";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI : " + uri);
		}
		
		// With a null selection, SQLiteDatabase.delete removes every row and returns how many were
		// removed.
		int count = db.delete(tableName, selection, selectionArgs);
		if(count > 0){
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		
		String ret;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			ret = AppConfig.cursorDirType;
			break;
		case 2:
			ret = AppConfig.cursorItemType;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI : " + uri);
		}
		return ret;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		Uri ret;
		
		switch (URI_MATCHER.match(uri)) {
		case 1: {
			ret = insertRow(
					"request",
					uri,
					values);

			break;
		}
		default: {
			throw new IllegalArgumentException("Unknown Uri : " + uri);
		}
		}

		return ret;
	}

	protected Uri insertRow(
			String tableName,
			Uri uri,
			ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		long rowId;
		try {
			// insertOrThrow is used so that a constraint failure, such as a repeated request_id,
			// surfaces as an exception. The catch turns that into a null result without any
			// notification.
			rowId = db.insertOrThrow(
					tableName,
					null,
					values);
		} catch (SQLiteConstraintException e) {
			return null;
		}

		// Notification goes to the new row's URI, for example .../request/12 for rowId 12; a
		// non-positive row id raises SQLException.
		if(rowId > 0){
			Uri ret = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(ret, null);

			return ret;
		}

		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values,
			String where, String[] selectionArgs) {
		
		int ret = 0;
		
		switch (URI_MATCHER.match(uri)) {
		case 1:
			ret = updateByWhere(
					"request",
					values,
					where,
					selectionArgs);
			
			break;
		case 2:
			// As with queryById, the row id comes from selectionArgs[0], and the where argument is
			// not used in the update.
			ret = updateById(
					"request",
					values,
					where,
					selectionArgs);
			
			break;
		default:
			throw new IllegalArgumentException("Unknown URL : " + uri);
		}
		
		// Observers of the given URI are notified only when at least one row changed.
		if(ret > 0){
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return ret;
	}

	protected int updateById(
			String tableName,
			ContentValues values,
			String selection,
			String[] selectionArgs) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(tableName);
		queryBuilder.appendWhere("_id" + "=" + selectionArgs[0]);
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int updateCount = db.update(
				tableName,
				values,
				"_id=?",
				new String[] { selectionArgs[0] });

		return updateCount;
	}
	
	protected int updateByWhere(
			String tableName,
			ContentValues values,
			String selection,
			String[] selectionArgs) {

		if(selection == null){
			selection = "";
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int updateCount = db.update(
				tableName,
				values,
				selection,
				selectionArgs);

		return updateCount;
	}
}
