package jp.co.calrorex.mediadrm;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;

public class DrmLib {
	/**
	 * DrmLib用意したインスタンス
	 */
	private static DrmLib instance = null;
	/**
	 * 初期化処理完了判定
	 */
	private boolean initialized = false;

	/**
	 * DrmLibのインスタンスを取得します。
	 */
	public static DrmLib getInstance() {
		if (instance == null) {
			instance = new DrmLib();
		}

		return instance;
	}

	/**
	 * DRM関連の初期化処理を行います。
	 *
	 * @param context アプリケーションコンテキスト
	 * @param userAgent 設定するユーザーエージェント文字列
	 * @return エラーコード
	 */
	public synchronized ApiError initialize(Context context, String userAgent) {

		if (initialized == false) {

			// 証明書の書き込み
			ApiError error = writeCertificate(context);
			if (error.getCode() != 0) {
				return error;
			}

			// Drmに関する設定
			error = setupDrm(context, userAgent);
			if (error.getCode() != 0) {
				return error;
			}

			initialized = true;
		}

		return new ApiError(0);
	}

	/**
	 * 証明書の書き込み
	 */
	private ApiError writeCertificate(Context context) {

		File path = context.getFilesDir();
		if( ! path.exists() ){
			path.mkdir();
		}

		File file = new File(path.getAbsolutePath() + "/a");
		if( file.exists() == true ){
			file.delete();
		}

		FileWriter fw;
		try {
			fw = new FileWriter(file);
			fw.write("" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"" +
					"");
			fw.close();
		} catch (Exception e) {
			return new ApiError(115);
		}

		return new ApiError(0);
	}

	/**
	 * Drmに関する設定
	 */
	private ApiError setupDrm(Context context, String userAgent) {
		DrmLib drmLib = DrmLib.getInstance();

		drmLib.setDrmUserAgent(AppUtils.buildUserAgent(context, userAgent));

		String moduledb_file = context.getFilesDir().getAbsolutePath() + "/y";
		String caCert_file = context.getFilesDir().getAbsolutePath() + "/a";

		int res = drmLib.init(
				moduledb_file,
				caCert_file,
				context.getApplicationContext());
		// ネイティブの戻り値をアプリのエラーコードへ変換
		int code = 0;
		switch( res ){
		case 0:
			code = 0;
			break;
		case 5:
		case 8:
		case 4:
		case 7:
			code = 117;
			break;
		case 10:
			code = 115;
			break;
		case 1:
			code = 18;
			break;
		default:
			code = 1;
			break;
		}

		return new ApiError(String.valueOf(code), String.valueOf(res));
	}

	static {
		System.loadLibrary("MediaDrm-jni");
	}

	/**
	 * DRMライブラリ初期化.
	 *
	 * @param path_passmodule moduledb名のフルパス
	 * @param path_passCA CA証明書のフルパス
	 * @param context アプリケーションコンテキスト
	 * @return エラーコード
	 */
	private native int init(String path_passmodule, String path_passCA, Context context);

	/**
	 * ライセンス取得。
	 *
	 * @return エラーコード
	 */
	public synchronized native int registerKey(String param1, String param2, String url, long lFlags);

	/**
	 * ライセンス操作。
	 *
	 * @return エラーコード
	 */
	public synchronized native int startPlay(String drmMode, String url, StringBuffer sb, long seekTime);
	public synchronized native int setDrmUserAgent(String userAgent);
	public synchronized native int stopPlay();
	public synchronized native int getError();
	public synchronized native int resetKeyDB();
	public synchronized native void finish();
}
