/*
 * Tests the module's registration and sharing against a shadow package manager that has the
 * com.tencent.mm package installed, signed with a certificate read from a test resource.
 * Registration shows up as a broadcast with a register action. Sharing shows up as an activity
 * start on that package's entry activity, with extras for title, description, page URL, scene and
 * a PNG thumbnail. Without the package installed, or without a prior regToWx, nothing is broadcast
 * or started.
 */
package com.zaltedor.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZaltedorWeixinModuleTest
{
	private static final String APP_ID = "wx0123456789abcdef";
	private Activity activity;
	private ZaltedorWeixinModule module;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		module = (ZaltedorWeixinModule) KrollProxy.createProxy(ZaltedorWeixinModule.class, null, new Object[0], null);
	}

	private void installWeChat() throws Exception
	{
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		// The package info carries a signature built from hex text in a test resource before it
		// goes into the shadow package manager.
		String hex = new String(getClass().getResourceAsStream("/wechat-certificate.hex").readAllBytes()).trim();
		info.signatures = new Signature[] { new Signature(hex) };
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private Intent registrations()
	{
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			// Returns the first broadcast with the registration action, or null when none was
			// sent.
			if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	private void assertThumb(Intent sent, int width, int height)
	{
		byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
		Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		// The first four bytes must be 0x89 followed by "PNG". ISO_8859_1 maps each byte to one
		// char, so the check is byte for byte.
		assertEquals("\u0089PNG", new String(thumb, 0, 4, StandardCharsets.ISO_8859_1));
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void shareBeforeRegToWxLogsAndSendsNothing() throws Exception
	{
		Field api = ZaltedorWeixinModule.class.getDeclaredField("api");
		api.setAccessible(true);
		// The field is static and may keep a value from an earlier test in the same JVM. Setting
		// it to null restores the state before any regToWx.
		api.set(null, null);
		installWeChat();
		module.share(ZaltedorWeixinModule.WXSceneTimeline, "Title", "Text", "https://example.org/a", null);
		assertTrue(ShadowLog.getLogsForTag("ZaltedorWeixinModule").stream()
			.anyMatch(log -> log.type == android.util.Log.ERROR && "Please regToWx first!".equals(log.msg)));
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	public void regToWxBroadcastsRegistration() throws Exception
	{
		installWeChat();
		module.regToWx(APP_ID);
		assertEquals("weixin://registerapp?appid=" + APP_ID, registrations().getStringExtra("_mmessage_content"));
	}

	@Test
	public void shareStartsWeChatWithPageAndThumbnail() throws Exception
	{
		installWeChat();
		module.regToWx(APP_ID);
		File png = new File(activity.getCacheDir(), "thumb.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Writes a 3×2 image to the cache directory. assertThumb expects the same size back,
			// so a thumbnail this small is sent unscaled.
			Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		module.share(ZaltedorWeixinModule.WXSceneTimeline, "Title", "Text", "https://example.org/a", png.getPath());
		Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity"), sent.getComponent());
		assertEquals("Title", sent.getStringExtra("_wxobject_title"));
		assertEquals("Text", sent.getStringExtra("_wxobject_description"));
		assertEquals("https://example.org/a", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
		// The timeline scene is sent as the value 1.
		assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertThumb(sent, 3, 2);
	}

	@Test
	public void shareReadsAssetThumbnailAndLeavesNullTextsEmpty() throws Exception
	{
		installWeChat();
		module.regToWx(APP_ID);
		module.share(ZaltedorWeixinModule.WXSceneTimeline, null, null, "https://example.org/a", "file:///android_asset/weixin-thumb.png");
		Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
		// Null title and description come through as absent extras.
		assertNull(sent.getStringExtra("_wxobject_title"));
		assertNull(sent.getStringExtra("_wxobject_description"));
		assertThumb(sent, 4, 4);
	}

	@Test
	public void withoutWeChatRegToWxFailsAndShareSendsNothing()
	{
		module.regToWx(APP_ID);
		assertNull(registrations());
		module.share(ZaltedorWeixinModule.WXSceneTimeline, "Title", "Text", "https://example.org/a", null);
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
