/*
 * Drives the OTA update module end to end against a local UpdateServer, which serves a 300000-byte
 * package and a version manifest from a temporary folder. Each test calls checkUpdate with an
 * installed version code. It waits for the dialogs the module shows, presses their buttons and
 * checks what follows: the progress dialog, the downloaded file in the activity's files directory
 * and the install intent. The await helper alternates idling the main looper with short sleeps
 * until a condition holds or 10 seconds pass. The variants cover no update, a stopped server,
 * forced close, silent mode, a missing package with retry, and cancelling the download.
 */
package com.zaltedor.ota.update;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.util.TiRHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import update.server.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class TimoduleotaupdateandroidModuleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private UpdateServer server;
	private Activity activity;
	private TimoduleotaupdateandroidModule module;
	/**
	 * Package content, filled in setUp so that downloaded() can compare the downloaded copy byte
	 * for byte.
	 */
	private final byte[] pkg = new byte[300000];

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < pkg.length; i++) {
			// The cast keeps the low 8 bits, so i = 9 gives 279, which becomes 23. The content is
			// therefore varied, and a truncated or shifted copy fails the comparison.
			pkg[i] = (byte) (i * 31);
		}
		Files.write(folder.newFile("app-5.apk").toPath(), pkg);
		// The manifest is named after the two checkUpdate arguments "home" and "android". It
		// announces version 5, the text shown in the update dialog, and the package path relative
		// to the server root.
		Files.writeString(folder.newFile("home-android.json").toPath(),
				"{\"versionCode\":5,\"updateInfo\":\"Faster sync\",\"packageUrl\":\"/app-5.apk\"}");
		// Port 0 fixes no port in the test; every request goes through getCheckURL instead.
		server = new UpdateServer(folder.getRoot(), 0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		module = (TimoduleotaupdateandroidModule) KrollProxy.createProxy(TimoduleotaupdateandroidModule.class, null, null, null);
	}

	@After
	public void tearDown() {
		// In noUpdateWhenCurrentOrServerDown the server is already stopped by the time this runs.
		server.stop();
	}

	private String str(String name) throws Exception {
		// Expected dialog texts come from the app's own string resources, looked up by name, so
		// they follow any change to the strings.
		return activity.getString(TiRHelper.getApplicationResource("string." + name));
	}

	private void await(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Queued main-looper tasks are run before each check, so dialogs and callbacks posted
			// to the main thread become visible.
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private AlertDialog awaitDialog(String message) throws Exception {
		await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The condition holds only when the latest alert dialog is showing with exactly this
			// text. String.valueOf turns the CharSequence message into a string that can be
			// compared.
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private AlertDialog awaitUpdateDialog() throws Exception {
		// The update message wraps the manifest's updateInfo, "Faster sync", between two resource
		// strings.
		return awaitDialog(str("dialog_update_msg") + "Faster sync" + str("dialog_update_msg2"));
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs only the next queued main-looper task, which carries out the button's handling
		// before the caller checks its effects, without draining later work.
		shadowOf(getMainLooper()).runOneTask();
	}

	// The installer starts only when the install dialog's confirm button is pressed, and once.
	private void assertInstallerStartedOnConfirm(AlertDialog install) throws Exception {
		// Checking before the click proves that showing the install dialog alone starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(install, AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("file", intent.getData().getScheme());
		assertEquals(downloaded(), new File(intent.getData().getPath()));
		// A second start would show up here, so this check proves the installer starts only once.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private File downloaded() throws Exception {
		File[] files = activity.getFilesDir().listFiles();
		// The files directory must hold exactly one file, the full package.
		assertEquals(1, files.length);
		assertArrayEquals(pkg, Files.readAllBytes(files[0].toPath()));
		return files[0];
	}

	@Test
	public void interactiveUpdateDownloadsAndInstalls() throws Exception {
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
		// Installed version 3 is below the manifest's 5, so an update is offered. The last two
		// flags are the silent and forced-close options the other tests switch on.
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		click(awaitUpdateDialog(), AlertDialog.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		AlertDialog install = awaitDialog(str("dialog_install_msg"));
		// By the time the install dialog shows, the progress has reached 100 and the progress
		// dialog has closed.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertInstallerStartedOnConfirm(install);
	}

	@Test
	public void noUpdateWhenCurrentOrServerDown() throws Exception {
		// Version 5 equals the manifest's version, so the "no action" dialog appears instead of an
		// update offer.
		module.checkUpdate(server.getCheckURL(), "home", "android", 5, false, false);
		AlertDialog first = awaitDialog(str("dialog_no_action"));
		server.stop();
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		// The second dialog carries the same text as the first, so the test first waits for a
		// different dialog instance.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
		awaitDialog(str("dialog_no_action"));
	}

	@Test
	public void forcedCloseFinishesAndProgressCannotBeCancelled() throws Exception {
		// With forced close set, the update dialog's negative button finishes the activity instead
		// of just closing the dialog.
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, true);
		AlertDialog update = awaitUpdateDialog();
		click(update, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, true);
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
		click(awaitUpdateDialog(), AlertDialog.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Under forced close, a back press leaves the progress dialog showing.
		progress.onBackPressed();
		assertTrue(progress.isShowing());
		awaitDialog(str("dialog_install_msg"));
	}

	@Test
	public void silentDownloadsAndTriesInstallWithoutDialogs() throws Exception {
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, true, false);
		await(() -> !ShadowLog.getLogsForTag("silent install").isEmpty());
		// Silent mode reports its install attempt only through this log entry. No dialog appears,
		// and the package is still downloaded in full.
		assertEquals("result:false", ShadowLog.getLogsForTag("silent install").get(0).msg);
		assertNull(ShadowDialog.getLatestDialog());
		downloaded();
	}

	@Test
	public void missingPackageFailsAndRetryDownloadsAgain() throws Exception {
		File apk = new File(folder.getRoot(), "app-5.apk");
		// Moving the package away makes the first download fail. Moving it back before retry is
		// pressed lets the second attempt succeed.
		apk.renameTo(new File(folder.getRoot(), "kept"));
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		click(awaitUpdateDialog(), AlertDialog.BUTTON_POSITIVE);
		AlertDialog failed = awaitDialog(str("dialog_downfailed_msg"));
		new File(folder.getRoot(), "kept").renameTo(apk);
		click(failed, AlertDialog.BUTTON_POSITIVE);
		assertInstallerStartedOnConfirm(awaitDialog(str("dialog_install_msg")));
	}

	@Test
	public void cancellingProgressStopsDownload() throws Exception {
		module.checkUpdate(server.getCheckURL(), "home", "android", 3, false, false);
		click(awaitUpdateDialog(), AlertDialog.BUTTON_POSITIVE);
		ShadowDialog.getLatestDialog().cancel();
		await(() -> !ShadowLog.getLogsForTag("UpdateManager").isEmpty());
		assertEquals("download canceled", ShadowLog.getLogsForTag("UpdateManager").get(0).msg);
		// The latest alert dialog is still the progress dialog, so neither a failure dialog nor an
		// install dialog followed the cancel.
		assertEquals(ProgressDialog.class, ShadowAlertDialog.getLatestAlertDialog().getClass());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The cancelled download leaves nothing behind in the files directory.
		assertEquals(0, activity.getFilesDir().list().length);
	}
}
