/*
 * Shows three login rows for partner sites. Each row opens AllianceLoginActivity with a login
 * address as the intent data. The header and subtitle rows build that address at once. The title
 * row first runs a LoginTask and opens the page only from its callback. While the fragment is
 * started it holds a player service binding, and each row calls play() on that service before
 * opening the page, but only when a binding exists. onStart() binds and onStop() unbinds, and the
 * ServiceConnection callbacks set and clear the shared playerService field.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppConfig;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.request.LoginTask;
import jp.co.raldero.android.aniutaap.databinding.ToolBarScrollBinding;
import jp.co.raldero.android.aniutaap.service.IMusicPlayerService;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.activity.AllianceLoginActivity;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.fragment.base.BusFragment;

/**
 * アライアンスサイトログインフラグメント
 */
public class LoginOptionsFragment extends BusFragment implements ServiceConnection {
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, the click
     * handlers skip the play() call.
     */
    private IMusicPlayerService playerService = null;
    /**
     * Handle returned by PlayerConnector.bind; a non-null value means this fragment holds a
     * binding that onStop() must release.
     */
    private PlayerConnector.PlayerConnection playerConnection;

    public static LoginOptionsFragment newInstance() {
        Bundle args = new Bundle();
        // A null title is stored here, and Bundle.getString(key, "") returns the default for an
        // explicit null, so this instance shows an empty toolbar title.
        args.putString("KEY_TITLE", null);

        LoginOptionsFragment fragment = new LoginOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LoginOptionsFragment newInstance(String label) {
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", label);

        LoginOptionsFragment fragment = new LoginOptionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ToolBarScrollBinding binding = ToolBarScrollBinding.inflate(inflater, container, false);

        // view events
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            // The empty handler still makes the root clickable, so taps on blank space are
            // consumed by this view instead of passing to views behind it.
            @Override
            public void onClick(View v) {
            }
        });

        // toolbar
        binding.toolBar.getRoot().setVisibility(View.VISIBLE);
        binding.toolBar.titleView.setText(getArguments().getString("KEY_TITLE", ""));
        // The back button pops the host's fragment stack, so the host must be a MainActivity or
        // the cast throws ClassCastException.
        binding.toolBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).getFragmentStack().popFragment();
            }
        });

        // eonetをログイン
        binding.header.setText(getString(R.string.login_option_format, getString(R.string.login_option_bakkyaro)));
        binding.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RemoteException is only printed, and the login page still opens below.
                if (playerService != null) {
                    try {
                        playerService.play();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Ten random letters and digits are appended to the configured login address, so
                // each tap builds a different URI: the base followed by a new 10-character string.
                Uri uri = Uri.parse(AppConfig.eonetLoginUrl + org.apache.commons.lang.RandomStringUtils.randomAlphanumeric(10));
                Intent intent = new Intent(getContext(), AllianceLoginActivity.class);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // クランチロールをログイン
        binding.title.setText(getString(R.string.login_option_format, getString(R.string.login_option_crunchyroll)));
        binding.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No page opens on tap itself; the activity starts only from onResult, once the
                // task supplies the path and token.
                new LoginTask(getContext(), new LoginTask.LoginCallback() {
                    @Override
                    public void onResult(ApiError error, String path, String oauthToken) {
                        // Without a token, or once the screen has gone, there is no page to open.
                        if (error.getCode() != 0 || !isAdded()) {
                            return;
                        }
                        if (playerService != null) {
                            try {
                                playerService.play();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        // The returned path is appended to the configured auth address, and the
                        // token goes along as an extra for AllianceLoginActivity.
                        Uri uri = Uri.parse(AppConfig.crunchyrollAuthUrl + path);
                        Intent intent = new Intent(getContext(), AllianceLoginActivity.class);
                        intent.setData(uri);
                        intent.putExtra("KEY_CRUNCHYROLL_OAUTH_TOKEN", oauthToken);
                        LoginOptionsFragment.this.startActivity(intent);
                    }
                }).execute();
            }
        });

        // オタクモードをログイン
        binding.subtitle.setText(getString(R.string.login_option_format, getString(R.string.login_option_otakumode)));
        binding.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerService != null) {
                    try {
                        playerService.play();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // This row opens the configured address as is, with nothing appended.
                Uri uri = Uri.parse(AppConfig.otakumodeAuthUrl);
                Intent intent = new Intent(getContext(), AllianceLoginActivity.class);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This binds only when no connection is held, so running this again before the unbind in
        // onStop() does not bind a second time.
        if (playerConnection == null) {
            // Passing this fragment as the ServiceConnection means playerService is filled later,
            // in onServiceConnected, so a tap before that skips play().
            playerConnection = PlayerConnector.bind(getActivity(), this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerConnection != null) {
            PlayerConnector.unbind(playerConnection);
            // Clearing the field lets the next onStart() bind again.
            playerConnection = null;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface wraps the binder in the IMusicPlayerService interface, and calls through it
        // can throw RemoteException, which the click handlers catch.
        playerService = IMusicPlayerService.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Both fields are cleared so the play calls are skipped and the next onStart() binds
        // afresh.
        playerService = null;
        playerConnection = null;
    }
}
