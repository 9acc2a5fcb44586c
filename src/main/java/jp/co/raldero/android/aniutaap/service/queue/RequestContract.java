/*
 * Holds the content URI for the request table, built from the same queue database authority the
 * provider registers.
 */
package jp.co.raldero.android.aniutaap.service.queue;

import android.net.Uri;
import android.provider.BaseColumns;

import jp.co.raldero.android.aniutaap.application.AppConfig;

/**
 * リクエストデータベースのコントラクトクラス
 */
public class RequestContract {
	
    public static final class RequestColumns implements BaseColumns {

		/**
		 * This matches the provider's table path, so it addresses the whole request table.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AppConfig.queueDbAuthority + "/request");

    }
}
