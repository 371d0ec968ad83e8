/*
 * Fetches a news-style content feed mixed with native ads by loading an AdView class at runtime
 * through ShellLoader and driving it by reflection. The constructor builds the view instance with
 * a JSON property set and a MessageCallback, which turns Handler messages into ContentListener
 * calls and parses the payload into ContentInfo and AdInfo lists that the getters expose. The
 * loaded class sits in a static field shared by every instance and by the static preload path,
 * while adView and the parsed lists belong to each instance. Later calls such as setListener,
 * getChlCodeList and registerContent all reflect on that same class and view, so they do nothing
 * useful if construction failed.
 */
package com.obdabex.sdk.content;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.obdabex.sdk.shell.ShellLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯流获取类
 * 
 */

public class ContentSupply {
	/**
	 * Last raw arrays seen by the parsers; a payload without the key leaves the earlier array in
	 * place.
	 */
	private JSONArray contents = new JSONArray();
	private JSONArray nativeAds = new JSONArray();
	/**
	 * Replaced, not appended to, on each ready event, so callers holding an old list keep the old
	 * data.
	 */
	private List<ContentInfo> contentList = new ArrayList<ContentInfo>();
	private List<AdInfo> adList = new ArrayList<AdInfo>();
	private static ClassLoader classLoader;
	private static Class<?> adViewClass;
	private MessageCallback callbackHandler;
	private static String sdkPackageName = "com.obdabex.sdk";
	private ViewGroup adView;
	private static int readPhoneStateRequestCode = 100;
	private static int storageRequestCode = 100;
	private static int locationRequestCode = 100;
	private List<String> chlCodeList = new ArrayList<String>();
    public interface ContentListener {
        void onContentReady(ContentSupply supply);

        void onContentClick();

        void onContentFailed(String slotId);

        void onContentEvent(String message);

    }
    /**
     * Bridges the loaded view's Handler messages to the caller's listener, holding the supply so
     * onContentReady can hand it back.
     */
    class MessageCallback implements Handler.Callback {

        private final ContentListener listener;
        private final ContentSupply supply;

