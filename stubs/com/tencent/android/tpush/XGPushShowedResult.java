/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Intent;

/** A notification the push service has shown. */
public class XGPushShowedResult
{
	private final int notificationId;
	private final String title;
	private final String content;

	XGPushShowedResult(Intent intent)
	{
		notificationId = intent.getIntExtra("notificationId", 0);
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
	}

	@Override
	public String toString()
	{
		return "XGPushShowedResult[id=" + notificationId + ", title=" + title + ", content=" + content + "]";
	}
}
