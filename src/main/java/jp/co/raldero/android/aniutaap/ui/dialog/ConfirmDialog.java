/*
 * Builds a yes/no alert from values stored in its arguments Bundle and reports button presses on
 * the shared event bus. The factory methods write every setting under string keys, and
 * createDialogBuilder reads the same keys back when the dialog is created. onClick tags each
 * posted event with the stored dialog code so receivers can tell which dialog answered. Subclasses
 * reuse the builder by overriding createDialogBuilder, and they must write the same keys.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

/**
 * 確認ダイアログ.
 */
public class ConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * インスタンスの取得.
	 * 
	 * @param icon アイコンID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param showPositive ポジティブボタンの表示有無
	 * @param showNegative ネガティブボタンの表示有無
	 * @param dialogCode ダイアログのコード
	 * @return ConfirmDialog ConfirmDialogインスタンス
	 */
	public static ConfirmDialog newInstance(Integer icon, String title, String message,
			boolean showPositive, boolean showNegative, int dialogCode) {
		// Passing null labels makes createDialogBuilder fall back to the platform yes and no
		// strings.
		return newInstance(icon, title, message, showPositive, showNegative, null, null, dialogCode);
	}

	/**
	 * インスタンスの取得.
	 * 
	 * @param icon アイコンID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param showPositive ポジティブボタンの表示有無
	 * @param showNegative ネガティブボタンの表示有無
	 * @param positiveLabel ポジティブボタンの表示文言
	 * @param negativeLabel ネガティブボタンの表示文言
	 * @param dialogCode ダイアログのコード
	 * @return ConfirmDialog ConfirmDialogインスタンス
	 */
	public static ConfirmDialog newInstance(Integer icon, String title, String message,
			boolean showPositive, boolean showNegative, String positiveLabel, String negativeLabel,
			int dialogCode) {
		ConfirmDialog dialog = new ConfirmDialog();

		Bundle param = new Bundle();
		// A null icon leaves the "icon" key absent, so the builder later reads the -1 default and
		// sets no icon.
		if (icon != null) {
			param.putInt("icon", icon);
		}
		param.putString("title", title);
		param.putString("message", message);
		param.putString("positiveText", positiveLabel);
		param.putString("negativeText", negativeLabel);
		param.putBoolean("show_positive", showPositive);
		param.putBoolean("show_negative", showNegative);
		param.putInt("dialog_code", dialogCode);

		dialog.setArguments(param);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = createDialogBuilder();
		return builder.create();
	}

	/**
	 * ダイアログを作成する.
	 *
	 * @return AlertDialog.Builder インスタンス
	 */
	protected AlertDialog.Builder createDialogBuilder() {
		// -1 marks "no icon" and is only returned when the key was never written.
		Integer icon = getArguments().getInt("icon", -1);
		String title = getArguments().getString("title");
		String message = getArguments().getString("message");
		String positiveStr = getArguments().getString("positiveText");
		String negativeStr = getArguments().getString("negativeText");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.AlertDialogTheme);
		if (icon != -1) {
			builder.setIcon(icon);
		}
		// A null or empty title or message is skipped, so the dialog shows no blank header or
		// body.
		if (title != null && !TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (message != null && !TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		// Labels are resolved even for buttons that stay hidden; only the show flags decide
		// visibility.
		if (positiveStr == null) {
			positiveStr = getResources().getString(android.R.string.yes);
		}
		if (negativeStr == null) {
			negativeStr = getResources().getString(android.R.string.no);
		}
		// A button appears only when its show flag is true; a flag that was never written reads as
		// false.
		if (getArguments().getBoolean("show_positive")) {
			builder.setPositiveButton(positiveStr, this);
		}
		if (getArguments().getBoolean("show_negative")) {
			builder.setNegativeButton(negativeStr, this);
		}
		return builder;
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 * int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The positive press posts Events.PositionHolder and the negative press posts
		// Events.CountHolder, both carrying the stored "dialog_code"; any other button, such as
		// neutral, posts nothing.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			BusProvider.post(new Events.PositionHolder(getArguments().getInt("dialog_code")));
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			BusProvider.post(new Events.CountHolder(getArguments().getInt("dialog_code")));
			break;
		}
	}
}