        public MessageCallback(ContentListener listener, ContentSupply supply) {
            this.listener = listener;
            this.supply = supply;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                String key = data.getString("event");
                String dataString = data.getString("data");
                JSONObject dataJson = new JSONObject(dataString);
                if ("onContentReady".equals(key)) {
                	// Both lists are rebuilt before the listener fires, so getContentList and
                	// getAdList already return fresh data inside onContentReady.
                	contentList = parseContents(dataJson);
                	adList = parseAds(dataJson);
                    listener.onContentReady(supply);
                } else if ("onContentClick".equals(key)) {
                    listener.onContentClick();
                } else if ("onContentFailed".equals(key)) {
                    listener.onContentFailed(dataString);
                } else if ("onContentEvent".equals(key)) {
                    listener.onContentEvent(dataString);
                } 
            } catch (Exception e) {
            }
            return false;
        }
    }
    /**
     * Runs only on API 23 and above, where runtime permissions exist. Each of the three
     * permissions is checked on its own and only denied ones are asked for. The result reaches the
     * activity's onRequestPermissionsResult with request code 100.
     */
    private static void requestPermissions(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PackageManager pm = activity.getPackageManager();
				String packageName = activity.getPackageName();

				List<String> missing = new ArrayList<String>();
				int readPhoneState = pm.checkPermission(android.Manifest.permission.READ_PHONE_STATE, packageName);
				if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
					missing.add(android.Manifest.permission.READ_PHONE_STATE);
				}

				int writeExternal = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
				if (writeExternal != PackageManager.PERMISSION_GRANTED) {
					missing.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}

				int coarseLocation = pm.checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, packageName);
				if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
					missing.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
				}
				// All missing permissions go in one request, as the platform cancels a request made
				// while another is pending. A result is told apart by the permission array it carries.
				if (!missing.isEmpty()) {
					ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), readPhoneStateRequestCode);
				}
			}
		}catch (Exception e){
		}
	}
    /**
	 * 预加载广告资源
	 * @param activity
	 */
	public static void onPreLoad(Context activity,int count){
		// The inner catch lets preloading go on when the context is not an Activity, because the
		// cast failure is swallowed and only the permission step is skipped.
		try {
			try{
				requestPermissions((Activity)activity);
			}catch (Throwable t){

			}

			JSONObject prop = new JSONObject();
			prop.put("shellV", 2.2);
			prop.put("appSid", "");
			// count is forwarded as loadTimes. The load is a static call on the loaded class,
			// hence the null receiver in invoke.
			prop.put("loadTimes", count);
			adViewClass = ShellLoader.loadClass(activity,adViewClass, "com.obdabex.sdk.core.AdView");
			Method onPreLoadContent = adViewClass.getDeclaredMethod("onPreLoadContent", Context.class ,JSONObject.class);
			onPreLoadContent.invoke(null,activity,prop);
		} catch (Exception e) {
		}
	}
    
    
    /**
     * A missing "contents" key makes getJSONArray throw, and the method returns an empty list.
     * Absent fields fall back to "" or 0, so callers never see null strings from a present entry.
     */
    private List<ContentInfo> parseContents(JSONObject obj){
    	List<ContentInfo> list = new ArrayList<ContentInfo>();
    	try {
    		contents = obj.getJSONArray("contents");
    		for (int i = 0; i < contents.length(); i++) {
    			ContentInfo content = new ContentInfo();
    			JSONObject object = contents.optJSONObject(i);
    			content.type = object.optInt("type",0);
    			content.channelCode = object.optString("channel_code","");
    			content.url =  object.optString("url","");
    			content.id =object.optString("id","");
    			content.title= object.optString("title","");
    			content.articleType = object.optString("article_type","");
    			content.abstractText = object.optString("abstractX","");
    			content.commentCount =  object.optInt("comment_count",0);
    			content.source = object.optString("src","");
    			content.timeStamp = object.optString("time_stamp","");
    			content.newsThumbBig =  object.optString("news_thu_big","");
    			content.newsThumb =  object.optString("news_thu","");
    			content.newsThumbDh =  object.optString("news_thu_dh","");
    			content.newsThumbSmall =  object.optString("news_thu_small","");
    			content.newsThumb0 =  object.optString("news_thu_0","");
    			content.newsThumb1 =  object.optString("news_thu_1","");
    			content.newsThumb2 =  object.optString("news_thu_2","");
    			content.count =  object.optInt("count",0);
    			content.channelId =  object.optString("channel_id","");	
    			JSONArray tagsArray = object.optJSONArray("tags");
    			List<String> taglist= new ArrayList<String>();
    			// Missing or empty tags are skipped, so an entry with tags ["a", "", "b"] ends up
    			// with the list [a, b].
    			if (tagsArray!=null) {
    				for (int j = 0; j < tagsArray.length(); j++) {
						String tag = tagsArray.optString(j,"");
						if (tag == null || tag.equals("")) {
							continue;
						}
						taglist.add(tag);
					}
				}
    			content.tags = taglist;
    			list.add(content);
			}
    		return list;
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    private List<AdInfo> parseAds(JSONObject obj){
    	List<AdInfo> list = new ArrayList<AdInfo>();
    	try {
    		// Unlike the content fields, most ad fields use optString or optInt without a default;
    		// these return "" and 0 when the field is absent, so a missing key never yields null.
    		nativeAds = obj.getJSONArray("nativeAds");
    		if (nativeAds != null && nativeAds.length() > 0) {
    			for (int i = 0; i < nativeAds.length(); i++) {
    				AdInfo info = new AdInfo();
    				JSONObject objs =  nativeAds.optJSONObject(i);
    				info.desc1 = objs.optString("desc1",""); 
    				info.desc2 =  objs.optString("desc2"); 
    				info.imgUrl =  objs.optString("imgurl"); 
    				info.title =  objs.optString("title"); 
    				info.logoUrl =  objs.optString("logour"); 
    				info.account = objs.optString("account"); 
    				info.width =  objs.optInt("w");
    				info.height =   objs.optInt("h");
    				info.interactionType = objs.optInt("Interaction_type");
    				info.nativeAdInfo = objs.optJSONObject("nativeAdInfo");
    				list.add(info);
				}
			}
    		return list;
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    /**
     * Swaps in a new MessageCallback on the existing view. If the class never loaded, the null
     * receiver throws and the call is swallowed.
     */
    public void setListener(ContentListener callback) {
		try { 
			Method setListener = adViewClass.getMethod("setListener", Handler.Callback.class);
			callbackHandler = new MessageCallback(callback,this);
			setListener.invoke(adView,callbackHandler);
		} catch (Exception e) {
		}
    }

 

    
    private void createAdView(Context context, String slotId ,String channel_code,int start, int size ,ContentSupply.ContentListener listener) {
        try {

            JSONObject prop = new JSONObject();
            // adid is added only for a non-empty slot id; otherwise the key is left out entirely.
            prop.put("adSize", 10);
            prop.put("shellV", 2.2);
            prop.put("channel_code",channel_code);
            prop.put("start",start);
            prop.put("content_size",size);
            if(slotId!=null && !slotId.equals("")) {
                prop.put("adid",slotId);
            }
            // Stored in the static field, so every instance and onPreLoad reflect on the class
            // loaded here.
            adViewClass = ShellLoader.loadClass(context,adViewClass, "com.obdabex.sdk.core.AdView");
            Constructor<?> constructor = adViewClass.getConstructor(Context.class, JSONObject.class, Handler.Callback.class);
            callbackHandler = new MessageCallback(listener,this);
            // Any failure leaves adView null and is not reported; the listener simply never fires.
            adView = (ViewGroup)constructor.newInstance(context, prop, callbackHandler);
        } catch (Exception e) {
        }
    }
    
    public ContentSupply(Context context, String adSlotId, String channel_code, int start, int size , ContentSupply.ContentListener listener) {
    	createAdView(context,adSlotId,channel_code, start,size,listener);
    }
    
    /**
     * Falls back to the previous list, empty at first, when the class is not loaded or the
     * reflective call fails. The result is cast without a check to List<String>.
     */
    public List<String> getChlCodeList() {
    	if (adViewClass != null) {
    		try {
    			Method getChlIds = adViewClass.getMethod("getChlIds");
    			try {
    				chlCodeList = (List<String>) getChlIds.invoke(adView);
    			} catch (IllegalAccessException e) {
    				e.printStackTrace();
    			} catch (InvocationTargetException e) {
    				e.printStackTrace();
    			}
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
    		}
    	}
    	return chlCodeList;
    }
    
    /**
     * Empty until the first onContentReady arrives.
     */
    public  List<ContentInfo> getContentList(){
    	return contentList;
    	
    }
    public  List<AdInfo> getAdList(){
    	return adList;
    }
     
    /**
     * Binds a click view to one feed item. ContentInfo is identified by its id and channelId, and
     * AdInfo by its nativeAdInfo JSON. Objects of any other type are ignored.
     */
    public void registerContent(Context context, View clickView, Object object){
		try {
			if ( object instanceof ContentInfo) {
				ContentInfo content = (ContentInfo ) object;
				adViewClass = ShellLoader.loadClass(context,adViewClass, "com.obdabex.sdk.core.AdView");
				Method registerContent = adViewClass.getMethod("registerContent", Context.class,View.class,String.class,String.class);
				registerContent.invoke(adView,context,clickView,content.id,content.channelId);
			}else if ( object instanceof AdInfo) {
				AdInfo ad = (AdInfo ) object;
				adViewClass = ShellLoader.loadClass(context,adViewClass, "com.obdabex.sdk.core.AdView");
				Method registerContentAd = adViewClass.getMethod("registerContentAd", Context.class,View.class,JSONObject.class);
				registerContentAd.invoke(adView,context,clickView,ad.getNativeAdInfo());
			}
		}catch (Exception e){

		}

	}
}
