/*
 * Holds one feed item as plain public fields with no behaviour; ContentSupplyTest checks the id,
 * title and tags of the items a feed returns.
 */
package com.obdabex.sdk.content;

import java.util.List;

/**
 * One content item of a feed, as ContentSupply parses it.
 */
public class ContentInfo {
	public int type;
	public String channelCode;
	public String url;
	public String id;
	public String title;
	public String articleType;
	public String abstractText;
	public int commentCount;
	public String source;
	public String timeStamp;
	public String newsThumbBig;
	public String newsThumb;
	public String newsThumbDh;
	public String newsThumbSmall;
	public String newsThumb0;
	public String newsThumb1;
	public String newsThumb2;
	public int count;
	public String channelId;
	public List<String> tags;
}
