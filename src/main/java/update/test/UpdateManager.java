package update.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.appcelerator.titanium.util.TiRHelper;
import org.json.JSONObject;

/**
 * Asks the update server for the newest version, downloads its package into the app's files and
 * installs it. Network and disk work run on their own threads; the callback is called on the UI
 * thread.
 */
public class UpdateManager {

	private static final String TAG = "UpdateManager";

	/** What the manager reports, always on the UI thread. */
	public interface UpdateCallback {
		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean sucess, CharSequence errorMsg) throws TiRHelper.ResourceNotFoundException;

		void downloadCanceled();

		void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) throws TiRHelper.ResourceNotFoundException;
	}

	/**
	 * The server's check URL; the setting update.check.url, by default the update server on this
	 * machine. It answers with JSON: {"versionCode": 5, "updateInfo": "...", "packageUrl": "..."}.
	 */
	public String updateCheckURL = System.getProperty("update.check.url", "http://127.0.0.1:8080/check");

	private final Context context;
	private final UpdateCallback callback;
	/**
	 * Bound to the main looper, so posts run on the UI thread whichever thread makes them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File packageFile;
	private int curVersionCode;
	/**
	 * scene and platform must be set before checkUpdate; encoding a null fails, and the check is
	 * logged and reported as no update.
	 */
	private String scene;
	private String platform;
	private URL packageUrl;
	/** The download under way; touched on the UI thread only. */
	private Download download;

	private interface Report {
		void run() throws TiRHelper.ResourceNotFoundException;
	}

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
		packageFile = new File(context.getFilesDir(), "update.apk");
	}

	public void setCurVersionCode(int curVersionCode) {
		this.curVersionCode = curVersionCode;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** Asks the server for the newest version and reports whether it is newer than the current one. */
	public void checkUpdate() {
		// Read once here, so changing updateCheckURL later doesn't affect a check under way.
		final String checkURL = updateCheckURL;
		new Thread(new Runnable() {
			public void run() {
				boolean hasUpdate = false;
				String info = null;
				try {
					URL url = new URL(checkURL + (checkURL.contains("?") ? "&" : "?")
							+ "scene=" + URLEncoder.encode(scene, "UTF-8")
							+ "&platform=" + URLEncoder.encode(platform, "UTF-8")
							+ "&versionCode=" + curVersionCode);
					HttpURLConnection conn = open(url);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(conn.getInputStream(), body, -1, null);
					JSONObject version = new JSONObject(body.toString("UTF-8"));
					info = version.optString("updateInfo");
					packageUrl = new URL(url, version.getString("packageUrl"));
					// Only a strictly higher version counts; any failure above leaves hasUpdate
					// false.
					hasUpdate = version.getInt("versionCode") > curVersionCode;
				} catch (Exception e) {
					Log.e(TAG, "update check failed", e);
				}
				final boolean found = hasUpdate;
				final String text = info;
				post(new Report() {
					public void run() throws TiRHelper.ResourceNotFoundException {
						callback.checkUpdateCompleted(found, text);
					}
				});
			}
		}, "update-check").start();
	}

	/** Downloads the package of the version found by checkUpdate into the app's files. */
	public void downloadPackage() {
		// Uses packageUrl as the last check left it; if no check set it, it is null and the
		// download reports an error.
		download = new Download(packageUrl);
		new Thread(download, "update-download").start();
	}

	/** Stops the download under way; does nothing when none is. */
	public void cancelDownload() {
		if (download != null) {
			// The thread sees canceled at its next read and stops; finish then deletes the file.
			// Clearing download lets a new one start.
			download.canceled = true;
			download = null;
		}
	}

	/** Opens the downloaded package with the system installer. */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(packageFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Needed when context is not an Activity.
		context.startActivity(intent);
	}

	/** Installs the downloaded package with `pm install -r`; tells whether that succeeded. */
	public boolean slientInstall() {
		try {
			Process process = new ProcessBuilder("pm", "install", "-r", packageFile.getAbsolutePath())
					.redirectErrorStream(true).start();
			// Output is drained before waitFor so pm can't block on a full pipe; exit code 0 means
			// success.
			copy(process.getInputStream(), new ByteArrayOutputStream(), -1, null);
			return process.waitFor() == 0;
		} catch (Exception e) {
			Log.e(TAG, "silent install failed", e);
			return false;
		}
	}

	private class Download implements Runnable {
		private final URL url;
		volatile boolean canceled;

		Download(URL url) {
			this.url = url;
		}

		public void run() {
			String error = null;
			try {
				HttpURLConnection conn = open(url);
				progress(0);
				// Every download writes the same file, replacing the last one.
				OutputStream out = new FileOutputStream(packageFile);
				try {
					// Content length is -1 when unknown; progress then stays 0 until the closing
					// 100.
					copy(conn.getInputStream(), out, conn.getContentLengthLong(), this);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "download failed", e);
				// valueOf turns a missing message into "null", so a failure always has a non-null
				// errorMsg.
				error = String.valueOf(e.getMessage());
			}
			final String errorMsg = error;
			handler.post(new Runnable() {
				public void run() {
					finish(Download.this, errorMsg);
				}
			});
		}
	}

	/** Reports the end of a download, unless it was cancelled: then its file is removed. */
	private void finish(Download done, final String errorMsg) {
		// A cancelled download reports nothing.
		if (done.canceled) {
			packageFile.delete();
			Log.i(TAG, "download canceled");
			return;
		}
		// Cleared only if no newer download has replaced it.
		if (done == download) {
			download = null;
		}
		report(new Report() {
			public void run() throws TiRHelper.ResourceNotFoundException {
				callback.downloadCompleted(errorMsg == null, errorMsg);
			}
		});
	}

	private static HttpURLConnection open(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Anything but 200 is an error.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage() + ": " + url);
		}
		return conn;
	}

	/**
	 * Copies in to out; with a download given, reports its progress out of total bytes and stops once
	 * it is cancelled.
	 */
	private void copy(InputStream in, OutputStream out, long total, Download download) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int reported = 0;
		try {
			for (int n; (n = in.read(buffer)) > 0; ) {
				if (download != null && download.canceled) {
					return;
				}
				out.write(buffer, 0, n);
				done += n;
				// Computed in long so large files don't overflow: 8192 of 100000 bytes gives 8.
				// Posted only when the whole percent changes, so at most 101 reports.
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (download != null && progress != reported) {
					reported = progress;
					progress(progress);
				}
			}
			// Makes sure 100 is reported once at the end, even with an unknown length; a cancelled
			// copy returns before this.
			if (download != null && reported != 100) {
				progress(100);
			}
		} finally {
			// Only in is closed here; out stays the caller's to close.
			in.close();
		}
	}

	private void progress(final int progress) {
		handler.post(new Runnable() {
			public void run() {
				callback.downloadProgressChanged(progress);
			}
		});
	}

	/** Runs a report on the UI thread. */
	private void post(final Report report) {
		handler.post(new Runnable() {
			public void run() {
				// Goes through report so a missing resource is logged on the UI thread instead of
				// thrown there.
				report(report);
			}
		});
	}

	/** Runs a report, logging a resource it could not find. */
	private void report(Report report) {
		try {
			report.run();
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "callback failed", e);
		}
	}
}
