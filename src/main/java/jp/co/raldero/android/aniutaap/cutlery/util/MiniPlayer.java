/*
 * Shows and hides MainActivity's footer mini-player and updates its title and artist labels. show
 * makes the footer visible at once, while hide waits 333 ms and then asks the bound player service
 * whether to keep it. visible records the intended state. When suppressed is true, show leaves the
 * footer untouched and isVisible reports false.
 */
package jp.co.raldero.android.aniutaap.cutlery.util;

import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.DebugLog;
import jp.co.raldero.android.aniutaap.service.player.PlayerConnector;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class MiniPlayer
{
    private boolean visible;
    private boolean suppressed;
    private final MainActivity activity;

    public MiniPlayer(MainActivity activity) {
        this.activity = activity;
    }

    public boolean isVisible() {
        // While suppressed, this reports false whatever visible holds.
        return suppressed ? false : visible;
    }

    public void show() {
        DebugLog.log("MiniPlayer.show()");
        visible = true;
        // visible is still set while suppressed, so the intended state is remembered even though
        // the footer is left alone.
        if (!suppressed) {
            activity.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        DebugLog.log("MiniPlayer.hide()");
        // 333ms後にプレイヤーの状態を見て表示を切り替える
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                visible = false;
                boolean hasTrack = false;
                try {
                    if (PlayerConnector.service == null) {
                        // With no service bound, the task returns with visible already false and
                        // leaves the footer as it is.
                        return;
                    }
                    // hasTrack is true when isLooping() is false. In that case the footer stays
                    // visible and visible is set back to true. A RemoteException leaves it false,
                    // which hides the footer.
                    hasTrack = !PlayerConnector.service.isLooping();
                } catch (RemoteException e) {
                }
                if (hasTrack) {
                    activity.findViewById(R.id.footer).setVisibility(View.VISIBLE);
                    visible = true;
                }
                else {
                    activity.findViewById(R.id.footer).setVisibility(View.GONE);
                    // Hiding also clears the player title held by the activity's fragment stack.
                    activity.getFragmentStack().clearPlayerTitle();
                }
            }
        }, 333);
    }

    public void updateLabels(String title, String artist) {
        final TextView titleView = (TextView) activity.findViewById(R.id.titleText);
        // Text is set only when it differs, so repeated updates with the same title leave the view
        // as it is.
        if (!titleView.getText().toString().equals(title)) {
            titleView.setText(title);
        }
        final TextView artistView = (TextView) activity.findViewById(R.id.artistText);
        if (!artistView.getText().toString().equals(artist)) {
            artistView.setText(artist);
        }
    }
}
