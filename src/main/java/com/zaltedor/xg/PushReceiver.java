/*
 * Receives push events from the XG SDK and passes them into the app. Registration success and
 * notification content are sent as broadcasts limited to this package, using the action strings
 * from ZaltedorXgModule. A tapped notification is broadcast if the app's task is on top; otherwise
 * it starts the app's launch activity carrying the same extras. Incoming text messages are
 * broadcast when the app is in front, and are also shown as a local notification.
 */
package com.zaltedor.xg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

public class PushReceiver extends XGPushBaseReceiver {
	public static final String TAG = "PushReceiver";

	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {
		Log.d(TAG, "onDeleteTagResult " + context + ":" + errorCode + ":"
				+ tagName);
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
		Log.d(TAG, "onNotifactionClickedResult " + context + ":" + result);
		if (context == null || result == null) {
			return;
		}
		// Only action types 0 and 2 are handled. Any other type does nothing beyond the log line.
		if (result.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			if (isAppRunning(context)) {
				sendBroadcast(context,result.getContent(),result.getCustomContent());
			} else {
				// When the app is not on top, the extras travel on the launch intent instead of a
				// broadcast, so the started activity can read content and customContent.
				Intent intent = context.getPackageManager()
						.getLaunchIntentForPackage(context.getPackageName());
				intent.setAction(ZaltedorXgModule.ACTION_NOTIFACTION);
				intent.putExtra("content",result.getContent());
				intent.putExtra("customContent",result.getCustomContent());
				context.startActivity(intent);
			}
		} else if (result.getActionType() == 2L) {
			// 通知被清除啦。。。。
			// APP自己处理通知被清除后的相关动作
			Log.d(TAG,"通知被清除 ");
		}

	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		Log.d(TAG, "onNotifactionShowedResult " + context + ":" + message);

	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		Log.d(TAG, "onRegisterResult " + context + ":" + errorCode + ":"
				+ result);
		// Only errorCode 0 broadcasts the token. Any other code is only logged.
		if(errorCode==0){
			Intent intent = new Intent();
			intent.setAction(ZaltedorXgModule.ACTION_REGISTER_SUCCESS);
			intent.setPackage(context.getPackageName());
			intent.putExtra("token", result.getToken());
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		Log.d(TAG, "onSetTagResult " + context + ":" + errorCode + ":" + tagName);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.d(TAG, "onTextMessage " + context + ":" + message);

		// The local notification below is added whether or not this broadcast was sent.
		if (isAppRunning(context)) {
			sendBroadcast(context,message.getContent(),message.getCustomContent());
		}
		
		XGLocalMessage msg = new XGLocalMessage();
		// An empty or missing title falls back to the app's label from the package manager.
		if(TextUtils.isEmpty(message.getTitle())){
			msg.setTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo())
					.toString());
		}else{
			msg.setTitle(message.getTitle());
		}
		msg.setContent(message.getContent());
		XGPushManager.addLocalNotification(context, msg);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		Log.d(TAG, "onUnregisterResult " + context + ":" + errorCode);

	}
	
	
	private void sendBroadcast(Context context,String content,String customContent){
		Intent intent = new Intent();
		intent.setAction(ZaltedorXgModule.ACTION_NOTIFACTION);
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("content",content);
		intent.putExtra("customContent",customContent);
		context.sendBroadcast(intent);
		Log.d(TAG, "sendBroadcast action_push_module_notification:" + content + ":" + customContent);

	}

	private boolean isAppRunning(Context context){
		boolean isAppRunning = false;
		
	    ActivityManager am = (ActivityManager) context
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    // getRunningTasks(1) asks only for the top task, so the loop checks at most one entry. The
	    // app counts as running only when its task is in front.
	    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1); // int maxNum - the
	    // maximum number of
	    // entries to return
	    // in the list.
	    
		String MY_PKG_NAME = context.getPackageName();
		String IGNORE_XGPUSH = "com.tencent.android.tpush.XGPushActivity";
	    for (ActivityManager.RunningTaskInfo info : list) {
	    	// A task whose top activity is XG's push activity is skipped, so it never counts as
	    	// the app being in front.
	    	if(info.topActivity.getClassName().equals(IGNORE_XGPUSH)){
	    		continue;
	    	}
	        if (info.topActivity.getPackageName().equals(MY_PKG_NAME)) {
	        	isAppRunning = true;
	            break;
	        } 
	    }
		Log.d(TAG, "isAppRunning:" + isAppRunning);
		
		return isAppRunning;
	}
}
