/*
 * Exposes WeChat sharing to Titanium JavaScript. regToWx creates and registers an API client for
 * an app id, and share then builds a webpage message with an optional title, description and
 * thumbnail and sends it to a scene. The client is held in a static field, so regToWx must run
 * before share.
 */
package com.zaltedor.weixin;

import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class ZaltedorWeixinModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "ZaltedorWeixinModule";

	/**
	 * These scene constants copy the SDK values, so JavaScript can pass them as the scene argument
	 * of share.
	 */
	public static final int WXSceneSession = SendMessageToWX.Req.WXSceneSession;

	public static final int WXSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;

	public static final int WXSceneFavorite = SendMessageToWX.Req.WXSceneFavorite;

	private static IWXAPI api;

	public ZaltedorWeixinModule()
	{
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
	}

	@Kroll.method
	public void regToWx(String appId) {
		api = WXAPIFactory.createWXAPI(getActivity(),
				appId,
				true);
		boolean result = api.registerApp(appId);	
		Log.d(LCAT, "regToWx:" + result);
	}
	
	@Kroll.method
	public void share(int scene,String title,String description,String webpageUrl,String bitmapPath) {		
		
		if(api == null){
			Log.e(LCAT, "Please regToWx first!");
		}else{
			Log.d(LCAT, "ENTER SHARE");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if(title!=null) msg.title = title;
			if(description!=null) msg.description = description;
			if(bitmapPath != null){
				Log.i(LCAT, "bitmapPath:" + bitmapPath);
				String assetPath = "file:///android_asset/";
				if(bitmapPath.startsWith(assetPath)){
					try(InputStream asset = getActivity().getResources().getAssets().open(bitmapPath.substring(assetPath.length()))){
						msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeStream(asset),true);
					}catch(IOException e){
						Log.e(LCAT, e.getMessage(),e);
					}
				}else{
					msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeFile(bitmapPath),true);
				}
				Log.i(LCAT, "1");
			}

			Log.i(LCAT, "2");
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = scene;
			Log.i(LCAT, "3 scene:" + scene);
			boolean result = api.sendReq(req);	
			Log.d(LCAT, "END SHARE:" + result);
		}
	}
	
	private String buildTransaction(String type) {
		// Appends the current time in milliseconds to the type, giving each request its own
		// transaction string unless two requests are built in the same millisecond.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
