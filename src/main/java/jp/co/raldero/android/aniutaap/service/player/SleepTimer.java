/*
 * Runs a sleep timer that stops playback when a chosen duration has passed, and can carry the
 * remaining time across a pause. One shared instance holds the chosen option, a CountDownTimer
 * that ticks every 500 ms and the last remaining-millis value. setContext must be called first,
 * because start and pause do nothing while the context is null. setOption picks a duration and
 * starts counting at once only if the player is playing. pause saves the remaining time under the
 * SLEEP_TIME preference, and the next start resumes from that value and clears it. Every tick
 * posts a DurationLabel event; the finish posts one with -1 and stops the player.
 */
package jp.co.raldero.android.aniutaap.service.player;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.RemoteException;

import jp.co.raldero.android.aniutaap.application.PreferenceStore;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;

/**
 * スリープタイマーによる自動再生停止機能を実装
 */
public class SleepTimer {

	private Context context;
	

	/** スリープタイマーのオプション */
	public enum SleepTimerOption {
		OFF, FIVE_MINUTES, TEN_MINUTES, FIFTEEN_MINUTES, THIRTY_MINUTES, FORTYFIVE_MINUTES, ONE_HOUR, TWO_HOUR, CANCEL;
		
		/**
		 * Maps indexes 0 to 7 to the options in declaration order; any other index, including
		 * negative ones, yields CANCEL.
		 */
		public static SleepTimerOption fromIndex(int i) {
			switch (i) {
				case 0: return OFF;
				case 1: return FIVE_MINUTES;
				case 2: return TEN_MINUTES;
				case 3: return FIFTEEN_MINUTES;
				case 4: return THIRTY_MINUTES;
				case 5: return FORTYFIVE_MINUTES;
				case 6: return ONE_HOUR;
				case 7: return TWO_HOUR;
				default: return CANCEL;
			}
		}
	}
	
	private SleepTimerOption option =  SleepTimerOption.OFF;
	
	/** スリープタイマー */
    private CountDownTimer timer;
    
    /** タイマーの実行状態を保持 */
    private boolean running = false;
    
    /** 残りミリ秒を保持 */
    private long remainingMillis = 0L;
    
    /**
     * @return SleepTimerのインスタンス
     */
    public static SleepTimer getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through the holder class, whose one-time class
         * initialization makes creation thread safe.
         */
        private static SleepTimer INSTANCE = new SleepTimer();
    }

    /**
     * @param context コンテキスト
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * スリープタイマーを設定
     * @param option SleepTimerOption
     */
    public void setOption(SleepTimerOption option) {
    	// Clears any time saved by pause, so the new option starts from its full duration rather
    	// than from a leftover value.
    	PreferenceStore.putLong(context, "SLEEP_TIME", 0L);
        this.option = option;
		// For OFF or CANCEL this becomes -1, and the label event carries -1 as well.
		this.remainingMillis = getDurationMillis();
        BusProvider.post(new Events.DurationLabel(getDurationMillis()));

        try {
            if (PlayerConnector.instance.isPlaying()) {
                start();
            }
        }catch(RemoteException re) {
            re.printStackTrace();
        }
    }
    
    /**
     * @return SleepTimerOption
     */
    public SleepTimerOption getOption() {
    	return option;
    }

    /**
     * @return 開始してから停止するまでのミリ秒
     */
    public long getDurationMillis() {
    	// Stays -1 for OFF and for CANCEL, which falls to the default branch. Each case multiplies
    	// in int; the largest, two hours, is 1000 * 60 * 120 = 7,200,000 ms, well within int
    	// range.
    	long duration = -1L;
    	
    	switch (option) {
		case OFF:
			duration = -1L;
			break;
		case FIVE_MINUTES:
			duration = 1000 * 60 * 5;
			break;
		case TEN_MINUTES:
			duration = 1000 * 60 * 10;
			break;
		case FIFTEEN_MINUTES:
			duration = 1000 * 60 * 15;
			break;
		case THIRTY_MINUTES:
			duration = 1000 * 60 * 30;
			break;
		case FORTYFIVE_MINUTES:
			duration = 1000 * 60 * 45;
			break;
		case ONE_HOUR:
			duration = 1000 * 60 * 60;
			break;
		case TWO_HOUR:
			duration = 1000 * 60 * 120;
			break;
		default:
			break;
		}
    	return duration;
    }

    /**
     * タイマーを開始する
     */
    public void start() {
		if (context == null) {
			return;
		}
    	
    	// Any running countdown is cancelled first, so repeated start calls never leave two timers
    	// ticking.
    	stopTimer();
    	// タイマー未設定の場合は開始しない
    	if (option == SleepTimerOption.OFF || option == SleepTimerOption.CANCEL) {
    		return;
    	}

    	// A non-zero stored value is time left over from pause; 0 means nothing was saved, so the
    	// full duration is used. For example, pausing a 5-minute timer with 90,000 ms left stores
    	// 90000, and the next start counts down 90 s instead of 300 s.
    	long delayMillis = PreferenceStore.getLong(context, "SLEEP_TIME", 0L);
    	if (delayMillis == 0L) {
            delayMillis = getDurationMillis();
    	}
    	// Cleared right away, so a later start without an intervening pause restarts from the full
    	// duration.
    	PreferenceStore.putLong(context, "SLEEP_TIME", 0L);
        timer = createTimer(delayMillis);
        timer.start();
    	running = true;
    }

    /**
     * スリープタイマーを停止する
     */
    public void stopTimer() {
    	if (timer != null) {
    		timer.cancel();
    	}
    	running = false;
    }

    /**
     * スリープタイマーをキャンセルする
     */
    public void cancel() {
    	if (timer != null) {
    		timer.cancel();
    	}
    	option = SleepTimerOption.OFF;
    	remainingMillis = 0L;
		PreferenceStore.remove(context, "SLEEP_TIME");
    	running = false;
    }

    /**
     * 残り時間を保存してスリープタイマーを停止する
     */
    public void pause() {
		if (context == null) {
			return;
		}
		// remainingMillis changes only in setOption, onTick and onFinish, so the saved value is as
		// of the last 500 ms tick.
		PreferenceStore.putLong(context, "SLEEP_TIME", remainingMillis);
    	stopTimer();
    }
    
    /**
     * スリープタイマーが実行中か否か
     * @return true:実行中 false:停止中
     */
    public boolean isRunning() {
    	return running;
    }

    /**
     * 残り時間を返却する
     * @return 残り時間(ミリ秒)
     */
    public long getRemainingMillis() {
		// While paused, the saved preference value wins; once start has cleared it, the value from
		// the latest tick is returned.
		long delayMillis = PreferenceStore.getLong(context, "SLEEP_TIME", 0L);
		if (delayMillis == 0L) {
            delayMillis = remainingMillis;
		}
    	return delayMillis;
    }

    private CountDownTimer createTimer(long millisInFuture) {
    	
    	return new CountDownTimer(millisInFuture, 500) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				remainingMillis = millisUntilFinished;
		        BusProvider.post(new Events.DurationLabel(millisUntilFinished));

			}
			
			@Override
			public void onFinish() {
		    	// Resets the option, remaining time and stored preference as cancel does, then
		    	// stops the player; a RemoteException from that stop is only printed.
		    	running = false;
		        BusProvider.post(new Events.DurationLabel(-1L));
		    	option = SleepTimerOption.OFF;
		    	remainingMillis = 0L;
				PreferenceStore.remove(context, "SLEEP_TIME");

	    		try {
					PlayerConnector.instance.stop();
	    		} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		};
    }
}
