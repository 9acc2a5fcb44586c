/*
 * Redeems a device-change code typed by the user. Tapping subtitleText checks that the code is
 * exactly 16 characters and then runs startTask, which sends an InputDeviceChangeCodeRequest with
 * this fragment as its callback. Tapping titleText pops the fragment. The request reports back
 * through onError, where code 0 means success: the app refetches the keyword dictionary, library
 * and user programs, removes this screen and shows HomeFragment. Non-zero codes go through
 * handleError, which showError also uses.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.request.InputDeviceChangeCodeRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.KeywordDictionaryRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LibraryListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.databinding.SearchFormBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.RealmListFragment;
import jp.co.raldero.android.aniutaap.ui.fragment.home.HomeFragment;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;

public class RedeemCodeFragment extends RealmListFragment implements BaseApiTask.ApiCallback {
    private SearchFormBinding binding;

    public RedeemCodeFragment() {
    }

    @Override
    protected ApiTask createTask() {
        return createRedeemTask();
    }

    @Override
    protected RealmResults<UserInfo> queryResults() {
        // The fragment keeps no cached data, so there is nothing to query and showResults draws
        // nothing.
        return null;
    }

    @Override
    protected void showResults(RealmResults results) {
    }

    public static RedeemCodeFragment newInstance() {
        Bundle args = new Bundle();

        RedeemCodeFragment fragment = new RedeemCodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = SearchFormBinding.inflate(inflater, container, false);
        // The empty listener consumes taps on the root so they do not reach views underneath this
        // fragment.
        this.binding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.binding.subtitleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RedeemCodeFragment.this.isCodeValid()) {
                    RedeemCodeFragment.this.startTask();
                }
            }
        });
        // Closes this screen without redeeming.
        this.binding.titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) RedeemCodeFragment.this.getActivity()).getFragmentStack().popFragment();
            }
        });
        return this.binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        CutleryApp.getInstance().getAnalytics().sendScreen("引継ぎ画面");
    }

    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        // Redeclared with @Subscribe so this fragment receives tagged requests; the base class
        // handles them.
        super.requestEvent(event);
    }

    protected InputDeviceChangeCodeRequest createRedeemTask() {
        // The code is read from the field when the task is built, so it is whatever the field
        // holds at startTask time.
        return new InputDeviceChangeCodeRequest(getContext(), this.binding.editText.getText().toString(), this);
    }

    @Override
    protected void showError(ApiError error, String message) {
        // Code 0 is success and needs no dialog.
        if (error.getCode() != 0) {
            handleError(error);
        }
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult event) {
    }

    private boolean isCodeValid() {
        // Only an exact length of 16 passes. For example, 15 characters shows dialog type 1 with
        // the length error and sends no request.
        if (this.binding.editText.getText().toString().length() == 16) {
            return true;
        }
        ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(1, getString(R.string.redeem_code_length_error));
        return false;
    }

    private void handleError(ApiError error) {
        // The listed codes fall through to the break and show the server message in dialog type 0.
        // Codes 202 and 203 open their own dialogs instead, and any other code returns without any
        // UI.
        switch (error.getCode()) {
            case 1:
            case 3:
            case 23:
            case 100:
            case 101:
            case 200:
            case 201:
            case 301:
            case 302:
            case 303:
            case 404:
                break;
            case 202:
                ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                return;
            case 203:
                ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                return;
            default:
                return;
        }
        ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
    }

    @Override
    public void onError(ApiError error) {
        MainActivity activity = (MainActivity) getActivity();
        // A callback arriving after the fragment has detached is ignored.
        if (activity == null) {
            return;
        }
        if (error.getCode() == 0) {
            // The three refresh requests are started without waiting for each other or for a
            // result.
            new KeywordDictionaryRequest(getContext()).execute();
            new LibraryListRequest(getContext(), null).execute();
            new UserProgramListRequest(getContext(), null).execute();
            activity.getFragmentStack().popFragment();
            // Posted with runOnUiThread so the menu icon change runs on the main thread, whatever
            // thread the callback arrives on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!UserPrefs.isJapanUser(RedeemCodeFragment.this.getContext())) {
                        activity.applyMenuIcon(R.drawable.ic_setting_inactive_en, R.string.navigation_setting);
                    }
                }
            });
            // The home screen replaces the content after this fragment has been popped.
            activity.getFragmentStack().setContentFragment(HomeFragment.newInstance());
        } else {
            handleError(error);
        }
    }
}
