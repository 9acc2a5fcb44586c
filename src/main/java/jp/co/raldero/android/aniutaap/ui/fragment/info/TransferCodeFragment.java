/*
 * Shows a device-change code for the user. The user ID passed to newInstance() fills the subtitle
 * at once, and each onResume() starts an IssueDeviceChangeCodeRequest through the
 * RealmListFragment task hooks. The request's listener either turns an error code into a dialog or
 * writes the code and a local-time expiry line into the view. Database loading is turned off and
 * queryResults() returns null, so the content comes only from that listener.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.ApiTask;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserInfo;
import jp.co.raldero.android.aniutaap.cutlery.api.request.IssueDeviceChangeCodeRequest;
import jp.co.raldero.android.aniutaap.databinding.ToolBarScrollBinding;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.RealmListFragment;

public class TransferCodeFragment extends RealmListFragment {

    private ToolBarScrollBinding binding;

    /**
     * The user ID travels in the arguments under "USER_ID" and is read back in onCreateView().
     */
    public static TransferCodeFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        TransferCodeFragment fragment = new TransferCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RealmResults<UserInfo> queryResults() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ToolBarScrollBinding.inflate(inflater, container, false);
        binding.toolBar.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).getFragmentStack().popFragment();
            }
        });
        // Underlines the title view that later shows the issued code.
        binding.title.getPaint().setUnderlineText(true);

        // Turned off because this screen has no local query; see queryResults().
        loadFromDb = false;

        String userId = getArguments().getString("USER_ID");
        binding.subtitle.setText(userId);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        final String title = "引き継ぎコード表示";
        CutleryApp.getInstance().getAnalytics().sendScreen(title);

        // startTask() is called on every onResume(); createTask() supplies an
        // IssueDeviceChangeCodeRequest for it.
        startTask();
    }

    @Override
    protected ApiTask createTask() {
        // The task is the code request, built with the listener below.
        return createUserInfoRequest();
    }

    protected IssueDeviceChangeCodeRequest createUserInfoRequest() {
        return new IssueDeviceChangeCodeRequest(getActivity(), createResponseListener());
    }


    @Override
    @Subscribe
    public void requestEvent(Events.TaggedRequest event) {
        super.requestEvent(event);
    }

    @Override
    protected void showResults(RealmResults results) {
        // Uses only the first result and sets its user ID as the subtitle.
        UserInfo userInfo = (UserInfo) results.first();
        binding.subtitle.setText(userInfo.getUserId());
    }

    private IssueDeviceChangeCodeRequest.UserInfoListener createResponseListener() {
        return new IssueDeviceChangeCodeRequest.UserInfoListener() {
            @Override
            public void onResult(String code, String expire, ApiError error) {
                // Any non-zero code shows a dialog chosen by the code, or nothing for unlisted
                // codes, and returns without touching the view.
                if (error.getCode() != 0) {
                    int errorCode = error.getCode();
                    switch (errorCode) {
                        case 1:
                        case 3:
                        case 23:
                        case 100:
                        case 101:
                        case 200:
                            ((MainActivity) getActivity()).getDialogHelper().showCodeDialog(0, error.getMessage());
                            break;
                        case 202:
                            ((MainActivity) getActivity()).getDialogHelper().showMastodonLogin();
                            break;
                        case 203:
                            ((MainActivity) getActivity()).getDialogHelper().showLogoutDialog();
                            break;
                    }
                    return;
                }

                // サーバーから帰ってきたUTC時刻をデバイスのタイムゾーンに合わせて表示
                SimpleDateFormat srcSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The expiry arrives as UTC text. If parsing fails, now keeps the current time, so
                // the current time is shown.
                srcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date now = new Date();
                try {
                    now = srcSdf.parse(expire);
                } catch (ParseException e) {
                }
                SimpleDateFormat destSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                // The same pattern is reused for the output, so fixed character positions can be
                // sliced below.
                destSdf.setTimeZone(TimeZone.getDefault());
                String expireAt = destSdf.format(now);
                // Positions 0 to 4, 5 to 7 and 8 to 10 give year, month and day, and 11 to 13 give
                // the local hour, producing "YYYY/MM/DD  HH" plus a suffix resource.
                String expDate = expireAt.substring(0, 4) + "/" + expireAt.substring(5, 7) + "/" + expireAt.substring(8, 10) +
                    "  " + expireAt.substring(11, 13) + getString(R.string.expire_symbol_2);

                binding.title.setText(code);
                binding.header.setText(getString(R.string.transfer_code_alert, new Object[]{expDate}));
            }

        };
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void errorDialogClick(final Events.DialogResult event) {
        // Closing an error dialog also leaves this screen.
        event.dialog.dismiss();
        ((MainActivity) getActivity()).getFragmentStack().popFragment();
    }

    /**
     * Left empty, so no error display is added beyond the listener's dialogs.
     */
    @Override
    protected void showError(ApiError error, String messageKey) {
    }
}
