/*
 * Instantiates the application's AssetCrypt implementation by reflection, because its class name
 * depends on the application package. It then checks that both deploy types return asset text of
 * the expected lengths, and null for an asset that does not exist.
 */
package com.midano.enterprise.sbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest {
	@After
	public void clearDeployType() {
		// The deploy type is a JVM-wide system property, so it is cleared after each test to keep
		// it out of later tests in the same run.
		System.clearProperty("ti.deploytype");
	}

	@Test
	public void readsAssetsBySizeInDevelopmentAndProduction() throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageName() + ".AssetCryptImpl";
		KrollAssetHelper.AssetCrypt crypt = (KrollAssetHelper.AssetCrypt) Class.forName(name).getDeclaredConstructor().newInstance();
		for (String deployType : new String[] {"development", "production"}) {
			System.setProperty("ti.deploytype", deployType);
			assertEquals(4320, crypt.readAsset("app.js").length());
			assertEquals(256, crypt.readAsset("_app_props_.json").length());
			assertNull(crypt.readAsset("no/such.js"));
		}
	}
}
