/* Stands in for the XG push SDK and its service (no registry serves them): only the members this app calls. */
package com.tencent.android.tpush;

/** The outcome of a registration: the device's token when it succeeded. */
public class XGPushRegisterResult
{
	private final String token;

	XGPushRegisterResult(String token)
	{
		this.token = token;
	}

	public String getToken()
	{
		return token;
	}

	@Override
	public String toString()
	{
		return "XGPushRegisterResult[token=" + token + "]";
	}
}
