/*
 * Builds the settings screen. It reads the user ID, stored preferences and purchase type to decide
 * which rows are shown and what tapping each row does. It then acts on the answers to the confirm
 * and choice dialogs it opens. Dialogs are matched to their answers by small numbers: confirm
 * answers 1 to 4 come back through dialogPositiveClickEvent, and choice answers 1 and 2 through
 * singleChoiceEvent, both Otto subscribers. Values needed between opening a dialog and getting its
 * answer are kept in the fragment's arguments Bundle. A shared clickLock blocks repeated taps, and
 * the music player service stays bound from onStart() to onStop() so clearCache() can reach it.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PurchaseRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.ScrollViewLayoutBinding;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.dialog.ConfirmDialog;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.login.LoginOptionsFragment;

import org.json.JSONException;
import org.json.JSONObject;

/** *****
 * 設定画面
 *******/
public class SettingsFragment extends BusFragment implements ServiceConnection {

    /**
     * Set in onCreateView() and used afterwards by updateLogoutButton() and singleChoiceEvent() to
     * change row labels.
     */
    private ScrollViewLayoutBinding binding;
    /**
     * A non-null value means a guarded tap is in progress, so other guarded taps return at once.
     * unlockClicks() sets it back to null 500 ms later.
     */
    private Object clickLock;
    /**
     * Keys used with getArguments() to hold a value between showing a confirm dialog and its
     * answer. The list is read back by dialogPositiveClickEvent case 4 and the size by case 3.
     */
    private final String purchaseDataListKey = "PURCHASE_DATA_LIST";
    private final String cacheCapacityKey = "CACHE_CAPACITY";
    private final String bitrateKey = "BITRATE";
    private PlayerConnector.PlayerConnection playerConnection;
    /**
     * Null until onServiceConnected() and again after onServiceDisconnected(); clearCache() checks
     * for null before calling it.
     */
    private IMusicPlayerService musicService = null;
    /**
     * Kept as fields so the dialog handlers can update the cache labels after onCreateView() has
     * returned.
     */
    private TextView cacheCapacityView;
    private TextView cacheUsedView;
    private ScrollView scrollView;
    /**
     * Scroll offset captured in onDestroyView() and reapplied in onResume(); starts at the top.
     */
    private int scrollPosition = 0;


