/*
 * Wraps an ad view whose implementation is the class com.obdabex.sdk.core.AdView, obtained at run
 * time through ShellLoader.loadClass and reached only by reflection. Each constructor builds a
 * JSON description of the requested ad, constructs the inner view from it and adds that view as a
 * full-size child. Later instance calls are forwarded to that inner view. Static calls such as
 * preload, channel and blacklist setup go to static methods of the loaded class. The loaded class,
 * blacklist and preload count are static, so all instances share them. Events return as Messages
 * to a ListenerCallback, which dispatches them to an AdViewListener.
 */
package com.obdabex.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdabex.sdk.shell.ChannelConfig;
import com.obdabex.sdk.shell.Logger;
import com.obdabex.sdk.shell.ShellLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class AdView extends RelativeLayout {
	AdSize adSize;
	/**
	 * Each loadClass call is passed the current value, and the result replaces it.
	 * CloseBannerCarousel, setBannerTime and setListener never load it themselves, so they do
	 * nothing until a constructor or preload has set it.
	 */
	private static Class<?> implClass;
	/**
	 * Set on the first attempt on API 23 or later, so permissions are asked for at most once per
	 * process.
	 */
	private static boolean permissionsRequested;
	private ViewGroup innerView;
	private Handler.Callback callback;
	/**
	 * Incremented only on the path where ShellLoader.instance is already set, and sent as
	 * loadTimes; for example, the third such preLoad sends 3.
	 */
	private static int loadCount;// preload count
	/**
	 * When non-null, it is pushed to the loaded class's static setBlackList on each preload and
	 * each view initialization.
	 */
	private static List<String> blackList;// 黑名单
	/**
	 * Request code sent with the combined permission request.
	 */
	private static int readPhoneStateRequestCode =100;
	private static int writeStorageRequestCode =100;
	private static int coarseLocationRequestCode=100;
	/**
	 * Used to post interstitial display onto the UI thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * A null adSize shows a toast and returns before initAdView, so innerView stays null and later
	 * forwarded calls fail inside their catch blocks.
	 */
	public AdView(Context context, AdSize adSize, String appid) {
		super(context);
		if(null == adSize){
			Toast.makeText(context,"请填写adSize",Toast.LENGTH_SHORT).show();
			return;
		}
		this.adSize = adSize;
		initAdView(context, appid, adSize.getValue(), 1, adSize, null);
	}

	
	/**
	 * Lets the view type differ from the outer format. AdvancedApi passes AdVancedApiAds here
	 * together with the caller's real size. Unlike the public constructors, it has no null check.
	 */
	protected AdView(Context context, AdSize adSize, String appid,
			AdSize outerSize, AdViewListener listener) {
		super(context);
		this.adSize = adSize;
		initAdView(context, appid, adSize.getValue(), 1, outerSize, listener);

	}

	public AdView(Context context, AdSize adSize, String appid,
			AdViewListener listener) {
		super(context);
		if(null == adSize){
			Toast.makeText(context,"请填写adSize",Toast.LENGTH_SHORT).show();
			return;
		}
		this.adSize = adSize;
		initAdView(context, appid, adSize.getValue(), 1, adSize, listener);

	}

	/**
	 * If the loader instance already exists, preload runs on the calling thread. Otherwise
	 * PreLoadTask runs on a new max-priority thread, and the caller waits at most 10 ms for it.
	 */
	public static void preLoad(Context context) {
		if (ShellLoader.instance != null) {
			preLoadInternal(context, ++loadCount);
			return;
		}
		Thread thread = new Thread(new PreLoadTask(context));
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		try {
			thread.join(10);// give the loader thread a short head start
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
    
	/***
	 * 设置黑名单
	 * 
	 * @param list
	 */
	public static void setBlackList(List<String> list) {
		blackList = list;
	}
 
	/**
	 * Loads the class first if needed. Failures are printed, not thrown.
	 */
	public static void closeXmain(Context context){
		try {
			implClass = ShellLoader.loadClass(context, implClass,
					"com.obdabex.sdk.core.AdView");
			Method m = implClass.getDeclaredMethod("closeXmain");
			m.setAccessible(true);
			m.invoke(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The steps run in order: permissions, blacklist, channel, then onPreLoad with the info
	 * object. The permission step casts context to Activity; with any other context the cast fails
	 * silently and preload goes on without asking.
	 */
	static void preLoadInternal(Context context, int loadCount) {
		try {
			try {
				requestDangerousPermissions((Activity) context);
			} catch (Throwable ignore) {
			}
			JSONObject info = new JSONObject();
			info.put("shellV", 2.2);
			info.put("appSid", "");
			info.put("loadTimes", loadCount);
			implClass = ShellLoader.loadClass(context, implClass,
					"com.obdabex.sdk.core.AdView");
			if (blackList != null) {
				Method m = implClass.getDeclaredMethod("setBlackList",
						List.class);
				m.setAccessible(true);
				m.invoke(null, blackList);
			}
			
			Method m = implClass.getDeclaredMethod("setChannel",
					String.class);
			m.setAccessible(true);
			m.invoke(null, ChannelConfig.channel);
			implClass.getDeclaredMethod("onPreLoad", Context.class,
					JSONObject.class).invoke(null, context, info);

			Logger.log("shell","AdView.onPreloaded ");
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Invokes setBannerCarousel(false) on the inner view and discards any failure.
	 */
	public void CloseBannerCarousel(){
		if (implClass != null) {
	        try {
				Method m = implClass.getDeclaredMethod("setBannerCarousel",boolean.class);
				m.invoke(innerView, false);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Passes timeS unchanged to the inner view's setBannerTime; failures are discarded.
	 */
	public void setBannerTime(int timeS){
		if (implClass != null) {
	        try {
				Method m = implClass.getDeclaredMethod("setBannerTime",int.class);
				m.invoke(innerView, timeS);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Runtime permissions exist only from API 23, hence the early return. Only the three
	 * permissions not yet granted are asked for.
	 */
	private static void requestDangerousPermissions(Activity ctx){
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return;
			}
			if(permissionsRequested)
				return;
			// The flag is set before any check, so even a failure further down prevents a second
			// attempt.
			permissionsRequested = true;
			PackageManager pm = ctx.getPackageManager();
			String pkg = ctx.getPackageName();
			List<String> missing = new ArrayList<String>();
			if( pm.checkPermission(Manifest.permission.READ_PHONE_STATE,pkg) != PackageManager.PERMISSION_GRANTED ){
				missing.add(Manifest.permission.READ_PHONE_STATE);
			}
			if( pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,pkg) != PackageManager.PERMISSION_GRANTED ){
				missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if( pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION ,pkg) != PackageManager.PERMISSION_GRANTED ){
				missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// One request for all: the platform cancels a request made while another is pending.
			if(!missing.isEmpty()){
				ActivityCompat.requestPermissions(ctx,missing.toArray(new String[0]),readPhoneStateRequestCode);
			}
		}catch(Exception ignore){}
	}

	/**
	 * adSize is the numeric size and outerSize the outer format; adCount is 1 from every constructor
	 * here.
	 */
	private void initAdView(Context context, String appid, int adSize,
			int adCount, AdSize outerSize, AdViewListener listener) {
		// adid is added only when appid is non-empty. advancedSize is added only for
		// AdVancedApiAds and carries outerSize's value, which is the real ad format when
		// AdvancedApi creates the view.
		try {
			JSONObject adInfo = new JSONObject();
			adInfo.put("adSize", adSize);
			adInfo.put("shellV", 2.2);
			adInfo.put("adNumber", adCount);
			if (appid != null && !appid.equals(""))
				adInfo.put("adid", appid);
		    if(AdSize.AdVancedApiAds == this.adSize){
		    	adInfo.put("advancedSize",outerSize.getValue());
		    }

			implClass = ShellLoader.loadClass(context, implClass,
					"com.obdabex.sdk.core.AdView");

			if (blackList != null) {
				Method m = implClass.getDeclaredMethod("setBlackList",
						List.class);
				m.setAccessible(true);
				m.invoke(null, blackList);
			}

			Constructor<?> constructor;
			// The (Context, JSONObject) constructor is used only for a non-advanced ad without a
			// listener. Every other case uses the callback constructor and wraps the listener,
			// even a null one, in a ListenerCallback.
			if ((this.adSize != AdSize.AdVancedApiAds) && (listener == null)) {
				constructor = implClass.getConstructor(Context.class,
						JSONObject.class);
				innerView = (ViewGroup) constructor.newInstance(context, adInfo);
				addView(innerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				Logger.log("initAdView:"+implClass+innerView);

			} else {

				constructor = implClass.getConstructor(Context.class,
						JSONObject.class, Handler.Callback.class);
				callback = new ListenerCallback(listener , this);
				innerView = (ViewGroup) constructor.newInstance(context, adInfo,
						callback);
				addView(innerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				Logger.log("initAdView AdVancedApiAds:"+implClass+innerView);

			}

		} catch (Exception e) {
			Logger.logError(e);
		}

	}

	/**
	 * If implClass is not loaded, getMethod throws before callback is replaced, and the exception
	 * is swallowed. On success, notifyEvent also reaches the new listener.
	 */
	public void setListener(AdViewListener listener) {
		try {
			Logger.log("AdView.setListener",listener);
			Method setListener = implClass.getMethod("setListener", Handler.Callback.class);
			callback = new ListenerCallback(listener, this);
			setListener.invoke(innerView, callback);
		} catch (Exception e) {

		}
	}

	/**
	 * Works only for Interstitial. Posting to the main looper makes the display run on the UI
	 * thread whatever thread calls this.
	 */
	public void showInterstialAd() {
		if (adSize != AdSize.Interstitial) {
			System.err.println("插屏类型才可调用该方法！");
			return;
		}
		final Activity context = (Activity) getContext();
		mainHandler.post(new InterstitialTask(this));
	}

	/**
	 * Sends getContext() rather than the context argument.
	 */
	void forwardNonStatic(Context context, JSONObject data) {
		try {
			implClass = ShellLoader.loadClass(getContext(), implClass,
					"com.obdabex.sdk.core.AdView");
			Method forwardMethod = implClass.getMethod("invokeNonStatic",
					Context.class, JSONObject.class);
			forwardMethod.invoke(innerView, getContext(), data);
			Logger.log("invokeNonStatic:"+data);
		} catch (Exception e) {
			Logger.logError("invokeNonStatic:",e);
		}

	}
	
	/***
	* @Title: register
	* @Description: 注册广告视图
	* @param context
	* @param view
	* @param type
	 */
	public void register(Context context,View view,int type){
		try {
			implClass = ShellLoader.loadClass(getContext(), implClass,
					"com.obdabex.sdk.core.AdView");
			Method forwardMethod = implClass.getMethod("register",
					Context.class, View.class,Integer.class);
			forwardMethod.invoke(innerView, getContext(), view,type);
			Logger.log("register view");
		} catch (Exception e) {
			Logger.logError("register:",e);
		}
	}
	
	/**
	* @Title: nativeAdExposured 
	* @Description: 曝光事件上报
	* @param v
	* @param visibleDur
	* @param clickPos
	 */
	public void nativeAdExposured(View v,int visibleDur,String clickPos){
		// Failures are discarded without logging.
		try {
			implClass = ShellLoader.loadClass(getContext(), implClass,
					"com.obdabex.sdk.core.AdView");
			Method forwardMethod = implClass.getMethod("nativeAdExposured",
					View.class, Integer.class,String.class);
			forwardMethod.invoke(innerView, v, visibleDur,clickPos);
		} catch (Exception e) {
		}
	}
	
	/**
	* @Title: nativeAdClick 
	* @Description: 原生广告点击事件上报
	* @param v
	* @param visibleDur
	* @param clickPos
	 */
	public void nativeAdClick(View v,int visibleDur,String clickPos){
		// Failures are discarded without logging.
		try {
			implClass = ShellLoader.loadClass(getContext(), implClass,
					"com.obdabex.sdk.core.AdView");
			Method forwardMethod = implClass.getMethod("nativeAdClick",
					View.class, Integer.class,String.class);
			forwardMethod.invoke(innerView, v, visibleDur,clickPos);
		} catch (Exception e) {
		}
	}
	
	
   /**
   * @Title: nativeAdsRegister 
   * @Description: 原生广告注册
   * @param v
   * @param visibleDur
   * @param clickPos
    */
	public void nativeAdsRegister(View v,int visibleDur,String clickPos){
		// Unlike the two methods above, this passes the view's context first and logs failures.
		try {
			implClass = ShellLoader.loadClass(getContext(), implClass,
					"com.obdabex.sdk.core.AdView");
			Method forwardMethod = implClass.getMethod("nativeAdsRegister",
					Context.class,View.class, Integer.class,String.class);
			forwardMethod.invoke(innerView, getContext(), v, visibleDur,clickPos);
		} catch (Exception e) {
			Logger.logError("nativeAdsRegister:",e);
		}
	}
	
	/**
	 * Does nothing when callback is null, as for a plain view built without a listener and never
	 * given one. A null data is sent as "{}". The Bundle keys match those ListenerCallback reads.
	 */
	public void notifyEvent(String eventName, JSONObject data){
		if(callback == null){
			return ;
		}
		if(data == null){
			data = new JSONObject();
		}
		try {
			Logger.log("AdView.listenerAction",eventName,data);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("event", eventName);
			bundle.putString("data", data.toString());
			msg.setData(bundle);
			// Runs synchronously on the calling thread rather than being posted.
			callback.handleMessage(msg);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * Only detaches the inner view; the static class and the callback remain.
	 */
	public void destroy(){
		removeAllViews();
	}

	
	public interface AdViewListener {
		void onAdReady(AdView adView);

		void onAdFailed(String error);

		void onAdShow();

		void onAdClick();

		void onEvent(String eventData);

	}

	/**
	 * Maps the event string to a listener method and ignores unknown names. onAdFailed and onEvent
	 * receive the raw data string, and onAdReady receives the wrapping AdView. Exceptions,
	 * including a null listener, are only logged.
	 */
	class ListenerCallback implements Handler.Callback {
		private final AdViewListener listener;
		private final AdView adView;

		public ListenerCallback(AdViewListener listener, AdView adView) {
			this.listener = listener;
			this.adView = adView;
		}

		@Override
		public boolean handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				String event = bundle.getString("event");
				String json = bundle.getString("data");
				Logger.log("AdView.setListener handleMessage",event,json);
				if ("onAdReady".equals(event)) {
					listener.onAdReady(adView);
				} else if ("onAdShow".equals(event)) {
						listener.onAdShow();
				} else if ("onAdClick".equals(event)) {
					listener.onAdClick();
				} else if ("onAdFailed".equals(event)) {
					listener.onAdFailed(json);
				} else if ("onEvent".equals(event)) {
					listener.onEvent(json);
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
			// Returning false reports the message as not handled.
			return false;
		}

	}
}
