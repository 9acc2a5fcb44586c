package jp.co.raldero.android.aniutaap.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import java.util.ArrayList;

public class BusProvider {
	// MainLooperで動作する場合とバックグランドで動作する場合で
	// Handlerを切り替える必要があるため
	public static Handler getHandler() {
		return MainHandlerHolder.handler;
	}
	// メインハンドラを保持するクラス
	private static class MainHandlerHolder {
	    /**
	     * Held in a nested class so the Handler is created on first use; it is bound to the main
	     * looper, so anything posted through it runs on the UI thread.
	     */
	    private static final Handler handler = new Handler(
	    		Looper.getMainLooper());
	}
	// post2を使用するとMainLooperからの投入
	// でもバックグランドからの投稿でも問題なくなる
	public static void post(final Object event) {
		// On the main thread the event is delivered at once, before post returns. From any other
		// thread it is queued to the main looper, so subscribers always run on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()){
			getBus().post(event);
		}
		else{
			getHandler().post(new Runnable() {
	            @Override
	            public void run() {
	                getBus().post(event);
	            }
	        });
		}
	}
	// バス本体
    public static AppBus getBus() {
        return BusHolder.bus;
    }
    // 登録されているものがあるか内か確認した上で
    // オブジェクトの登録をするための拡張
    public static class AppBus extends Bus {
    	private ArrayList<Object> registeredObjects = new ArrayList<Object>();
        @Override
        public void register(Object object) {
        	// contains() compares with equals(), so an object equal to one already registered is
        	// skipped. Repeated calls never reach Bus.register.
        	if(!registeredObjects.contains(object)){
        		registeredObjects.add(object);
        		super.register(object);
        	}
        }
        @Override
        public void unregister(Object object) {
        	// Objects this class never registered are ignored rather than passed to
        	// Bus.unregister.
        	if(registeredObjects.contains(object)){
        		registeredObjects.remove(object);
        		super.unregister(object);
        	}
        }
    }
    // バスを保持するクラス
    private static class BusHolder {
        private static final AppBus bus = new AppBus();
    }
}
