/*
 * Shows a program's tracks beneath an editable header in which the user enters a title and a
 * description. Watchers on the two header fields write every edit back into title and description,
 * and getTitle and getDescription return that current text capped at 50 and 200 characters. Each
 * time the header is bound, it shows the number of tracks and their total duration, summed over
 * tracks at that moment. Tapping its add-track row posts a RefreshEvent on the bus. addTracks
 * appends new tracks, each wrapped with a random long key.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Random;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.ProgramTracks;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;

public class ProgramTrackAdapter extends HeaderTrackAdapter {

    private String title;
    private String description;
    private ProgramTracks programTracks;

    public ProgramTrackAdapter(Context context, String title, String description, ProgramTracks programTracks, ArrayList<SortTrack> items) {
        super(context, items);
        this.programTracks = programTracks;
        this.title = title;
        this.description = description;
    }

    /**
     * Wraps each Track in a SortTrack with a fresh random long and appends them after the existing
     * tracks. No notify is sent, so the list on screen changes only after the caller refreshes it.
     */
    public void addTracks(RealmList<Track> items) {

        ArrayList<SortTrack> sortTracks = new ArrayList<>();

        Random random = new Random();

        for (int i = 0; i < items.size(); i++) {
            sortTracks.add(new SortTrack(items.get(i), random.nextLong()));
        }

        this.tracks.addAll(sortTracks);
    }

    @Override
    protected void bindItem(BindingHolder holder) {
        AddTrackForPlaylistDialogBinding binding = (AddTrackForPlaylistDialogBinding) holder.binding;
        // setText runs before this bind's watcher is added, so setting the initial text does not
        // trigger the new watcher.
        binding.nameInput.setText(title);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit replaces the stored title, so getTitle always returns what is
                // currently in the field.
                title = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.nameEdit.setText(description);
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                description = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the description field is touched, it asks its parent not to intercept the gesture,
        // so scrolling inside the multi-line field is not taken over by the list. Returning false
        // lets the field handle the touch as usual.
        binding.nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The summed durations are held in an int and handed to AppUtils.toMinutesString for
        // display.
        int m = 0;

        for (SortTrack track : tracks) {
            m += (track.getTrack().getDuration());
        }

        String mm = AppUtils.toMinutesString(m);

        // The count and the minutes use fixed literal suffixes here rather than string resources.
        binding.negativeText.setText(String.valueOf(tracks.size()) + "曲");
        binding.positiveText.setText(mm + "分");
        binding.addTrackItem.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.RefreshEvent());
            }
        });
    }

    /**
     * title must not be null at this point. Example: a 60-character title returns its first 50
     * characters, and a title of 50 or fewer characters is returned unchanged.
     */
    public String getTitle() {
        String ret = title;
        if (ret.length() > 50) {
            ret = title.substring(0, 50);
        }
        return ret;
    }

    /**
     * A null description becomes "". Any text longer than 200 characters is cut to its first 200.
     */
    public String getDescription() {
        if (description == null) {
            return "";
        }

        String ret = description;
        if (ret.length() > 200) {
            ret = description.substring(0, 200);
        }
        return ret;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.add_track_for_playlist_dialog;
    }
}
