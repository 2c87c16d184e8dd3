/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Intent;

/** A text message the push server sent the app. */
public class XGPushTextMessage
{
	private final String title;
	private final String content;
	private final String customContent;

	XGPushTextMessage(Intent intent)
	{
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
		customContent = intent.getStringExtra("customContent");
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getCustomContent()
	{
		return customContent;
	}

	@Override
	public String toString()
	{
		return "XGPushTextMessage[title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
