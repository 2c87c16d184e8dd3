/*
 * Exposes a checkUpdate method to JavaScript that builds an UpdateManager for the current activity
 * and runs an update check, download and install through one shared callback object. checkUpdate
 * stores silence and force in fields that the callback reads later, so each call resets that
 * shared state and replaces the manager. In silent mode the callback downloads and installs with
 * no UI. Otherwise it shows confirm dialogs and a horizontal progress dialog fed by
 * downloadProgressChanged, and in force mode declining ends the activity. The example methods only
 * log and return fixed strings.
 */
package com.zaltedor.ota.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.trinet.util.DialogHelper;

import java.lang.reflect.Field;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiRHelper;
import org.appcelerator.titanium.util.TiUIHelper;

import update.test.UpdateManager;

@Kroll.module(name = "Timoduleotaupdateandroid", id = "com.zaltedor.ota.update")
public class TimoduleotaupdateandroidModule extends KrollModule { 

	// Standard Debugging variables
	private static final String TAG = "TimoduleotaupdateandroidModule";

	/**
	 * Null until the first checkUpdate call, which replaces it on each call; the callback always
	 * acts on whatever manager is stored here at that moment.
	 */
	private UpdateManager updateMan;

	/**
	 * Activity that hosts every dialog and is finished in force mode; set in checkUpdate.
	 */
	private Activity context;
	/**
	 * When true, the callback skips every dialog and only downloads, installs and logs.
	 */
	private boolean silence;
	/**
	 * When true, the progress dialog can't be cancelled by the back key, and declining the update
	 * or the install finishes the activity.
	 */
	private boolean force;
	
	/**
	 * Created only when the user accepts the update prompt, so it stays null in silent mode; that
	 * is why progress and completion check it for null first.
	 */
	private ProgressDialog updateProgressDialog;

