/*
 * Presents one advanced-API ad as plain getters over a hidden AdView of type AdVancedApiAds, which
 * carries the caller's real size and an AdvancedApiAdapter as its listener. The getters read the
 * first entry of adData only while initialized is true. Nothing in this class changes either
 * field, so the getters return defaults until they are filled. register forwards to the AdView
 * with the advanced type.
 */
package com.obdabex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/***
	* @Title: AdvancedApi
	* @Description:  精细化接口广告
	* 
 */
public final class AdvancedApi {
	
	private AdView adView;
	boolean initialized = false;
	AdvancedApiListener listener;
	JSONArray adData = new JSONArray();
	private AdSize adSize;
	
	/***
	* @Title: AdvancedApi (构造函数)
	* @param context
	* @param appid
	* @param size
	* @param listener
	 */
	public AdvancedApi(Context context, String appid,
			AdSize size, AdvancedApiListener listener) {
				// A rejected size leaves adView null. register then throws a NullPointerException,
				// which it catches and prints.
				if (size == AdSize.AdVancedApiAds || size == AdSize.NativeAds) {
					Toast.makeText(context, "请填写正确的adSize", Toast.LENGTH_SHORT).show();
					return;
				}
				this.adSize = size;
				this.listener = listener;
				AdvancedApiAdapter innerListener = new AdvancedApiAdapter(this);
				this.adView = new AdView(context, AdSize.AdVancedApiAds, appid,
						size, innerListener);
	}
	
	
	/***
	* @Title: setListener
	* @Description: 设置 监听器
	* @param listener
	 */
	public void setListener(AdvancedApiListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns "" when not initialized, when adData is empty or when the key is missing.
	 */
	private String readString(String key) {
		try {
			if (initialized) {
				return adData.getJSONObject(0).getString(key);
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Returns -1 in the same cases as readString.
	 */
	private int readInt(String key) {
		try {
			if (initialized) {
				return adData.getJSONObject(0).getInt(key);
			}
		} catch (Exception e) {
		}
		return -1;
	}
	
	
    /***
    * 获取广告标题
   * @Title: getTitle
     */
	public String getTitle() {
		return readString("title");
	}
    
	
	/***
	 * 获取广告描述
	* @Title: getDesc1
	 */
	public String getDesc1() {
		return readString("desc1");
	}
	
	
    /***
    * @Title: getImgUrl
    * @Description: 获取广告图片URL
     */
	public String getImgUrl() {
		String url = readString("imgurl");
		try {
			// Undoes URL encoding, so for example "a%2Fb+c" becomes "a/b c". On failure the
			// undecoded string is kept.
			url = URLDecoder.decode(url);
		} catch (Exception e) {
		}
		return url;
	}
   
	
	/***
	* @Title: getLogoUrl
	* @Description: 获取Logo的URL
	 */
	public String getLogoUrl() {
		// Reads the key logour and decodes it the same way as the image URL.
		String url = readString("logour");
		try {
			url = URLDecoder.decode(url);
		} catch (Exception e) {
		}
		return url;
	}
    
	
	/***
	* @Title: getActionType
	* @Description: 获取广告交互类型
	 */
	public int getActionType(){
		return readInt("Interaction_type");
	}
	
	
	/***
	* @Title: register
	* @Description: 注册视图
	* @param context
	* @param v
	 */
	public void register(Context context,View v){
		try {
			 // Sends AdVancedApiAds's numeric value as the type.
			 adView.register(context, v, AdSize.AdVancedApiAds.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	final AdvancedApi getSelf() {
		return this;
	}

	/**
	 * Shares AdView's static preload state, including its count and blacklist.
	 */
	public static void preLoad(Context context) {
		AdView.preLoad(context);
	}

	
	public interface AdvancedApiListener {

		void onAdReady(AdvancedApi adApi);

		void onAdFailed(JSONObject errorInfo);

		void onAdShow(JSONObject eventInfo);

		void onAdClick(JSONObject eventInfo);
		
		void onAdLPFinish(JSONObject eventInfo);

	}

}