    /**
     * Starts with an empty arguments Bundle so that getArguments() is non-null when the dialog
     * handlers later store the chosen cache size and the purchase list there.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached to the container here; the root is returned at the end of onCreateView().
        binding = ScrollViewLayoutBinding.inflate(inflater, container, false);

        // ツールバー
        binding.toolBarLayout.subtitle.setVisibility(View.VISIBLE);
        // The toolbar subtitle works as a back control and pops this fragment off the activity's
        // fragment stack.
        binding.toolBarLayout.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });
        binding.toolBarLayout.toolBar.setTitle(getString(R.string.menu_settings));
        binding.toolBarLayout.titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);

        // ユーザーID
        Realm realm = RealmManager.getDefaultRealm();
        // Final so the clipboard and transfer-code click listeners below can capture it.
        final String userId = UserPrefs.loadUserInfo(getContext()).getUserId();
        realm.close();
        binding.textView6.setText(userId);

        // バージョン
        String versionName = "1.2.4";
        binding.textView7.setText(getString(R.string.title_version) + versionName);

        // キャッシュ容量
        cacheCapacityView = binding.textView2;
        // The cache limit is stored as a string holding a number of gigabytes, defaulting to "1".
        String cacheMaxSize = PreferenceStore.getString(getContext(), "cache_max_size", "1");
        cacheCapacityView.setText(cacheMaxSize + "GB");

        // 使用中のキャッシュ容量
        cacheUsedView = binding.textView3;

        // スクロール位置の保存・復元用にscrollViewインスタンスを保持
        scrollView = binding.scrollView;

        // 購入種別によって表示を切り替え
        if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
            // 無料版ユーザー
            binding.linearLayout18.setVisibility(View.VISIBLE);
            // Free users see the account-linking row but not the member-edit row or its divider.
            // Tapping linearLayout2 opens the login options.
            binding.linearLayout11.setVisibility(View.GONE);
            binding.view4.setVisibility(View.GONE);
            binding.linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).getFragmentStack()
                        .replaceContentFragment(LoginOptionsFragment.newInstance(getString(R.string.menu_settings)), false);
                }
            });
        } else {
            // Paid users never see the purchase row or its dividers. What the linearLayout2 row
            // shows then depends on the exact purchase type.
            binding.linearLayout14.setVisibility(View.GONE);
            binding.view5.setVisibility(View.GONE);
            binding.view6.setVisibility(View.GONE);
            // For type "E" the company ID picks a string resource. Any other ID leaves companyName
            // empty, so the row is formatted with an empty name.
            if (UserPrefs.getPurchaseType(getContext()).equals("E")) {
                String companyName = "";
                String companyId = UserPrefs.getCompanyId(getContext());
                if (companyId.equals("KOPTI")) {
                    companyName = getString(R.string.setting_docomo_name);
                } else if (companyId.equals("TOM")) {
                    companyName = getString(R.string.setting_kddi_name);
                }
                binding.linearLayout2.setVisibility(View.VISIBLE);
                binding.textView1.setText(getString(R.string.list_user_company, new Object[]{companyName}));
                binding.imageView1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
            } else if (UserPrefs.getPurchaseType(getContext()).equals("CRU")) {
                // Type "CRU" shows the same row with a fixed name resource and no arrow icon.
                binding.linearLayout2.setVisibility(View.VISIBLE);
                binding.textView1.setText(getString(R.string.list_user_company, new Object[]{getString(R.string.setting_crew_name)}));
                binding.imageView1.setVisibility(View.GONE);
                binding.view1.setVisibility(View.VISIBLE);
            } else {
                // Any other paid type hides the row and its divider.
                binding.linearLayout2.setVisibility(View.GONE);
                binding.view1.setVisibility(View.GONE);
            }
            // The member-edit row is shown only to users in Japan.
            if (!UserPrefs.isJapanUser(getContext())) {
                binding.linearLayout11.setVisibility(View.GONE);
                binding.view4.setVisibility(View.GONE);
            }
        }
        // The listener is set for every type, but it can only be tapped when the row is visible,
        // which is for free users.
        binding.linearLayout14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity())
                    .getFragmentStack().replaceContentFragment(PurchaseFragment.newInstance(), false);
            }
        });

        // ユーザーID タップで、クリップボードへコピー
        binding.linearLayout20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // クリップボードに "テキスト" 型でクリップデータを登録
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label is only for the clip. The text copied is the captured userId.
                ClipData cd = ClipData.newPlainText("copied_text", userId);
                cm.setPrimaryClip(cd);
                Toast.makeText(getContext(), getString(R.string.toast_copy), Toast.LENGTH_SHORT).show();
            }
        });

        // 会員情報を編集するリンクを設定
        binding.linearLayout11.setOnClickListener(createLinkListener(getString(R.string.menu_edit_member), AppConfig.memberPageUrl));

        // Google Play または無料版ユーザーの場合のみ、お引き継ぎコード表示リンク
        if (UserPrefs.getPurchaseType(getContext()).equals("FREE")
                || UserPrefs.getPurchaseType(getContext()).equals("IAB")) {
            // The transfer-code screen is offered only for FREE and IAB purchase types and
            // receives the user ID shown above.
            binding.linearLayout13.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).getFragmentStack()
                            .replaceContentFragment(TransferCodeFragment.newInstance(userId), false);
                    }
                });
        } else {
            // For other types the row and its dividers are hidden.
            binding.linearLayout13.setVisibility(View.GONE);
            binding.view6.setVisibility(View.GONE);
            binding.view3.setVisibility(View.GONE);
        }
        // ログアウトボタン
        updateLogoutButton();

        // Google Play購入のアカウント連携ボタン
        binding.linearLayout18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guard is used by the cache, bitrate and link listeners. A second tap
                // within 500 ms of any guarded tap is ignored.
                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();
                // queryPurchases() runs synchronously on the main thread. The lock is released on
                // a timer, not when the purchase dialog is answered.
                queryPurchases();
                unlockClicks();
            }
        });

        // キャッシュ容量変更アラート
        binding.linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();
                // Maps the stored size to its position in itemList, for example "8" gives index 3.
                // A stored value not in the list leaves index 0 (1GB) selected.
                String selectedCapacity = PreferenceStore.getString(getContext(), "cache_max_size", "1");
                String[] itemList = {"1GB", "2GB", "4GB", "8GB", "16GB"};
                int checkedIndex = 0;
                switch (selectedCapacity) {
                    case "1":
                        checkedIndex = 0;
                        break;
                    case "2":
                        checkedIndex = 1;
                        break;
                    case "4":
                        checkedIndex = 2;
                        break;
                    case "8":
                        checkedIndex = 3;
                        break;
                    case "16":
                        checkedIndex = 4;
                        break;
                }
                // キャッシュ容量の選択ダイアログを表示
                ((MainActivity) getActivity()).getDialogHelper()
                    .showChoiceDialog(getString(R.string.title_cache_capacity_alert), itemList, checkedIndex, 2);
                // Choice number 2 is answered through singleChoiceEvent case 2.
                unlockClicks();
            }
        });


        // 使用中のキャッシュ容量の表示
        long cacheSize = AppUtils.getCacheSize(getContext(), 3);
        // The size is shown in MB below 1000. For example, 850 is shown as "850MB", and 1536 gives
        // 1536/1000F = 1.536, shown as "1.5GB".
        if (cacheSize < 1000) {
            binding.textView3.setText(String.format("%,d%s", cacheSize, "MB"));
        } else {
            binding.textView3.setText(String.format("%2.1f%s", cacheSize / 1000F, "GB"));
        }

        // キャッシュの削除
        binding.linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLock != null) {
                    return;
                }
                // The confirm dialog below carries number 1; a positive answer reaches
                // dialogPositiveClickEvent case 1, which calls clearCache().
                clickLock = new Object();
                ((MainActivity) getActivity()).getDialogHelper()
                    .showConfirmDialog(null, getString(R.string.dialog_confirm), getString(R.string.alert_cache_clear), true, true, 1, "OK", getString(R.string.action_cancel), true);
                unlockClicks();
            }
        });

        // ビットレートの設定
        int bitrate = PreferenceStore.getInt(getContext(), "bit_rate", 128);
        binding.textView4.setText(String.valueOf(bitrate) + "kbps");
        binding.linearLayout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bitrate = PreferenceStore.getInt(getContext(), "bit_rate", 128);
                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();
                // Free users get a message instead of a choice, and the stored bitrate is left
                // unchanged.
                if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
                    ((MainActivity) getActivity()).getDialogHelper()
                        .showMessage(getString(R.string.message_bitrate_free));
                } else {
                    String[] itemList = {"128kbps", "320kbps"};
                    // Any stored rate other than 128 preselects "320kbps". The answer comes back
                    // through singleChoiceEvent case 1.
                    int checkedIndex = (bitrate == 128) ? 0 : 1;

                    ArrayList<Integer> bitrateList = new ArrayList<>();
                    int bitrateIndex = (bitrate == 128) ? 0 : 1;
                    bitrateList.add(bitrateIndex);

                    ((MainActivity) getActivity()).getDialogHelper()
                        .showChoiceDialog(getString(R.string.action_bitrate), itemList, checkedIndex, 1);
                }
                unlockClicks();
            }
        });

        // ヘルプを開く
        String helpUrl = UserPrefs.isJapanUser(getContext()) ? AppConfig.helpUrl : AppConfig.helpEnUrl;
        binding.linearLayout8
            .setOnClickListener(createLinkListener(getString(R.string.menu_help), helpUrl));

        // よくあるご質問を開く
        String answerRequestUrl = UserPrefs.isJapanUser(getContext()) ? AppConfig.answerRequestUrl : AppConfig.answerRequestEnUrl;
        binding.linearLayout17
            .setOnClickListener(createLinkListener(getString(R.string.menu_answer_request), answerRequestUrl));


        // アニuta!へのお問い合わせを開く
        String mailformUrl = UserPrefs.isJapanUser(getContext()) ? AppConfig.mailformUrl : AppConfig.mailformEnUrl;
        binding.linearLayout7.setOnClickListener(
            createLinkListener(getString(R.string.menu_mailform), mailformUrl));


        // 利用規約を開く
        String termsUrl = UserPrefs.isJapanUser(getContext()) ? AppConfig.termsUrl : AppConfig.termsEnUrl;
        binding.linearLayout19
            .setOnClickListener(createLinkListener(getString(R.string.title_terms_of_service), termsUrl));

        // プライバシーポリシーを開く
        String privacyUrl = UserPrefs.isJapanUser(getContext()) ? AppConfig.privacyUrl : AppConfig.privacyEnUrl;
        binding.linearLayout15
            .setOnClickListener(createLinkListener(getString(R.string.title_privacy_policy), privacyUrl));

        // The commercial-transactions row appears only for users in Japan. The license page URL is
        // built from the Japanese or the English base URL.
        if (UserPrefs.isJapanUser(getContext())) {
            // 特定商取引に関する表記を開く
            String commercialTransactionsUrl = AppConfig.commercialTransactionsUrl;
            binding.linearLayout4.setOnClickListener(
                createLinkListener(getString(R.string.menu_commercial_transactions), commercialTransactionsUrl));

            // ライブラリライセンスを開く
            String baseUrl = AppSettingRepository.getInstance().getBaseUrl().replace("/raldero", "");
            // replace() removes every "/raldero" in the base, so a base ending in "/raldero/" keeps
            // its slash and the license path joins as ".../app_info/license_android/".
            String librariesUrl = baseUrl + "app_info/license_android/";
            binding.linearLayout9.setOnClickListener(
                createLinkListener(getString(R.string.title_about_licence), librariesUrl));
        } else {
            binding.view2.setVisibility(View.GONE);
            binding.linearLayout4.setVisibility(View.GONE);
            // Same joining rule for the English base, with "/raldero_en" removed.
            String baseUrl = AppSettingRepository.getInstance().getBaseUrlEn().replace("/raldero_en", "");
            String librariesUrl = baseUrl + "app_info/license_android_en/";
            binding.linearLayout9.setOnClickListener(
                    createLinkListener(getString(R.string.title_about_licence), librariesUrl));
        }

        // ナビゲーションの選択状態を更新
        ((MainActivity) getActivity()).selectNavigationItem(4);

        return binding.getRoot();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Binds only when no connection is held, so repeated onStart() calls do not bind twice.
        // onServiceDisconnected and onStop() clear the field so a later onStart() binds again.
        if (playerConnection == null) {
            playerConnection = PlayerConnector.bindToService(getActivity(), this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the raw binder in the AIDL proxy so clearCache() can make calls through it.
        musicService = IMusicPlayerService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        musicService = null;
        playerConnection = null;
    }

    @Override
    public void onResume() {
        // Restores the offset saved by onDestroyView() before the superclass runs.
        scrollView.setScrollY(scrollPosition);
        super.onResume();
        // Sends a screen view to analytics on every resume, including a return from a web page
        // opened from this screen.
        CutleryApp.getInstance().getAnalytics().sendScreen("設定");
    }


    @Override
    public void onDestroyView() {
        // Captured here because the view is recreated when the user comes back, and onResume()
        // applies this value to the new ScrollView.
        scrollPosition = scrollView.getScrollY();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerConnection != null) {
            // Cleared after unbinding so the next onStart() binds again.
            PlayerConnector.unbindFromService(playerConnection);
            playerConnection = null;
        }
    }

    @Subscribe
    public void onMastodonLoginFinish(Events.LogoutEvent event) {
        updateLogoutButton();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        // Dismisses the dialog and does nothing else.
        event.dialog.dismiss();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder event) {
        // The position is the number given to the confirm dialog: 1 clears the cache, 2 logs out,
        // 3 confirms a smaller cache limit, and 4 links the purchase. Any other number, such as 5
        // from showNoPurchaseDialog(), is ignored.
        switch (event.position) {
            case 1:
                clearCache();
                break;
            case 2: // ログアウト
                CutleryApp.getInstance().getMastodonShare().clearToken(getContext());
                updateLogoutButton();
                break;
            case 3:
                String cacheCapacity;
                // The value is parked by singleChoiceEvent case 2. If it is missing or empty, the
                // limit falls back to "1".
                if (TextUtils.isEmpty(getArguments().getString(cacheCapacityKey))) {
                    cacheCapacity = "1";
                } else {
                    cacheCapacity = getArguments().getString(cacheCapacityKey);
                }
                PreferenceStore.putString(getContext(), "cache_max_size", cacheCapacity);
                cacheCapacityView.setText(cacheCapacity + "GB");
                // Shrinking the limit also clears the cache and resets the used-size label.
                clearCache();
                break;
            case 4: // Google Playアカウント連携
                MainActivity activity = (MainActivity) getActivity();
                // Returns early when the fragment is no longer attached, before any purchase data
                // is read.
                if (activity == null) return;

                activity.resetPlayback();
                // Only the first entry of the list stored by savePurchaseData() is sent.
                String purchaseData = getArguments().getStringArrayList(purchaseDataListKey).get(0);
                String purchaseToken = "";
                try {
                    JSONObject jsonObject = new JSONObject(purchaseData);
                    // If the data is not valid JSON or has no purchaseToken, the token stays ""
                    // and the request is still sent.
                    purchaseToken = jsonObject.getString("purchaseToken");
                } catch (JSONException e) {
                }

                PurchaseRequest request = new PurchaseRequest(getActivity(), purchaseData, purchaseToken, new BaseApiTask.ApiCallback() {
                    @Override
                    public void onError(ApiError error) {
                        // The callback only has onError; code 0 is treated as success. Any other
                        // code goes to showApiError() and stops there.
                        if (error.getCode() != 0) {
                            showApiError(error);
                            return;
                        }
                        final boolean fromSubscription = true;
                        // On success the service is enabled and the library and program lists are
                        // requested again without callbacks.
                        CutleryApp.getInstance().getServiceBinder().setEnabled(fromSubscription);
                        new LibraryListRequest(getContext(), null).execute();
                        new UserProgramListRequest(getContext(), null).execute();

                        final MainActivity mainActivity = (MainActivity) getActivity();
                        // The callback may run off the main thread, so the home screen is shown
                        // through runOnUiThread().
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 購入が完了した場合は、ホーム画面を表示する
                                mainActivity.showHomeFragment();
                            }
                        });
                    }
                });
                request.execute();
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void singleChoiceEvent(Events.SizePair event) {
        // Height is the number given to showChoiceDialog (1 for bitrate, 2 for cache size), and
        // width is the chosen index.
        switch (event.height) {
            case 1:
                int bitrate = 128;
                int position = event.width;
                // Index 0 saves 128 and index 1 saves 320. Any other index saves 128 without
                // changing the label.
                switch (position) {
                    case 0:
                        binding.textView4.setText("128kbps");
                        bitrate = 128;
                        break;
                    case 1:
                        binding.textView4.setText("320kbps");
                        bitrate = 320;
                        break;
                }
                PreferenceStore.putInt(getContext(), "bit_rate", bitrate);
                break;
            case 2:
                String cacheCapacity;
                // Converts the index back to gigabytes, for example 3 gives "8". Out-of-range
                // indexes give "1".
                switch (event.width) {
                    case 0:
                        cacheCapacity = "1";
                        break;
                    case 1:
                        cacheCapacity = "2";
                        break;
                    case 2:
                        cacheCapacity = "4";
                        break;
                    case 3:
                        cacheCapacity = "8";
                        break;
                    case 4:
                        cacheCapacity = "16";
                        break;
                    default:
                        cacheCapacity = "1";
                        break;
                }

                // Stored before the delay so both the delayed check and a later confirmation (case
                // 3) read the same value.
                getArguments().putString(cacheCapacityKey, cacheCapacity);

                // The limit is compared after a 200 ms delay on the main thread's Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String selectedCapacity = getArguments().getString(cacheCapacityKey);
                        int cacheLimit = Integer.valueOf(PreferenceStore.getString(getContext(), "cache_max_size", "1"));
                        // Only a smaller limit asks for confirmation. For example, a current limit
                        // of 8 and a choice of 2 (8 > 2) opens the warning; a choice of 16 is
                        // saved at once.
                        if (cacheLimit > Integer.valueOf(selectedCapacity)) {
                            showCacheCapacityWarning();
                        } else {
                            PreferenceStore.putString(getContext(), "cache_max_size", selectedCapacity);
                            cacheCapacityView.setText(selectedCapacity + "GB");
                        }
                    }
                }, 200);
                break;
        }
    }

    /**
     * The row is shown only to users in Japan. The share helper's token decides whether it shows
     * logout (confirm number 2) or login.
     */
    private void updateLogoutButton() {
        // 日本のユーザーのみログアウトボタンを表示
        if (UserPrefs.isJapanUser(getContext())) {
            if (CutleryApp.getInstance().getMastodonShare().hasToken(getContext())) {
                binding.textView5.setText(getString(R.string.ACTION_LOGOUT));
                binding.linearLayout10.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A positive answer comes back as dialogPositiveClickEvent case 2,
                            // which clears the token and calls this method again.
                            ConfirmDialog.newInstance(null, null, getString(R.string.alert_google_logout), true, true, getString(R.string.dialog_confirm), getString(R.string.action_cancel), 2).
                                show(getActivity().getSupportFragmentManager(), "");
                        }
                    });
            } else {
                binding.textView5.setText(getString(R.string.ACTION_LOGIN_GOOGLE));
                binding.linearLayout10.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CutleryApp.getInstance().getMastodonShare().showPostDialog((MainActivity) getActivity());
                        }
                    });
            }
        } else {
            binding.linearLayout10.setVisibility(View.GONE);
        }
    }


    /**
     * Each call returns a new listener that opens WebFragment with the given title and URL,
     * guarded by the shared clickLock.
     */
    private View.OnClickListener createLinkListener(final String title, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();
                ((MainActivity) getActivity()).getFragmentStack()
                    .replaceContentFragment(WebFragment.newInstance(title, url), false);
                unlockClicks();
            }
        };
    }

    /**
     * Opens confirm number 3 after another 500 ms. Only its positive answer applies the smaller
     * limit; cancelling keeps the old one.
     */
    private void showCacheCapacityWarning() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).getDialogHelper()
                    .showConfirmDialog(null, getString(R.string.dialog_confirm), getString(R.string.alert_cache_capacity_reason), true, true, 3, "OK", getString(R.string.action_cancel), true);
            }
        }, 500);
    }


    // キャッシュを削除する
    private void clearCache() {
        // The service call is made only while bound, and a RemoteException from it is ignored.
        if (musicService != null) {
            try {
                musicService.play();
            } catch (RemoteException e) {
            }
        }
        // The service binder is always enabled, and the used-size label is reset to "0GB" without
        // measuring the cache again.
        CutleryApp.getInstance().getServiceBinder().setEnabled(true);
        cacheUsedView.setText("0GB");
    }


    // Google Play に登録されている当アプリの購入データを取得します
    private void queryPurchases() {
        // Reads subscriptions from the activity's in-app billing service, then either stores them
        // for confirmation or shows the no-purchase dialog.
        com.android.vending.billing.IInAppBillingService service = ((MainActivity) getActivity()).getBillingService();

        try {
            // Uses billing API version 3 with type "subs" and a null continuation token, so only
            // the first page of results is read.
            Bundle inAppItems = service.getPurchases(3, getActivity().getPackageName(), "subs", null);
            int response = inAppItems.getInt("RESPONSE_CODE");
            // Any response code other than 0 is treated the same as having no purchases. A
            // RemoteException is ignored, so no dialog is shown.
            if (response == 0) {
                ArrayList<String> purchaseDataList = inAppItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // 購入データが無い場合、空である場合とnullである場合がある
                if (purchaseDataList == null || purchaseDataList.size() <= 0) {
                    showNoPurchaseDialog();
                    return;
                }
                savePurchaseData(purchaseDataList);
            } else {
                showNoPurchaseDialog();
            }

        } catch (RemoteException e) {
        }
    }

    /**
     * 購入データを引数に保存し、アカウント連携の確認ダイアログを表示する
     *
     * @param data 購入データのリスト
     */
    private void savePurchaseData(ArrayList<String> data) {
        // The list is kept in the arguments until confirm number 4 is answered in
        // dialogPositiveClickEvent.
        getArguments().putStringArrayList(purchaseDataListKey, data);

        ((MainActivity) getActivity()).getDialogHelper()
            .showConfirmDialog(null, getString(R.string.dialog_confirm), getString(R.string.alert_google_play_reconnect), true, true, 4,
                "OK", getString(R.string.action_cancel), true);
    }

    /**
     * Number 5 has no case in dialogPositiveClickEvent, so this dialog only informs the user.
     */
    private void showNoPurchaseDialog() {
        ((MainActivity) getActivity()).getDialogHelper()
            .showConfirmDialog(null, getString(R.string.dialog_confirm), getString(R.string.alert_no_purchase), true, false, 5,
                "OK", getString(R.string.action_cancel), true);
    }

    /**
     * Listed codes show the server message, 202 opens the login prompt, 203 opens the logout
     * dialog, and any other code shows nothing.
     */
    private void showApiError(ApiError error) {
        int errorCode = error.getCode();
        switch (errorCode) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 300:
                ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
                break;
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                break;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                break;
        }
    }

    /**
     * Clears the lock 500 ms after a guarded tap, so a later tap within that window is ignored.
     */
    private void unlockClicks() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLock = null;
            }
        }, 500);
    }
}
