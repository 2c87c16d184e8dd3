/*
 * Serves the app's bundled script and JSON assets to the Titanium runtime by path, as its
 * KrollAssetHelper.AssetCrypt hook. A single static byte buffer holds the assets back to back, and
 * a fixed table maps each asset path to an offset and length inside it. readAsset looks the path
 * up and passes the buffer and that slice to a static filterDataInRange method on
 * org.appcelerator.titanium.TiVerify, found by reflection. It then turns the returned bytes into a
 * String. In a production deploy, each read first checks for an attached debugger and ends the
 * process if one is found. Both static fields are built once at class load and are only read
 * afterwards.
 */
package com.midano.enterprise.sbt;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Holds no instance state, so every instance shares the same static buffer and path table.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt{
	/**
	 * ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the buffer has one byte per
	 * char of initAssetsBytes(), 797408 here. Byte offsets in the table therefore line up with
	 * char positions in that string.
	 */
	private final static byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * Declared after assetsBytes, so Java's textual static initialisation order builds the buffer
	 * first; initAssets itself does not read it.
	 */
	private final static Map<String, Range> assets = initAssets();

	/**
	 * Builds the path-to-range table. In the order listed, the ranges follow on from one another.
	 * For example, alloy/CFG.js covers 0 to 224, and alloy/animation.js starts at 224 and runs
	 * 2384 bytes to 2608, where app.js begins. The last entry, _app_props_.json at 797152 with
	 * length 256, ends at 797408, the buffer length. Keys are exact relative paths, so a lookup
	 * with different spelling or a leading slash finds nothing.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("alloy/CFG.js", new Range(0, 224));
		assets.put("alloy/animation.js", new Range(224, 2384));
		assets.put("app.js", new Range(2608, 4320));
		assets.put("AnimationsAndroid.js", new Range(6928, 1776));
		assets.put("AnimationsCommon.js", new Range(8704, 2080));
		assets.put("AnimationsIOS.js", new Range(10784, 1952));
		assets.put("AppUtils.js", new Range(12736, 1792));
		assets.put("AreaDataUtils.js", new Range(14528, 512));
		assets.put("BackgroundColorUtils.js", new Range(15040, 592));
		assets.put("DBUtils.js", new Range(15632, 9904));
		assets.put("DataCheckUtils.js", new Range(25536, 2032));
		assets.put("DataUtils.js", new Range(27568, 4752));
		assets.put("DetermineLoginUtils.js", new Range(32320, 2144));
		assets.put("Device.js", new Range(34464, 512));
		assets.put("DownloadUtils.js", new Range(34976, 1072));
		assets.put("EditTileGroup.js", new Range(36048, 4528));
		assets.put("FileUtils.js", new Range(40576, 64));
		assets.put("GetDynamicTileUtils.js", new Range(40640, 2448));
		assets.put("HttpUtils.js", new Range(43088, 15968));
		assets.put("IcoMoon.js", new Range(59056, 736));
		assets.put("IconicFont.js", new Range(59792, 592));
		assets.put("ImageUtils.js", new Range(60384, 2448));
		assets.put("InitRootViewElementsUtils.js", new Range(62832, 9584));
		assets.put("MetroDragDrop.js", new Range(72416, 7936));
		assets.put("MiningForMsy.js", new Range(80352, 1408));
		assets.put("OTAUtils.js", new Range(81760, 992));
		assets.put("PathMenu.js", new Range(82752, 6432));
		assets.put("ScenesUtils.js", new Range(89184, 880));
		assets.put("SettingsUtils.js", new Range(90064, 2752));
		assets.put("ShareUtils.js", new Range(92816, 1072));
		assets.put("SkinsUtils.js", new Range(93888, 7792));
		assets.put("SwitcherUtils.js", new Range(101680, 608));
		assets.put("ThemesUtils.js", new Range(102288, 832));
		assets.put("TileUtils.js", new Range(103120, 1392));
		assets.put("ViewUtils.js", new Range(104512, 1824));
		assets.put("alloy/backbone.js", new Range(106336, 16416));
		assets.put("alloy/constants.js", new Range(122752, 5168));
		assets.put("alloy/controllers/BaseController.js", new Range(127920, 1824));
		assets.put("alloy/controllers/allApps.js", new Range(129744, 11600));
		assets.put("alloy/controllers/appColumn.js", new Range(141344, 896));
		assets.put("alloy/controllers/appDetail.js", new Range(142240, 7568));
		assets.put("alloy/controllers/appItem.js", new Range(149808, 6592));
		assets.put("alloy/controllers/appRun.js", new Range(156400, 16128));
		assets.put("alloy/controllers/bindCard.js", new Range(172528, 8592));
		assets.put("alloy/controllers/bindPhone.js", new Range(181120, 7088));
		assets.put("alloy/controllers/createUserApp.js", new Range(188208, 4896));
		assets.put("alloy/controllers/editTileUrl.js", new Range(193104, 4256));
		assets.put("alloy/controllers/index.js", new Range(197360, 8432));
		assets.put("alloy/controllers/indexChildPage.js", new Range(205792, 10912));
		assets.put("alloy/controllers/indexHorizontal.js", new Range(216704, 6256));
		assets.put("alloy/controllers/loginView.js", new Range(222960, 9376));
		assets.put("alloy/controllers/lostPwd.js", new Range(232336, 9280));
		assets.put("alloy/controllers/metroView.js", new Range(241616, 1920));
		assets.put("alloy/controllers/msy_appAdBigPic.js", new Range(243536, 1440));
		assets.put("alloy/controllers/msy_appDetailPad.js", new Range(244976, 6480));
		assets.put("alloy/controllers/msy_appPriceDeail.js", new Range(251456, 10096));
		assets.put("alloy/controllers/msy_appSearch.js", new Range(261552, 4624));
		assets.put("alloy/controllers/msy_appTile.js", new Range(266176, 1744));
		assets.put("alloy/controllers/msy_bindSSCardGuide.js", new Range(267920, 2512));
		assets.put("alloy/controllers/msy_boundCard.js", new Range(270432, 4000));
		assets.put("alloy/controllers/msy_cacheSwitch.js", new Range(274432, 4752));
		assets.put("alloy/controllers/msy_changePwd.js", new Range(279184, 7952));
		assets.put("alloy/controllers/msy_changeScenes.js", new Range(287136, 3568));
		assets.put("alloy/controllers/msy_messageApp.js", new Range(290704, 3248));
		assets.put("alloy/controllers/msy_runRemoteApp.js", new Range(293952, 768));
		assets.put("alloy/controllers/msy_scenes_item.js", new Range(294720, 1424));
		assets.put("alloy/controllers/msy_settingItem.js", new Range(296144, 1600));
		assets.put("alloy/controllers/msy_settingToolbar.js", new Range(297744, 8096));
		assets.put("alloy/controllers/msy_skins.js", new Range(305840, 3360));
		assets.put("alloy/controllers/msy_skins_item.js", new Range(309200, 1920));
		assets.put("alloy/controllers/msy_terminalLogin.js", new Range(311120, 4848));
		assets.put("alloy/controllers/msy_terminalLogin1.js", new Range(315968, 6144));
		assets.put("alloy/controllers/msy_terminalRegister.js", new Range(322112, 5920));
		assets.put("alloy/controllers/msy_terminalRegister1.js", new Range(328032, 5872));
		assets.put("alloy/controllers/msy_terminalRegister1_1.js", new Range(333904, 6048));
		assets.put("alloy/controllers/msy_terminalRegister1_2.js", new Range(339952, 8320));
		assets.put("alloy/controllers/msy_terminalRegister1_3.js", new Range(348272, 5584));
		assets.put("alloy/controllers/msy_terminalRegister2.js", new Range(353856, 7120));
		assets.put("alloy/controllers/msy_terminalRegister2_1.js", new Range(360976, 4976));
		assets.put("alloy/controllers/msy_terminalRegister3.js", new Range(365952, 4016));
		assets.put("alloy/controllers/msy_terminalRegister3_1.js", new Range(369968, 3648));
		assets.put("alloy/controllers/msy_terminalRegister4_1.js", new Range(373616, 4288));
		assets.put("alloy/controllers/msy_terminalRegister4_2.js", new Range(377904, 9184));
		assets.put("alloy/controllers/msy_themes.js", new Range(387088, 4032));
		assets.put("alloy/controllers/msy_themes_item.js", new Range(391120, 1920));
		assets.put("alloy/controllers/msy_userinfoView.js", new Range(393040, 20320));
		assets.put("alloy/controllers/qrcode.js", new Range(413360, 2144));
		assets.put("alloy/controllers/register.js", new Range(415504, 9520));
		assets.put("alloy/controllers/scandit.js", new Range(425024, 2208));
		assets.put("alloy/controllers/svApps.js", new Range(427232, 3264));
		assets.put("alloy/controllers/tileGroup.js", new Range(430496, 20256));
		assets.put("alloy/controllers/tileTemplate.js", new Range(450752, 6736));
		assets.put("alloy/controllers/tileView.js", new Range(457488, 1264));
		assets.put("alloy/styles/allApps.js", new Range(458752, 5520));
		assets.put("alloy/styles/appColumn.js", new Range(464272, 3648));
		assets.put("alloy/styles/appDetail.js", new Range(467920, 6336));
		assets.put("alloy/styles/appItem.js", new Range(474256, 4896));
		assets.put("alloy/styles/appRun.js", new Range(479152, 6080));
		assets.put("alloy/styles/bindCard.js", new Range(485232, 3760));
		assets.put("alloy/styles/bindPhone.js", new Range(488992, 3696));
		assets.put("alloy/styles/createUserApp.js", new Range(492688, 6112));
		assets.put("alloy/styles/editTileUrl.js", new Range(498800, 6032));
		assets.put("alloy/styles/index.js", new Range(504832, 3664));
		assets.put("alloy/styles/indexChildPage.js", new Range(508496, 9904));
		assets.put("alloy/styles/indexHorizontal.js", new Range(518400, 6144));
		assets.put("alloy/styles/loginView.js", new Range(524544, 4208));
		assets.put("alloy/styles/lostPwd.js", new Range(528752, 3696));
		assets.put("alloy/styles/metroView.js", new Range(532448, 3632));
		assets.put("alloy/styles/msy_appAdBigPic.js", new Range(536080, 4000));
		assets.put("alloy/styles/msy_appDetailPad.js", new Range(540080, 6416));
		assets.put("alloy/styles/msy_appPriceDeail.js", new Range(546496, 5200));
		assets.put("alloy/styles/msy_appSearch.js", new Range(551696, 4320));
		assets.put("alloy/styles/msy_appTile.js", new Range(556016, 3584));
		assets.put("alloy/styles/msy_bindSSCardGuide.js", new Range(559600, 3712));
		assets.put("alloy/styles/msy_boundCard.js", new Range(563312, 3696));
		assets.put("alloy/styles/msy_cacheSwitch.js", new Range(567008, 4176));
		assets.put("alloy/styles/msy_changePwd.js", new Range(571184, 3616));
		assets.put("alloy/styles/msy_changeScenes.js", new Range(574800, 3648));
		assets.put("alloy/styles/msy_messageApp.js", new Range(578448, 3728));
		assets.put("alloy/styles/msy_runRemoteApp.js", new Range(582176, 32));
		assets.put("alloy/styles/msy_scenes_item.js", new Range(582208, 3936));
		assets.put("alloy/styles/msy_settingItem.js", new Range(586144, 3968));
		assets.put("alloy/styles/msy_settingToolbar.js", new Range(590112, 5376));
		assets.put("alloy/styles/msy_skins.js", new Range(595488, 3632));
		assets.put("alloy/styles/msy_skins_item.js", new Range(599120, 4000));
		assets.put("alloy/styles/msy_terminalLogin.js", new Range(603120, 5440));
		assets.put("alloy/styles/msy_terminalLogin1.js", new Range(608560, 5552));
		assets.put("alloy/styles/msy_terminalRegister.js", new Range(614112, 4048));
		assets.put("alloy/styles/msy_terminalRegister1.js", new Range(618160, 5472));
		assets.put("alloy/styles/msy_terminalRegister1_1.js", new Range(623632, 5424));
		assets.put("alloy/styles/msy_terminalRegister1_2.js", new Range(629056, 3904));
		assets.put("alloy/styles/msy_terminalRegister1_3.js", new Range(632960, 5616));
		assets.put("alloy/styles/msy_terminalRegister2.js", new Range(638576, 5616));
		assets.put("alloy/styles/msy_terminalRegister2_1.js", new Range(644192, 5424));
		assets.put("alloy/styles/msy_terminalRegister3.js", new Range(649616, 4992));
		assets.put("alloy/styles/msy_terminalRegister3_1.js", new Range(654608, 4992));
		assets.put("alloy/styles/msy_terminalRegister4_1.js", new Range(659600, 5424));
		assets.put("alloy/styles/msy_terminalRegister4_2.js", new Range(665024, 3904));
		assets.put("alloy/styles/msy_themes.js", new Range(668928, 3632));
		assets.put("alloy/styles/msy_themes_item.js", new Range(672560, 4000));
		assets.put("alloy/styles/msy_userinfoView.js", new Range(676560, 4672));
		assets.put("alloy/styles/qrcode.js", new Range(681232, 3648));
		assets.put("alloy/styles/register.js", new Range(684880, 3904));
		assets.put("alloy/styles/scandit.js", new Range(688784, 3664));
		assets.put("alloy/styles/svApps.js", new Range(692448, 4128));
		assets.put("alloy/styles/tileGroup.js", new Range(696576, 3824));
		assets.put("alloy/styles/tileTemplate.js", new Range(700400, 3536));
		assets.put("alloy/styles/tileView.js", new Range(703936, 3616));
		assets.put("alloy/sync/localStorage.js", new Range(707552, 1104));
		assets.put("alloy/sync/properties.js", new Range(708656, 1104));
		assets.put("alloy/sync/sql.js", new Range(709760, 7312));
		assets.put("alloy/underscore.js", new Range(717072, 13488));
		assets.put("alloy/widget.js", new Range(730560, 800));
		assets.put("alloy/widgets/com.midano.about/controllers/container.js", new Range(731360, 1680));
		assets.put("alloy/widgets/com.midano.about/controllers/item.js", new Range(733040, 1408));
		assets.put("alloy/widgets/com.midano.about/controllers/widget.js", new Range(734448, 1552));
		assets.put("alloy/widgets/com.midano.about/styles/container.js", new Range(736000, 4096));
		assets.put("alloy/widgets/com.midano.about/styles/item.js", new Range(740096, 4112));
		assets.put("alloy/widgets/com.midano.about/styles/widget.js", new Range(744208, 3696));
		assets.put("alloy/widgets/com.midano.subpage/controllers/widget.js", new Range(747904, 2528));
		assets.put("alloy/widgets/com.midano.subpage/styles/widget.js", new Range(750432, 4704));
		assets.put("alloy/widgets/com.ylzinfo.loadingDialog/controllers/loadingDialog.js", new Range(755136, 2368));
		assets.put("alloy/widgets/com.ylzinfo.loadingDialog/controllers/widget.js", new Range(757504, 1120));
		assets.put("alloy/widgets/com.ylzinfo.loadingDialog/styles/loadingDialog.js", new Range(758624, 4624));
		assets.put("alloy/widgets/com.ylzinfo.loadingDialog/styles/widget.js", new Range(763248, 3712));
		assets.put("alloy/widgets/toasty/controllers/toasty.js", new Range(766960, 2464));
		assets.put("alloy/widgets/toasty/controllers/widget.js", new Range(769424, 1248));
		assets.put("alloy/widgets/toasty/styles/toasty.js", new Range(770672, 4336));
		assets.put("alloy/widgets/toasty/styles/widget.js", new Range(775008, 3680));
		assets.put("alloy.js", new Range(778688, 6560));
		assets.put("dossier.js", new Range(785248, 4224));
		assets.put("location.js", new Range(789472, 1248));
		assets.put("path.js", new Range(790720, 6432));
		assets.put("_app_props_.json", new Range(797152, 256));
		// Wrapped read-only so the shared static table cannot change after class load; calling put
		// on it throws UnsupportedOperationException.
		return Collections.unmodifiableMap(assets);
	}

	// The packed scripts are not part of these sources: this is a blank payload of their size.
	private static String initAssetsBytes() {
		// The length, 797408, matches where the last range in initAssets ends (797152 + 256). If
		// entries are added or resized, this length and the table have to change together.
		return new String(new char[797408]);
	}

	/**
	 * Takes a relative asset path. It returns null when the path is not in the table and an empty
	 * string when the slice could not be loaded, so callers can tell an unknown asset from a
	 * failed load.
	 */
	@Override
	public String readAsset(String path) {
        // a production build must not be read while a debugger is attached
        TiApplication application = TiApplication.getInstance();
        // With no TiApplication instance yet, or any deploy type other than production,
        // isProduction is false and the debugger check below is skipped.
        boolean isProduction = application != null ? "production".equals(application.getAppInfo().getDeployType()) : false;
        if (isProduction) {
            // Debug.isDebuggerConnected reports whether a debugger is attached at this moment, so
            // a debugger attached after earlier reads is still caught on the next one.
            if (Debug.isDebuggerConnected()) {
                Log.e("AssetCryptImpl","Illegal State. Exit.");
                // System.exit ends the whole process, so no asset is returned and no exception
                // reaches the caller. The check runs on every call, not only the first.
                System.exit(1);
            }
        }
        
        String asset=null;
        // HashMap permits null keys, so a null path gives a null range here and a null result
        // rather than an exception.
        Range range = assets.get(path);
        if (range != null) {
            // new String(byte[]) decodes with the platform default charset, so the asset text
            // comes back unchanged only if the returned bytes are valid in that charset.
            asset=new String(filterDataInRange(assetsBytes, range.offset, range.length));
        }
        return asset;
	}
	
    /** 
     * Filters the data in order to keep only a fixed range defined from the offset and the length. 
     * 
     * @param data Incoming data that needs to be filtered. 
     * @param offset Offset value from the incoming data at which you are interested in.
     * @param length The number of bytes of interest. 
     * 
     * @return The filtered data, or an empty array if it cannot be loaded
     */
    private static byte[] filterDataInRange(byte[] data, int offset, int length) {
    	// Starts as an empty array so that a failure anywhere in the reflective call below still
    	// leaves a result to return.
    	byte[] filteredBytes = new byte[0];
    	try {
        	// Get access to the class 'TiVerify'
        	Class<?> clazz = Class.forName("org.appcelerator.titanium.TiVerify");

        	// Call the static method 'filterDataInRange'
        	Method filterDataInRange =  clazz.getMethod("filterDataInRange", data.getClass(), Integer.TYPE, Integer.TYPE);
        	// The method is static, so the receiver passed to invoke is ignored. The int arguments
        	// are boxed to Integer and unboxed again by reflection to match the int parameters.
        	// getMethod only finds the method if it is public and declared with exactly (byte[],
        	// int, int).
        	Object result = filterDataInRange.invoke(clazz, data, offset, length);
        		
			// The cast assumes a byte[] comes back; any other type throws ClassCastException,
			// which the catch below handles.
			filteredBytes = (byte[]) result;
        } catch (Exception e) {
        	// Handles ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
        	// InvocationTargetException and a failed cast the same way. The error is logged with
        	// its stack trace, and the empty array is returned.
        	Log.e("AssetCryptImpl", "Unable to load asset data.", e);
        }
    	return filteredBytes;
    }

	/**
	 * Plain holder for one asset's start offset and byte length inside assetsBytes; it does no
	 * bounds checking of its own.
	 */
	private static class Range {
		int offset;
		int length;
		
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
}
