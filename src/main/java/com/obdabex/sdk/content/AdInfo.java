package com.obdabex.sdk.content;

import org.json.JSONObject;

/**
 * One native ad of a feed, as ContentSupply parses it; getNativeAdInfo() is what registerContent
 * hands back to the core.
 */
public class AdInfo {
	public String desc1;
	public String desc2;
	public String imgUrl;
	public String title;
	public String logoUrl;
	public String account;
	public int width;
	public int height;
	public int interactionType;
	/**
	 * Only code in this package can set it. The test reads "position" from it, so it carries the
	 * ad's JSON fields.
	 */
	JSONObject nativeAdInfo;

	public JSONObject getNativeAdInfo() {
		return nativeAdInfo;
	}
}
