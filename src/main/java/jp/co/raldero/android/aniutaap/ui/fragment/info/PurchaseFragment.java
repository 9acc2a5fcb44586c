/*
 * Shows the subscription purchase screen and runs the in-app billing flow for the subscription
 * product. The screen holds a region-specific info page in a web view plus buttons for terms,
 * purchase and login. Billing setup starts when the view is created, and the helper is disposed
 * and nulled when the view is destroyed, so the setup and purchase callbacks check it for null
 * first. Activity results arrive as bus events, which are only received between onStart and
 * onStop, and are forwarded to the helper. A purchase is reported to the server through
 * PurchaseRequest; a zero result code then refreshes library data, enables the service binder and
 * analytics, and returns home.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.PlayerPlayState;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.PurchaseRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.util.AppSettingRepository;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.PurchaseWebViewBinding;
import jp.co.raldero.android.aniutaap.service.iab.IabHelper;
import jp.co.raldero.android.aniutaap.service.iab.IabPurchase;
import jp.co.raldero.android.aniutaap.service.iab.IabResult;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.WebPageFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.login.LoginOptionsFragment;

public class PurchaseFragment extends Fragment {
    private IabHelper iabHelper;
    private PurchaseWebViewBinding binding;

    private String tag = "IAB";

    /**
     * Builds the fragment with an empty argument bundle; it takes no parameters.
     */
    public static PurchaseFragment newInstance() {
        Bundle args = new Bundle();

        PurchaseFragment fragment = new PurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PurchaseWebViewBinding.inflate(inflater, container, false);

        // setupIab runs on every view creation and onDestroyView disposes the helper, so each view
        // gets its own helper instance.
        setupIab();

        binding.toolBarLayout.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showHomeFragment();
            }
        });

        if (UserPrefs.isJapanUser(getContext())) {
            // String.replace removes every "/raldero" in the base URL. A base ending in "/raldero/"
            // therefore becomes its parent path followed by "app_info/purchase_android/".
            binding.purchaseWebView.loadUrl(AppSettingRepository.getInstance().getBaseUrl().replace("/raldero", "") + "app_info/purchase_android/");
        } else {
            // The English base URL has "/raldero_en" stripped in the same way and points at the
            // English purchase page.
            binding.purchaseWebView.loadUrl(AppSettingRepository.getInstance().getBaseUrlEn().replace("/raldero_en", "") + "app_info/purchase_android_en/");
        }

        // 利用規約
        binding.textView3.setPaintFlags(binding.textView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Region is read at click time, so the terms page follows the current user setting
                // rather than the one at view creation.
                String termsUrl = UserPrefs.isJapanUser(getContext()) ?
                        AppConfig.termsUrl : AppConfig.termsEnUrl;
                ((MainActivity) getActivity()).getFragmentStack()
                        .replaceContentFragment(WebPageFragment.newInstance(getString(R.string.terms), termsUrl), false);
            }
        });

        binding.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase();
            }
        });

        binding.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).getFragmentStack().replaceContentFragment(LoginOptionsFragment.newInstance(""), false);
            }
        });

        ((MainActivity) getActivity()).selectNavigationItem(4);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means billing results and dialog clicks
        // posted while the fragment is stopped are not delivered to it.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CutleryApp.getInstance().getAnalytics().sendScreen("会員登録");
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (iabHelper != null) {
            iabHelper.dispose();
            // The setup and purchase callbacks test this field for null to detect that teardown
            // already happened.
            iabHelper = null;
        }
    }

    @Subscribe
    public void iabFinishEvent(Events.IntentResult intentResult) {
        // Forwards the activity result delivered over the bus to the billing helper.
        iabHelper.handleActivityResult(intentResult.requestCode,
                intentResult.resultCode, intentResult.intent);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
        event.dialog.dismiss();
    }

    @Subscribe
    public void dialogPositiveClickEvent(Events.PositionHolder holder) {
        // Only position 2 navigates home; showErrorDialog passes 2 as its dialog id, while
        // showInfoDialog passes 1.
        if (holder.position != 1 && holder.position == 2) {
            ((MainActivity) getActivity()).showHomeFragment();
        }
    }

    private void setupIab() {
        iabHelper = new IabHelper(getContext(), null);
        iabHelper.startSetup(new IabHelper.OnSetupListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                DebugLog.logEvent(tag, "Setup finished.");

                // On setup failure the info dialog is shown and no inventory query runs.
                if (result.isFailure()) {// Oops, there was a problem.
                    showInfoDialog(getString(R.string.billing_unavailable));
                    return;
                }

                if (iabHelper == null) // very important:
                    return; // tear down has already been called

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                DebugLog.logEvent(tag, "Setup successful. Querying inventory.");
                // A successful inventory query enables textView3, the terms link; a failed one
                // shows the same billing-unavailable message as a failed setup.
                if (iabHelper.queryInventory()) {
                    binding.textView3.setEnabled(true);
                } else {
                    // Oops, there was a problem.
                    showInfoDialog(getString(R.string.billing_unavailable));
                }
            }
        });
    }

    private void startPurchase() {
        // Only users whose stored purchase type is "FREE" may start a purchase; any other value
        // shows the already-subscribed error dialog.
        if (UserPrefs.getPurchaseType(getContext()).equals("FREE")) {
            // オフライン
            if (AppUtils.isOffline(getContext())) {
                MainActivity mainActivity = ((MainActivity) getActivity());
                if (mainActivity == null) {
                    // 正常ではない遷移です
                    return;
                }
                // Offline users get a code dialog and no billing call is made.
                mainActivity.getDialogHelper().showCodeDialog(0, getString(R.string.alert_offline));
                return;
            }
            try {
                MainActivity activity = ((MainActivity) getActivity());
                if (activity == null) {
                    // 正常ではない遷移です
                    return;
                }

                // Playback is reset before the billing flow is launched.
                activity.resetPlayback();

                iabHelper.launchPurchaseFlow(activity, AppConfig.subscriptionProductId,
                        1001, createPurchaseListener());
            } catch (IllegalStateException e) {
                // An IllegalStateException thrown anywhere in this block shows the log_in_order
                // message as a short toast instead of a dialog.
                Toast.makeText(getActivity(), getActivity().getString(R.string.log_in_order), Toast.LENGTH_SHORT).show();
            }
        } else {
            showErrorDialog(getString(R.string.your_subscribe_is_already_active));
        }
    }

    private IabHelper.OnPurchaseListener createPurchaseListener() {
        return new IabHelper.OnPurchaseListener() {
            @Override
            public void onPurchaseFinished(IabResult result, IabPurchase purchase) {
                DebugLog.logEvent(tag, "Purchase finished: " + result +
                        ", purchase: " + purchase);


                // If the view is already gone, the result is dropped.
                if (iabHelper == null) // very important:
                    return; // tear down has already been called
                if (result.isFailure()) {
                    // Failures are shown by response code through a delayed post; shownApiError
                    // decides which codes produce a dialog.
                    showPurchaseError(result.getResponse());
                    return;
                }

                DebugLog.logEvent(tag, "Purchase successful.");

                // Only a purchase of the subscription product is reported; any other SKU is logged
                // as successful and then ignored.
                if (purchase.getSku().equals(AppConfig.subscriptionProductId)) {
                    DebugLog.logEvent(tag, "Subscription purchased.");

                    // The purchase token is sent as the signature argument of PurchaseRequest,
                    // together with the raw purchase data.
                    String signature = purchase.getPurchaseToken();
                    String purchaseData = purchase.getPurchaseData();
                    // Report the purchase to the server
                    new PurchaseRequest(getActivity(), purchaseData, signature, new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            // The server outcome is handled in onError: any nonzero code shows an
                            // API error and stops, and a code of 0 continues as the success path
                            // below.
                            if (error.getCode() != 0) {
                                showApiError(error);
                                return;
                            }

                            // Both lists are re-fetched with no callback, so library data is
                            // refreshed after the purchase.
                            new LibraryListRequest(getContext(), null).execute();
                            new UserProgramListRequest(getContext(), null).execute();

                            CutleryApp.getInstance().getServiceBinder().setEnabled(true);
                            PlayerPlayState.getInstance().clearPlaylistAsync();

                            Map<String, Object> eventValue = new HashMap<>();
                            eventValue.put("af_content_id", AppConfig.subscriptionProductId);
                            // Records an AppsFlyer af_purchase event whose af_content_id is the
                            // subscription product id.
                            AppsFlyerLib.getInstance().trackEvent(getContext(), "af_purchase", eventValue);

                            MainActivity activity = ((MainActivity) getActivity());
                            // If the fragment is detached by now, it returns here, before
                            // navigating home and before analytics is enabled.
                            if (activity == null) {
                                // 正常ではない遷移です
                                return;
                            }
                            activity.showHomeFragment();
                            CutleryApp.getInstance().getAnalytics().setEnabled(true);
                        }
                    }).execute();
                }
            }
        };
    }

    private void showPurchaseError(final int code) {
        // A new Handler binds to the calling thread's looper, so shownApiError runs on that thread
        // 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shownApiError(code);
            }
        }, 500);
    }

    private void shownApiError(int code) {
        // Code 1 and codes with no case show nothing. For example, -1008 shows the try-again text
        // as a titled error dialog with id 2, while 6 shows the same text as an untitled info
        // dialog with id 1.
        switch (code) {
            case -1001:
            case -1003:
            case -1004:
            case -1006:
            case -1007:
            case -1009:
            case -1010:
                showErrorDialog(getString(R.string.purchase_error));
                break;
            case -1008:
                showErrorDialog(getString(R.string.try_again_later));
                break;
            case 1:
                break;
            case 3:
                showInfoDialog(getString(R.string.google_play_pending_error));
                break;
            case 4:
                showInfoDialog(getString(R.string.item_unavailable));
                break;
            case 5:
                showInfoDialog(getString(R.string.subscription_developer_error));
                break;
            case 6:
                showInfoDialog(getString(R.string.try_again_later));
                break;
            default:
                break;
        }
    }

    private void showInfoDialog(String message) {
        // Shows an untitled dialog with id 1; nothing is shown when the fragment has no activity.
        MainActivity activity = ((MainActivity) getActivity());
        if (activity != null) {
            activity.getDialogHelper().showIconDialog(null, null,
                    message, true, false, 1);
        }
    }

    private void showErrorDialog(String message) {
        // Works like showInfoDialog but is titled with the login_error string and uses id 2, the
        // value dialogPositiveClickEvent checks.
        MainActivity activity = ((MainActivity) getActivity());
        if (activity != null) {
            activity.getDialogHelper().showIconDialog(null, getString(R.string.login_error),
                    message, true, false, 2);
        }
    }

    private void showApiError(ApiError error) {
        // The listed codes show the server's message in a code dialog; 202 and 203 each open a
        // dedicated dialog from the helper; any other code shows nothing.
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 300:
                ((MainActivity) getActivity()).getDialogHelper()
                        .showCodeDialog(0, error.getMessage());
                break;

            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                break;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                break;
            default:
                break;
        }
    }
}
