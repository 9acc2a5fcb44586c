/*
 * Shows the app's dialogs for one BaseActivity, each as a DialogFragment added under the single
 * tag TAG_DIALOG, and defines most of those dialog classes as nested types. Most show methods
 * first look up that tag and do nothing when a dialog is already attached, and several of them
 * swallow exceptions thrown while showing. Two static fields shared by every helper instance track
 * open dialogs. currentDialog is set by the code-dialog methods and cleared by
 * CodeMessageDialog.onDismiss, which its RestartDialog and LogoutDialog subclasses inherit.
 * currentAlertDialog is set and cleared by SingleMessageDialog. Button presses go back through
 * BusProvider events or lead straight to actions such as sharing, clearing data or opening a page.
 */
package jp.co.raldero.android.aniutaap.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DialogTitle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.CountryCode;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.PromptCounter;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.appsetting.AppSetting;
import jp.co.raldero.android.aniutaap.cutlery.api.request.ReactivateTokenRequest;
import jp.co.raldero.android.aniutaap.cutlery.media.ClearDataTask;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.BaseActivity;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.activity.SplashActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.SnsShareFragment;

/*
 * ダイアログを管理するヘルパ
 */
public class DialogHelper {

	/** 表示したアラートダイアログ. */
	private static AlertDialog currentAlertDialog;

    /** 表示したコードダイアログ. */
    private static CodeMessageDialog currentDialog;

	/** タグ表記. */
	private static final String TAG_DIALOG = "TAG_DIALOG";

	/** ActivityのContext. */
	private final BaseActivity activity;

	/**
	 * ダイアログヘルパクラスの新規インスタンス生成.
	 *
	 * @param activity ActivityのContext
	 */
	public DialogHelper(BaseActivity activity) {
		// Every guarded show method returns early when
		// activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) is non-null. The first
		// dialog shown wins and later requests are dropped, not queued.
		this.activity = activity;
	}

	/**
	 * confirmダイアログを表示する.
	 *
	 * @param icon アイコンID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param showPositive ポジティブボタンの表示有無
	 * @param showNegative ネガティブボタンの表示有無
	 * @param positiveStr ポジティブボタンに表示する文言
	 * @param negativeStr ネガティブボタンに表示する文言
	 * @param dialogCode ダイアログコード
	 * @param cancelable キャンセルボタン押下可能か
	 */
	public void showConfirmDialog(Integer icon, String title, String message, boolean showPositive,
			boolean showNegative, int dialogCode, String positiveStr, String negativeStr,
			boolean cancelable) {

		// A fragment already found under TAG_DIALOG blocks this request entirely.
		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		// Any exception while building or showing is swallowed, so the request silently produces
		// no dialog and the caller is not told.
		try {
			ConfirmDialog dialog = ConfirmDialog.newInstance(icon, title, message, showPositive,
					showNegative, positiveStr, negativeStr, dialogCode);
			// cancelable decides whether a back press or an outside touch may close the dialog
			// without pressing a button.
			dialog.setCancelable(cancelable);
			dialog.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
		} catch (Exception e) {
		}
	}

	/**
	 * タイトルとアイコンを表示するconfirmダイアログを表示する.
	 *
	 * @param icon アイコンID
	 * @param title タイトル
	 * @param message メッセージ
	 * @param showPositive ポジティブボタンの表示有無
	 * @param showNegative ネガティブボタンの表示有無
	 * @param dialogCode ダイアログコード
	 */
	public void showIconDialog(Integer icon, String title, String message, boolean showPositive,
			boolean showNegative, int dialogCode) {

		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		try {
			ConfirmDialog dialog = ConfirmDialog.newInstance(icon, title, message, showPositive,
					showNegative, dialogCode);
			// Icon dialogs are always non-cancelable, so only the requested buttons close them.
			dialog.setCancelable(false);
			dialog.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
		} catch (Exception e) {
		}
	}

	/**
	 * アラートダイアログを表示する.
     * @param code エラーコード
     * @param message メッセージ
	 */
	public void showCodeDialog(int code, String message) {

		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}

