/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Intent;

/** A notification the user clicked or cleared. */
public class XGPushClickedResult
{
	private final long actionType;
	private final String content;
	private final String customContent;

	XGPushClickedResult(Intent intent)
	{
		actionType = intent.getLongExtra("actionType", XGPushService.NOTIFICATION_CLICKED);
		content = intent.getStringExtra("content");
		customContent = intent.getStringExtra("customContent");
	}

	/** XGPushService.NOTIFICATION_CLICKED or NOTIFICATION_CLEARED. */
	public long getActionType()
	{
		return actionType;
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
		return "XGPushClickedResult[actionType=" + actionType + ", content=" + content
			+ ", customContent=" + customContent + "]";
	}
}
