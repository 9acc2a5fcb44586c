/*
 * Holds one value and notifies registered observers when it is replaced. Notifications go through
 * the given Handler, or through LyricsUtils.post when none was given. Observers are always called
 * outside the lock: change copies the list while holding it, and registerObserver reads the value
 * under it and then calls the new observer directly on the caller's thread.
 */
package com.valvotia.android.sdk;

import android.os.Handler;

import java.util.Vector;

final class ObservableValue<T> implements Valvotia.Observable<T> {
	private T value;
	private final Vector<Valvotia.Observer<T>> observers = new Vector<Valvotia.Observer<T>>();
	private final Handler handler;

	ObservableValue() {
		this(null, null);
	}

	ObservableValue(Handler handler) {
		this(null, handler);
	}

	ObservableValue(T value, Handler handler) {
		this.value = value;
		this.handler = handler;
	}

	@Override
	public void change(final T newValue) {
		final Valvotia.Observer<T>[] snapshot;
		synchronized (this) {
			// The comparison is by reference, so an equal but distinct object still counts as a
			// change and notifies every observer.
			if (value == newValue) {
				return;
			}
			value = newValue;

			@SuppressWarnings("unchecked")
			Valvotia.Observer<T>[] a = (Valvotia.Observer<T>[]) new Valvotia.Observer<?>[observers.size()];
			snapshot = observers.toArray(a);
		}
		final Runnable notifier = new Runnable() {
			@Override
			public void run() {
				// Observers run in reverse registration order. Each receives the newValue captured
				// by this call, even if a later change has already replaced it.
				for (int i = snapshot.length - 1; 0 <= i; --i) {
					Valvotia.Observer<T> o = snapshot[i];
					if (o != null) {
						o.onChanged(newValue);
					}
				}
			}
		};
		if (handler != null) {
			handler.post(notifier);
		} else {
			LyricsUtils.post(notifier);
		}
	}

	@Override
	public synchronized T get() {
		return value;
	}

	@Override
	public synchronized boolean hasObservers() {
		return 0 < observers.size();
	}

	@Override
	public void registerObserver(Valvotia.Observer<T> observer) {
		T currentValue;
		synchronized (this) {
			if (!observers.contains(observer)) {
				observers.add(observer);
			}
			currentValue = value;
		}
		observer.onChanged(currentValue);
	}

	@Override
	public synchronized void unregisterObserver(Valvotia.Observer<T> observer) {
		observers.remove(observer);
	}

}