		// Besides the tag guard, a code dialog is created only when currentDialog is null and
		// isSignedIn() returns false. The static field stays set until CodeMessageDialog.onDismiss
		// clears it.
		if (currentDialog == null && !this.activity.isSignedIn()) {
			// アラートダイアログを生成します
			currentDialog = CodeMessageDialog.newInstance(code, message);
			// ダイアログを表示します。
			try {
				currentDialog.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
			} catch (Exception e) {
				// Resetting on failure lets the next call try again instead of being blocked by a
				// dialog that never appeared.
				currentDialog = null;
			}
		}

	}

    /**
     * アラートダイアログを表示する.
     */
    public void showMastodonLogin() {

        if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
            return;
        }

        // Same conditions as showCodeDialog. RestartDialog extends CodeMessageDialog, so its
        // dismissal clears the same field.
        if (currentDialog == null && !this.activity.isSignedIn()) {
            // アラートダイアログを生成します
            currentDialog = RestartDialog.newInstance();
            // ダイアログを表示します。
            try {
                currentDialog.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
            } catch (Exception e) {
                currentDialog = null;
            }
        }

    }

    /**
     * アラートダイアログを表示する.
     */
    public void showLogoutDialog() {

        if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
            return;
        }

        // Same conditions as showCodeDialog; here the tracked dialog is a LogoutDialog.
        if (currentDialog == null && !this.activity.isSignedIn()) {
            // アラートダイアログを生成します
            currentDialog = LogoutDialog.newInstance();
            // ダイアログを表示します。
            try {
                currentDialog.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
            } catch (Exception e) {
                currentDialog = null;
            }
        }

    }

	/**
	 * choiceダイアログを表示する.
     * @param title タイトル
	 * @param choice 選択肢
	 * @param position 選択デフォルト位置
     * @param dialogCode ダイアログコード
	 */
	public void showChoiceDialog(String title, String[] choice, int position,
			int dialogCode) {
		showChoiceDialog(title, choice, position, null, dialogCode);
	}

	/**
	 * choiceダイアログを表示する.
     * @param title タイトル
	 * @param choice 選択肢
	 * @param position 選択デフォルト位置
     * @param positionStr ポジション文字
     * @param dialogCode　ダイアログコード
	 */
	public void showChoiceDialog(String title, String[] choice, int position, String positionStr,
			int dialogCode) {
		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		try {
			// ダイアログを表示します。
			ChoiceDialog.newInstance(title, choice, position, positionStr, dialogCode)
					.show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
		} catch (Exception e) {
		}
	}

	/**
	 * フォーマット済みのメッセージを表示する.
	 *
	 * @param formatId メッセージの表示文言
	 * @param dialogCode ダイアログコード
	 */
	public void showFormattedMessage(String formatId, int dialogCode) {
		String title = this.activity.getString(R.string.dialog_information);
		// The passed string is inserted into the R.string.base_save_sd_card_not format and the
		// result becomes the message. The buttons are a literal "OK" and the btn_cancel string.
		formatId = String.format(this.activity.getString(R.string.base_save_sd_card_not), formatId);
		String ok = "OK";
		String cancel = this.activity.getString(R.string.btn_cancel);
		// Both buttons are shown and the dialog is cancelable; the tag guard inside
		// showConfirmDialog still applies.
		showConfirmDialog(null, title, formatId, true, true, dialogCode, ok, cancel, true);

	}

	/**
     * 固定メッセージの確認ダイアログを表示する.
	 * @param messageId ダイアログコード
	 */
	public void showMessageResource(int messageId) {
		String title = this.activity.getString(R.string.dialog_information);
		// The message is always base_invalid_servertoken; messageId only becomes the dialog code
		// carried by the button events.
		String message = this.activity.getString(R.string.base_invalid_servertoken);
		String ok = "OK";
		String cancel = this.activity.getString(R.string.btn_cancel);
		showConfirmDialog(null, title, message, true, true, messageId, ok, cancel, true);
	}

	/**
	 * メッセージを表示する.
	 * @param message メッセージ
	 */
	public void showMessage(String message) {
		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		// A second guard: a SingleMessageDialog whose AlertDialog is still showing blocks a new
		// one. This uses the static field that SingleMessageDialog sets in onCreateDialog and
		// clears in onDismiss.
		if (currentAlertDialog != null && currentAlertDialog.isShowing()) {
			return;
		}

		// ダイアログを表示します。
		SingleMessageDialog.newInstance(message).show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
	 * ポジティブとネガティブのボタン文言を設定可能な選択ダイアログを表示する.
	 * @param title タイトル
     * @param message メッセージ
	 * @param positive ポジティブボタンに設定するメッセージ
	 * @param negative ネガティブボタンに設定するメッセージ
	 */
	public void showDualButtonDialog(String title, String message, String positive, String negative) {
		// The dialog code is fixed at 1, and the negative button appears only when negative is
		// non-empty. For example, negative "" or null gives a dialog with only the positive
		// button.
		showConfirmDialog(null, title, message, true, !TextUtils.isEmpty(negative), 1, positive,
                negative, true);
	}

	/**
	 * アップデート差込ダイアログを表示する.
	 */
	public void showUpdateDialog() {
		// Nothing is shown when a tagged dialog exists or when isSignedIn() returns true.
		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		} else if (this.activity.isSignedIn()) {
			return;
		}

		UpdateDialog.newInstance().show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
     * 一般的なエラーダイアログを作成する.
	 */
	public void showGenericError() {
		// Goes through showCodeDialog with code 0, so the tag, currentDialog and isSignedIn()
		// conditions decide whether it appears.
		showCodeDialog(0, this.activity.getString(R.string.generic_err_msg));
	}

	/**
	 * 詳細表示ダイアログを作成する.
	 * @param title タイトル
	 * @param message メッセージ
	 */
	public void showInfoDialog(String title, String message) {
		// There is no tag check here, so this fragment is added even while another TAG_DIALOG
		// dialog is attached.
		InfoDialog.newInstance(title, message, "").show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
     * アクションを確認するためのダイアログを作成する.
	 */
	public void showConfirmAction() {
		if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		// The dialog's positive button posts Events.DoneEvent; cancel only closes it.
		ConfirmActionDialog.newInstance().show(this.activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
     * レビューダイアログを表示する.
	 */
	public void showReviewDialog(String label) {
		if (activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		// The label is used only in the analytics events sent from the button handlers.
		ReviewDialog.newInstance(label).show(activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
	 * 共有ダイアログを表示する.
	 *
	 * @param countryCode カントリーコード
	 */
	public void showShareDialog(CountryCode countryCode) {

		if (activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}

		CountryDialog.newInstance(countryCode).show(activity.getSupportFragmentManager(), TAG_DIALOG);
	}

	/**
	 * 単一の確認ダイアログを表示する.
	 * @param message メッセージ
	 * @param dialogCode ダイアログコード
	 */
	public void showTitledConfirm(String message, int dialogCode) {
		if (activity.getSupportFragmentManager().findFragmentByTag(TAG_DIALOG) != null) {
			return;
		}
		try {
			// The title is dialog_telop_content_title and the message is dialog_telop_content_body
			// formatted with message. The positive label is the dialog_information string, the
			// negative label is btn_explore, and both buttons are shown.
			TitledConfirmDialog dialog = TitledConfirmDialog.newInstance(null,
					activity.getString(R.string.dialog_telop_content_title),
					activity.getString(R.string.dialog_telop_content_body, message),
					true, true,
					activity.getString(R.string.dialog_information), activity.getString(R.string.btn_explore), dialogCode);
			// Not cancelable, so only the two buttons close it.
			dialog.setCancelable(false);
			dialog.show(activity.getSupportFragmentManager(), TAG_DIALOG);
		} catch (Exception e) {
		}
	}

	/**
	 * ReviewDialog.
	 */
	public static class ReviewDialog extends DialogFragment {

		/**
		 * インスタンスの取得.
		 * @param label ラベル
		 * @return ReviewDialog ReviewDialogインスタンス
		 */
		public static ReviewDialog newInstance(String label) {
			Bundle param = new Bundle();
			param.putString("KEY_LABEL", label);

			ReviewDialog dialog = new ReviewDialog();
			// Set here rather than in onCreateDialog, so a back press or outside touch can never
			// skip the three choices.
			dialog.setCancelable(false);
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Each of the three buttons sends an analytics event only when the label is non-empty,
			// then updates PromptCounter: review and negative suppress the prompt, and later
			// records the time and resets the counters.
			builder.setMessage(R.string.review_dialog_message)
					.setPositiveButton(R.string.review_dialog_review,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String label = getArguments().getString("KEY_LABEL");
									if (!TextUtils.isEmpty(label)) {
										CutleryApp.getInstance().getAnalytics()
												.sendEvent(null, "ReviewDialog", "review", label);
									}

									// Opens the store listing for this app's own package name
									// through an ACTION_VIEW intent.
									Uri uri = Uri
											.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
									Intent i = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(i);
									PromptCounter.getInstance().suppressPrompt(getContext());
								}
							})
					.setNegativeButton(R.string.review_dialog_negative,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String label = getArguments().getString("KEY_LABEL");
									if (!TextUtils.isEmpty(label)) {
										CutleryApp.getInstance().getAnalytics()
												.sendEvent(null, "ReviewDialog", "negative", label);
									}

									// Declining suppresses the prompt just as reviewing does, but
									// opens no page.
									PromptCounter.getInstance().suppressPrompt(getContext());
								}
							})
					.setNeutralButton(R.string.review_dialog_later,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String label = getArguments().getString("KEY_LABEL");
									if (!TextUtils.isEmpty(label)) {
										CutleryApp.getInstance().getAnalytics()
												.sendEvent(null, "ReviewDialog", "later", label);
									}

									// Later does not suppress the prompt; it stores the current
									// time in milliseconds and then resets the counters.
									PromptCounter.getInstance().setLastSelectedDate(getContext(),
											System.currentTimeMillis());
									PromptCounter.getInstance().resetCounters(getContext());
								}
							});
			return builder.create();
		}

	}

	/**
	 * ConfirmActionDialog.
	 */
	public static class ConfirmActionDialog extends DialogFragment {

		/**
		 * インスタンスの取得.
		 */
		public static ConfirmActionDialog newInstance() {
			Bundle param = new Bundle();
			// The arguments are empty; all dialog text comes from string resources.
			ConfirmActionDialog dialog = new ConfirmActionDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Cancel has a null listener, so pressing it only dismisses; only the positive button
			// posts Events.DoneEvent.
			builder.setTitle(R.string.telop_confirm_action_title)
					.setMessage(R.string.telop_confirm_action_message)
					.setPositiveButton(R.string.telop_confirm_action_posi,
							(dialog, which) -> BusProvider.post(new Events.DoneEvent()))
					.setNegativeButton(R.string.btn_cancel, null);
			return builder.create();
		}
	}

	/**
	 * InfoDialog.
	 */
	public static class InfoDialog extends DialogFragment implements DialogInterface.OnClickListener {

		/**
		 * インスタンス生成.
		 * @param title タイトル
		 * @param message メッセージ
		 * @param url URL
		 * @return インスタンス
		 */
		public static InfoDialog newInstance(String title, String message, String url) {
			Bundle param = new Bundle();
			param.putString("title", title);
			param.putString("message", message);
			InfoDialog dialog = new InfoDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.AlertDialogTheme);
			// Title and message are read back from the arguments. The single "ok" button is
			// handled by the empty onClick, so pressing it only closes the dialog.
			builder.setTitle(getArguments().getString("title"))
					.setMessage(getArguments().getString("message"))
					.setPositiveButton("ok", this);
			return builder.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	/**
	 * SingleMessageDialog.
	 */
	public static class SingleMessageDialog extends DialogFragment implements DialogInterface.OnClickListener {

		/**
		 * インスタンス生成.
		 * @param message メッセージ
		 * @return インスタンス
		 */
		public static SingleMessageDialog newInstance(String message) {
			Bundle param = new Bundle();
			param.putString("message", message);

			SingleMessageDialog dialog = new SingleMessageDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.AlertDialogTheme);
			builder.setMessage(getArguments().getString("message"));
			builder.setPositiveButton(getString(R.string.login), this);
			builder.setNegativeButton(getString(R.string.btn_cancel), this);
			// The created AlertDialog is kept in the static field so DialogHelper.showMessage can
			// check isShowing() before adding another.
			currentAlertDialog = builder.create();
			currentAlertDialog.setCancelable(true);

			return currentAlertDialog;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
			// Clearing the field on dismiss lets showMessage show again.
			currentAlertDialog = null;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button, labelled with R.string.login, posts Events.DoneEvent;
			// cancel just dismisses.
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				BusProvider.post(new Events.DoneEvent());
				break;
			}
		}
	}

	/**
	 * ShareDialog.
	 */
	public static class ShareDialog extends DialogFragment implements
            DialogInterface.OnClickListener {

		/**
		 * インスタンスの取得.
		 *
		 * @param message メッセージ
		 * @param showPositive ポジティブボタンの表示有無
		 * @param showNegative ネガティブボタンの表示有無
		 * @param positive ポジティブボタンの表示文言
		 * @param negative ネガティブボタンの表示文言
		 * @param dialogCode ダイアログのコード
		 * @return ShareDialog インスタンス
		 */
		public static ShareDialog newInstance(String message,
                                              boolean showPositive, boolean showNegative, String positive, String negative,
                                              int dialogCode, String snsMessage, Bitmap bitmap, String type) {
			// Stores the same message, label and flag keys as ConfirmDialog, plus the share
			// payload that onClick reads back: the bitmap as a Parcelable, snsMessage and type.
			ShareDialog dialog = new ShareDialog();

			Bundle param = new Bundle();
			param.putString("message", message);
			param.putString("positiveText", positive);
			param.putString("negativeText", negative);
			param.putBoolean("show_positive", showPositive);
			param.putBoolean("show_negative", showNegative);
			param.putInt("dialog_code", dialogCode);
			param.putParcelable("bitmap", bitmap);
			param.putString("snsMessage", snsMessage);
			param.putString("type", type);

			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog dialog = createDialog();

			return dialog;
		}

		/**
		 * ダイアログを作成する.
		 *
		 * @return AlertDialog インスタンス
		 */
		protected AlertDialog createDialog() {
			// Built like ConfirmDialog but without icon or title. Null labels fall back to the
			// platform yes and no strings, and the show flags control which buttons exist.
			String message = getArguments().getString("message");
			String positiveStr = getArguments().getString("positiveText");
			String negativeStr = getArguments().getString("negativeText");
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.AlertDialogTheme);
			if (message != null && !TextUtils.isEmpty(message)) {
				builder.setMessage(message);
			}
			if (positiveStr == null) {
				positiveStr = getResources().getString(android.R.string.yes);
			}
			if (negativeStr == null) {
				negativeStr = getResources().getString(android.R.string.no);
			}
            if (getArguments().getBoolean("show_positive")) {
				builder.setPositiveButton(positiveStr, this);
			}
			if (getArguments().getBoolean("show_negative")) {
				builder.setNegativeButton(negativeStr, this);
			}
			return builder.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// The rule preference is written as true on every positive press, before sharing
				// starts.
				PreferenceStore.putBoolean(getActivity(), "PREF_KEY_TWEET_RULE", true);
                // type must be non-null because equals is called on it. The MASTODON label routes
                // to getMastodonShare(); every other type routes to getTwitterShare().
                if (getArguments().getString("type")
                        .equals(SnsShareFragment.SnsType.MASTODON.getLabel())) {
					// getActivity() is cast to MainActivity in both branches and in the negative
					// case; any other type throws ClassCastException.
					CutleryApp.getInstance().getMastodonShare()
							.share((MainActivity)getActivity(), getArguments().getString("snsMessage"),
                                    (Bitmap)getArguments().getParcelable("bitmap"));
				} else {
					CutleryApp.getInstance().getTwitterShare()
							.shareTweetWithImage((MainActivity)getActivity(), getArguments().getString("snsMessage"),
                                    (Bitmap)getArguments().getParcelable("bitmap"));
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				String country;
				// The terms page depends on isJapanUser: termsUrl for Japanese users, termsEnUrl
				// otherwise. The variable named country holds that URL.
				if (UserPrefs.isJapanUser(getContext())) {
					country = AppConfig.termsUrl;
				} else {
					country = AppConfig.termsEnUrl;
				}
				// A negative press does not share. It replaces the main content with an
				// SnsShareFragment built from the same snsMessage, bitmap and type, passing false
				// to replaceContentFragment.
				SnsShareFragment f = SnsShareFragment
						.newInstance(getString(R.string.flash_confirm_guide_tweet_custom_title), country,
								getArguments().getString("snsMessage"),
								(Bitmap)getArguments().getParcelable("bitmap"), getArguments().getString("type"));
				((MainActivity)getActivity()).getFragmentStack().replaceContentFragment(f, false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * CodeMessageDialog.
	 */
	public static class CodeMessageDialog extends DialogFragment implements
            DialogInterface.OnClickListener {

		/**
		 * インスタンスの取得.
         * @param code コード
		 * @param message メッセージ
		 */
		public static CodeMessageDialog newInstance(int code, String message) {
			// The code travels in the arguments to onClick so listeners can match results to
			// requests.
			Bundle param = new Bundle();
			param.putInt("KEY_CODE", code);
			param.putString("KEY_MESSAGE", message);

			CodeMessageDialog dialog = new CodeMessageDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.AlertDialogTheme);
			builder.setMessage(getArguments().getString("KEY_MESSAGE"));
			builder.setPositiveButton(R.string.btn_ok, this);

			return builder.create();
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Cleared before super.onDismiss so that showCodeDialog, showMastodonLogin and
			// showLogoutDialog can show a new dialog once this one is gone; both subclasses
			// inherit this.
			currentDialog = null;
			super.onDismiss(dialog);
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Posts the DialogInterface, the button constant and the stored code. For subclasses
			// created with empty arguments, the code reads as 0, the Bundle default.
			BusProvider.post(new Events.DialogResult(dialog, which, getArguments().getInt("KEY_CODE")));
		}

	}

    /**
     * データを消去してアプリを再起動するダイアログ.
     */
	public static class RestartDialog extends CodeMessageDialog implements
            DialogInterface.OnClickListener {

		/**
		 * インスタンス生成.
		 * @return 新しいインスタンス
		 */
		public static RestartDialog newInstance() {
			// No arguments are stored; the message is fixed in onCreateDialog.
			Bundle param = new Bundle();
			RestartDialog dialog = new RestartDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity(), R.style.AlertDialogTheme);
			builder.setMessage(getString(R.string.user_invalid_message));
			builder.setPositiveButton(R.string.btn_ok, this);

			return builder.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Unlike LogoutDialog, this onClick does not call super, so no Events.DialogResult is
			// posted. The cast requires the host activity to be a MainActivity.
			MainActivity activity = (MainActivity)getActivity();
			// Once the data is cleared, onCleared calls dismiss(), starts SplashActivity and
			// finishes the current activity, in that order.
			new ClearDataTask(activity, new ClearDataTask.ClearDataCallback() {
				@Override
				public void onCleared() {
					dismiss();
					Intent intent = new Intent(activity, SplashActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}).execute();
		}

	}

	/**
	 * トークンを再取得するダイアログ.
	 */
	public static class LogoutDialog extends CodeMessageDialog implements
			DialogInterface.OnClickListener {

		/**
		 * インスタンス生成.
		 * @return 新しいインスタンス
		 */
		public static LogoutDialog newInstance() {
			Bundle param = new Bundle();
			LogoutDialog dialog = new LogoutDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity(), R.style.AlertDialogTheme);
			builder.setMessage(getString(R.string.user_prefs_logout_dialog));
			builder.setPositiveButton(R.string.btn_ok, this);

			return builder.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// super.onClick posts Events.DialogResult with code 0, because newInstance stores no
			// KEY_CODE, before the token request starts.
			super.onClick(dialog, which);
			MainActivity activity = (MainActivity)getActivity();
			// The dialog stays open until onTokenReceived runs, which dismisses it and then shows
			// the home fragment.
			new ReactivateTokenRequest(activity, new ReactivateTokenRequest.TokenCallback() {
				@Override
				public void onTokenReceived(String token) {
					dismiss();
					activity.showHomeFragment();
				}
			}).execute();
		}

	}

	/**
	 * UpdateDialog.
	 */
	public static class UpdateDialog extends DialogFragment {

		/**
		 * インスタンスの取得.
		 */
		public static UpdateDialog newInstance() {
			Bundle param = new Bundle();
			UpdateDialog dialog = new UpdateDialog();
			dialog.setArguments(param);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final MainActivity activity = (MainActivity)getActivity();
			// When getActivity() yields null, null is returned and no dialog is built.
			if (activity == null) {
				return null;
			}

			// Title, message and link all come from the AndroidVersionError held by
			// AppSettingRepository, captured as final for the button listener.
			final AppSetting.AndroidVersionError versionError = AppSettingRepository.getInstance().getAndroidVersionError();
			// Made non-cancelable inside onCreateDialog, so the yes button is the only way to
			// close it.
			setCancelable(false);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AlertDialogTheme);
			// Japanese users get getTitle and getDesc; everyone else gets the En variants.
			if (UserPrefs.isJapanUser(getContext())) {
				builder.setTitle(versionError.getTitle());
				builder.setMessage(versionError.getDesc());
			} else {
				builder.setTitle(versionError.getTitleEn());
				builder.setMessage(versionError.getDescEn());
			}
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the URL from the setting, then finishes the host activity.
					Uri uri = Uri.parse(versionError.getUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
					activity.finish();
				}
			});

			return builder.create();
		}
	}

	/**
	 * TitledConfirmDialog.
	 */
	public static class TitledConfirmDialog extends ConfirmDialog {

		/**
		 * インスタンスの取得.
		 *
		 * @param icon アイコンID
		 * @param title タイトル
		 * @param message メッセージ
		 * @param showPositive ポジティブボタンの表示有無
		 * @param showNegative ネガティブボタンの表示有無
		 * @param positive ポジティブボタンの表示文言
		 * @param negative ネガティブボタンの表示文言
		 * @param dialogCode ダイアログのコード
		 * @return TitledConfirmDialog インスタンス
		 */
		public static TitledConfirmDialog newInstance(Integer icon, String title,
				String message, boolean showPositive, boolean showNegative,
				String positive, String negative, int dialogCode) {
			// Writes exactly the keys that ConfirmDialog.createDialogBuilder reads, so the
			// inherited builder logic works unchanged.
			TitledConfirmDialog dialog = new TitledConfirmDialog();

			Bundle param = new Bundle();
			if (icon != null) {
				param.putInt("icon", icon);
			}
			param.putString("title", title);
			param.putString("message", message);
			param.putString("positiveText", positive);
			param.putString("negativeText", negative);
			param.putBoolean("show_positive", showPositive);
			param.putBoolean("show_negative", showNegative);
			param.putInt("dialog_code", dialogCode);

			dialog.setArguments(param);
			return dialog;
		}

		/**
		 * Keeps the base icon, message and buttons, then replaces the plain title with a custom
		 * view through setCustomTitle, which supersedes the title the base builder set.
		 */
		@Override
		protected AlertDialog.Builder createDialogBuilder() {
			// ベースとなるダイアログを取得
			AlertDialog.Builder dlg = super.createDialogBuilder();

			// タイトル側はカスタム表示を施すためのレイアウト作成
			float dp = getContext().getResources().getDisplayMetrics().density;
			LinearLayout layout = new LinearLayout(getContext());
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// density converts dp to pixels. For density 2.0, the outer margins are 20 px left and
			// right, 12 px top and 18 px bottom, and the title margins are 40, 24, 40 and 18 px.
			int lrMargin = (int) (10 * dp);
			int tbMargin = (int) (6 * dp);
			params.setMargins(lrMargin, tbMargin, lrMargin, (int) (9 * dp));
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);

			// タイトル（上スペース）を作成して、レイアウトに追加
			int sidePadding = (int) (20 * dp);
			DialogTitle title = new DialogTitle(getContext(), null, android.R.attr.textAppearanceLarge);
			title.setText(getArguments().getString("title"));
			// setTextSize without a unit uses scaled pixels, so 18 follows the user's font scale.
			title.setTextSize(18);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
			params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(sidePadding, (int) (12 * dp), sidePadding, (int) (9 * dp));
			title.setLayoutParams(params);
			layout.addView(title);

			dlg.setCustomTitle(layout);
			return dlg;
		}
	}
}
