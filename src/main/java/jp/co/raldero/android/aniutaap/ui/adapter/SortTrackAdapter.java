/*
 * Backs a header-plus-tracks list in which tracks can be reordered by dragging, with an editable
 * title and description in the header row. onMoveItem translates adapter positions into indices in
 * tracks, then moves the item and notifies the recycler with the unshifted positions. Text
 * watchers in the header keep title and description current, and the header shows the track count
 * and the total duration computed at bind time.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.AppUtils;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.databinding.AddTrackForPlaylistDialogBinding;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.SortTrack;

public class SortTrackAdapter extends HeaderTrackAdapter {

    private String title;
    private String description;

    public SortTrackAdapter(Context context, ArrayList<SortTrack> items, String title, String description) {
        super(context, items);
        this.title = title;
        this.description = description;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Dropping a row in its own place changes nothing, so the method returns without sending a
        // notify.
        if (fromPosition == toPosition) {
            return;
        }

        // Adapter position 0 is the header row, so track indices are shifted by one.
        SortTrack item = tracks.remove(fromPosition -1);

        // Example: moving adapter position 3 to 1 removes tracks index 2 and inserts it at index
        // 0. Neither position may be the header's 0, since that would give index -1.
        tracks.add(toPosition -1, item);
        // The recycler counts the header row, so it is notified with adapter positions, not track
        // indices.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    protected void bindItem(BindingHolder holder) {
        AddTrackForPlaylistDialogBinding binding = (AddTrackForPlaylistDialogBinding) holder.binding;
        // setText runs before this bind's watcher is attached, so the initial text does not
        // trigger it.
        binding.nameInput.setText(title);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Keeps the list from intercepting touches on the multi-line description field. Returning
        // false leaves normal handling to the field.
        binding.nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Unlike ProgramTrackAdapter, the labels here come from string resources.
        binding.negativeText.setText(String.valueOf(tracks.size()) + context.getString(R.string.tracks));

        // The total is summed into an int over every track each time the header is bound.
        int m = 0;

        for (SortTrack track : tracks) {
            m += (track.getTrack().getDuration());
        }

        binding.positiveText.setText(AppUtils.toMinutesString(m) + context.getString(R.string.program_detail_minutes));
        binding.addTrackItem.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.post(new Events.RefreshEvent());
            }
        });
    }

    /**
     * title must not be null. A title longer than 50 characters is cut to its first 50.
     */
    public String getTitle() {
        String ret = title;
        if (ret.length() > 50) {
            ret = title.substring(0, 50);
        }
        return ret;
    }

    public String getDescription() {
        // TextUtils.isEmpty maps both null and "" to "". Longer text is capped at 200 characters.
        if (TextUtils.isEmpty(description)) {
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
