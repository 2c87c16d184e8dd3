/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

/** A notification the app asks the push service to show. */
public class XGLocalMessage
{
	private String title;
	private String content;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	String getTitle()
	{
		return title;
	}

	String getContent()
	{
		return content;
	}
}
