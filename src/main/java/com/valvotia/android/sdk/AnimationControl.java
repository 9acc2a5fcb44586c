/*
 * Polls a MediaPlayerControl on the main thread and publishes its position, shifted by
 * positionOffset, through an observable that lyrics views can watch; a second observable holds the
 * animation type. start() posts the frame Runnable to the main-looper handler, each run calls
 * update(), and the Runnable posts itself again while running is true. stop() clears the flag and
 * removes any pending frame.
 */
package com.valvotia.android.sdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;

/**
 * Drives a lyrics view from a player: while started, it reads the player's position on the main
 * thread about 30 times a second and publishes it (plus the offset, in milliseconds), and the view
 * focuses and colours the line sung at that position. What is animated follows animateAs: WORD
 * fills each line word by word, LINE lights whole lines, TEXT and NONE animate nothing.
 */
public final class AnimationControl {
    private static final long FRAME_MILLIS = 33L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ObservableValue<Integer> position = new ObservableValue<Integer>(handler);
    private final ObservableValue<Lyrics.Type> animateAs = new ObservableValue<Lyrics.Type>(Lyrics.Type.WORD, handler);
    private MediaController.MediaPlayerControl mediaPlayerControl;
    private int positionOffset;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            update();
            // The flag is checked after update(), so a stop() made during or before this run ends
            // the chain instead of queuing another frame.
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    AnimationControl() {
    }

    public void setAnimateAs(Lyrics.Type type) {
        animateAs.change(type);
    }

    public Lyrics.Type getAnimateAs() {
        return animateAs.get();
    }

    /**
     * Starts following the player; calling it again while started does nothing.
     */
    public void start() {
        // Without this guard a second start() would post a second self-posting frame chain, and
        // the player would be polled twice per interval.
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    /**
     * Stops following the player; the last position stays shown.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    public void setMediaPlayerControl(MediaController.MediaPlayerControl control) {
        mediaPlayerControl = control;
    }

    public MediaController.MediaPlayerControl getMediaPlayerControl() {
        return mediaPlayerControl;
    }

    /**
     * Milliseconds added to the player's position, so a positive offset shows the lyrics ahead of
     * the sound.
     */
    public void setPositionOffset(int offset) {
        positionOffset = offset;
    }

    public int getPositionOffset() {
        return positionOffset;
    }

    /**
     * Reads the player now. Returns the position shown (-1 when there has been none).
     */
    int update() {
        MediaController.MediaPlayerControl control = mediaPlayerControl;
        if (control != null) {
            // A player at 12000 ms with an offset of 250 gives 12250.
            int now = control.getCurrentPosition() + positionOffset;
            Integer last = position.get();
            // The new value is published only when it differs, so a paused player causes no
            // repeated change notifications on every frame.
            if (last == null || last != now) {
                position.change(now);
            }
            return now;
        }
        // With no control set, the last value published stays current, or -1 is returned if
        // nothing has been published yet.
        Integer last = position.get();
        return last != null ? last : -1;
    }

    Valvotia.Observable<Integer> getPosition() {
        return position;
    }

    Valvotia.Observable<Lyrics.Type> getAnimateAsObservable() {
        return animateAs;
    }
}