	/**
	 * One callback shared by every UpdateManager this module creates; its methods read silence,
	 * force, context and updateMan when they run, not when it was built.
	 */
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {

		public void downloadProgressChanged(int progress) {

			// Progress is dropped when no dialog is showing, as in silent mode; with max set to
			// 100 below, a value of 42 fills 42% of the bar.
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) throws TiRHelper.ResourceNotFoundException {

			// Silent mode returns before touching the progress dialog: success starts the install
			// directly, failure leaves only a log line.
			if (silence) {
				if (sucess) {
					boolean result = updateMan.slientInstall();
					Log.i("silent install", "result:" + result);
				} else {
					Log.i("silent install", "result:download error.");
				}
				return;
			}

			// Dismissing also fires the OnDismissListener set in the update prompt, so
			// downloadCanceled and updateMan.cancelDownload run here as well.
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}

			if (sucess) {
				// Install prompt: the first button installs, the second finishes the activity only
				// in force mode.
				DialogHelper.Confirm(context, TiRHelper.getApplicationResource("string.dialog_error_title"),
				TiRHelper.getApplicationResource("string.dialog_install_msg"),
				TiRHelper.getApplicationResource("string.dialog_install_btnok"), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						updateMan.update();
						try {
							// Clearing mShowing on the Dialog superclass makes the dialog skip its
							// own close after this click, so the prompt stays up and the user can
							// tap install again; if the field lookup fails the stack trace is
							// printed and the dialog closes as usual.
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");// 通过反射机制拿到该Field
							field.setAccessible(true);// 设置可以访问
							field.set(dialog, false);// 设置false阻止默认关闭
							// 至此，默认的关闭会被拦截，以后就可以只关闭你想关闭的对话框
						} catch (Exception e) {
							e.printStackTrace();
							// 异常的情况默认关闭
						}
					}
				},
				TiRHelper.getApplicationResource("string.dialog_install_btncancel"),

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Without force, the click only closes the dialog.
						if (force) {
							context.finish();
						}
					}
				});
			} else {
				
				// Download failed: the first button starts a new download, which has no progress
				// dialog since the old one was dismissed above; the second button has a null
				// listener, so it only closes the dialog.
				DialogHelper.Confirm(context, TiRHelper.getApplicationResource("string.dialog_error_title"),
						TiRHelper.getApplicationResource("string.dialog_downfailed_msg"),
						TiRHelper.getApplicationResource("string.dialog_downfailed_btndown"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								updateMan.downloadPackage();
							}
						}, TiRHelper.getApplicationResource("string.dialog_downfailed_btnnext"),
						null);
			}
		}

		// Called from the progress dialog's dismiss and cancel listeners, so closing that dialog
		// in either way stops the download.
		public void downloadCanceled() {
			Log.d(TAG, "downloadCanceled...");
			updateMan.cancelDownload();
		}

		public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) throws TiRHelper.ResourceNotFoundException {
			// Silent mode starts the download at once when an update exists; the result then
			// arrives in downloadCompleted.
			if (silence) {
				if (hasUpdate) {
					updateMan.downloadPackage();
				} else {
					Log.d(TAG, "no update available!");
				}
				return;
			}

			if (hasUpdate) {
				// Each tap builds a fresh progress dialog, so a second prompt never reuses a
				// dismissed one.
				DialogInterface.OnClickListener updateClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						
						updateProgressDialog = new ProgressDialog(context);
						
						try {
							// A missing string resource is only printed; the dialog then shows
							// with no message.
							updateProgressDialog.setMessage(context.getText(TiRHelper.getApplicationResource("string.dialog_downloading_msg")));
						} catch (TiRHelper.ResourceNotFoundException e) {
							e.printStackTrace();
						}

						updateProgressDialog.setIndeterminate(false);
						updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						// A max of 100 makes the manager's progress values read as percentages.
						updateProgressDialog.setMax(100);
						updateProgressDialog.setProgress(0);
						updateProgressDialog.setCancelable(!force); // 设置进度条是否可以按退回键取消
						updateProgressDialog.show();
						// Both listeners send every way of closing the dialog to downloadCanceled.
						updateProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								downloadCanceled();
							}
						});
						updateProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								downloadCanceled();
							}
						});
						// The download starts after the dialog is shown, so the first progress
						// updates have a showing dialog to land on.
						updateMan.downloadPackage();
					}
				};

				// The forced prompt's second button finishes the activity; the plain prompt's
				// second button has a null listener and only closes the dialog.
				if (force) {
					// Message text is msg + updateInfo + msg2; with msg "Found ", updateInfo "v2"
					// and msg2 " now" it reads "Found v2 now".
					DialogHelper.Confirm(context, context.getText(TiRHelper.getApplicationResource("string.dialog_update_title")),
							context.getText(TiRHelper.getApplicationResource("string.dialog_update_msg")).toString()
									+ updateInfo + context.getText(TiRHelper.getApplicationResource("string.dialog_update_msg2")).toString(),
							context.getText(TiRHelper.getApplicationResource("string.dialog_update_btnupdate")),
									updateClickListener,
									context.getText(TiRHelper.getApplicationResource("string.dialog_update_btnclose")),
									new DialogInterface.OnClickListener() {
						
										
										public void onClick(DialogInterface dialog, int which) {
											context.finish();
									}
								});
				} else {
					
					
					DialogHelper.Confirm(context, context.getText(TiRHelper.getApplicationResource("string.dialog_update_title")),
							context.getText(TiRHelper.getApplicationResource("string.dialog_update_msg")).toString()
									+ updateInfo + context.getText(TiRHelper.getApplicationResource("string.dialog_update_msg2")).toString(),
									context.getText(TiRHelper.getApplicationResource("string.dialog_update_btnupdate")),
									updateClickListener,
									context.getText(TiRHelper.getApplicationResource("string.dialog_update_btnnext")), null);
				}

			} else {
				
				// No update: a single OK dialog with a null listener, so OK only closes it.
				TiUIHelper.doOkDialog(context.getText(TiRHelper.getApplicationResource("string.dialog_ok")).toString(), context.getText(TiRHelper.getApplicationResource("string.dialog_no_action")).toString(), null);
			}
		}
	};

    @Kroll.onAppCreate
    public static void onAppCreate(TiApplication app)
    {
    	
    	// Only logs; no state is set up when the app starts.
    	Log.d(TAG, "inside onAppCreate");

    }

    @Kroll.method
    public String example()
    {
    	Log.d(TAG, "example called");
    	// Always returns the same fixed string.
    	return "hello world";

    }

    @Kroll.getProperty
    @Kroll.method
    public String getExampleProp()
    {
		Log.d(TAG, "get example property");
    	// Fixed value, unaffected by setExampleProp.
    	return "hello world";
    }

    @Kroll.setProperty
    @Kroll.method
    public void setExampleProp(String value)
    {
		// The value is only logged, never stored.
		Log.d(TAG, "set example property: " + value);
    }

	@Kroll.method
	public void checkUpdate(String updateCheckURL,
			String scene,
			String platform,
			int curVersionCode,
			boolean silence,
			boolean force) {

        // Stored before the check starts because the callback reads them once results come back.
        this.silence = silence;
        this.force = force;
		
        
        // Prefers the app's current activity and falls back to the module's own activity when
        // there is none.
        context = TiApplication.getInstance().getCurrentActivity();
		if (context == null) {
			context = getActivity();
		}

		// Always a new manager wired to the shared callback, so settings from an earlier call
		// don't carry over.
		updateMan = new UpdateManager(context, appUpdateCb);
		updateMan.setCurVersionCode(curVersionCode);
		updateMan.setScene(scene);
		updateMan.setPlatform(platform);
		// A null URL keeps whatever URL the manager already holds.
		if(updateCheckURL != null){
			updateMan.updateCheckURL = updateCheckURL;
		}
		// The outcome arrives in appUpdateCb.checkUpdateCompleted.
		updateMan.checkUpdate();
	}
}
