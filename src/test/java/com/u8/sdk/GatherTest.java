/*
 * Tests Gather, which posts a device report to the server's /startup path and keeps a count of
 * sent reports in a file on external storage, and also tests its reflection helpers. Each test
 * starts a U8Server on the auth URL's port and stops it afterwards. Reports are sent off the main
 * thread, so the tests poll the count file, or sleep, before reading what the server accepted.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.norretix.lyhd.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import u8server.U8Server;

public class GatherTest extends SdkTestBase {

	private U8Server server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The count file lives under external storage, so storage is set as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric has no EGL, which the other brands' report reads; a Meizu's report needs none
		ShadowBuild.setBrand("meizu");
		// Robolectric keeps static fields between tests: the count starts as in a new process
		Gather.setFieldValue(Gather.class, null, "sendDeviceNum", "1");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The server is given U8SDK's own app key so that it accepts the requests it checks with
		// that key; false leaves web pay off.
		server = startServer(U8SDK.getInstance().getAppKey(), false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Reads the count file every 20 ms, up to 250 times (about 5 s), until it holds expected. It
	 * returns the last content read, or "" if the file never appeared, so a timeout shows as a
	 * failed assertEquals rather than a hang.
	 */
	private String counter(String expected) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "lyhdabcDevice.txt");
		String count = "";
		for (int i = 0; i < 250 && !count.equals(expected); i++) {
			Thread.sleep(20);
			count = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
		}
		return count;
	}

	@Test
	public void deviceReportsStopAfterFiveThatTheServerTook() throws Exception {
		// Each start sends one report and raises the count to sent. Waiting for that count before
		// the next start keeps the runs from overlapping.
		for (int sent = 1; sent <= 5; sent++) {
			Gather.start(activity, "1001", "0", "1", "cmge", "1", U8SDK.getInstance().getAuthURL());
			assertEquals(String.valueOf(sent), counter(String.valueOf(sent)));
		}
		// The first accepted report carries the appId that was passed to start.
		assertEquals("1001", server.accepted("/startup").get(0).getString("appId"));
		// This is a sixth start after five accepted reports. After 300 ms the server still holds
		// five, so no further report went out.
		Gather.start(activity, "1001", "0", "1", "cmge", "1", U8SDK.getInstance().getAuthURL());
		Thread.sleep(300);
		assertEquals(5, server.accepted("/startup").size());
	}

	@Test
	public void aCounterThatCannotBeReadSendsNoReport() throws Exception {
		File counter = new File(Environment.getExternalStorageDirectory(), "lyhdabcDevice.txt");
		// A directory with the count file's name cannot be read as text. assertTrue guards that
		// mkdirs really created it.
		assertTrue(counter.mkdirs());
		Gather.start(activity, "1001", "0", "1", "cmge", "1", U8SDK.getInstance().getAuthURL());
		Thread.sleep(300);
		// With the counter unreadable, no report reaches the server.
		assertTrue(server.accepted("/startup").isEmpty());
		// The directory is removed again. File.delete succeeds on a directory only when it is
		// empty.
		assertTrue(counter.delete());
	}

	/** An inner class, which needs an instance of its outer class. */
	public class Inner {
		public final String name;

		public Inner(String name) {
			this.name = name;
		}
	}

	@Test
	public void reflectionHelpersReachFieldsAndMethodsOfSuperclasses() throws Exception {
		PayParams order = new PayParams();
		// The class argument is null, so the field is looked up from order's own class.
		Gather.setFieldValue(null, order, "orderID", "o9");
		assertEquals("o9", Gather.getFieldValue(PayParams.class, order, "orderID"));
		// invoke calls the getter by name, with empty parameter-type and argument arrays.
		assertEquals("o9", Gather.invoke(order, "getOrderID", new Class[0], new Object[0]));
		assertNotNull(Gather.getMethod(MainActivity.class, "getPackageName", new Class[0]));
		assertTrue(Gather.getObjectByConstructor("com.u8.sdk.PayParams", new Class[0], new Object[0]) instanceof PayParams);
		// The first pair of empty arrays builds the outer GatherTest with no arguments. The String
		// pair is for Inner, whose constructor also needs that outer instance.
		Object inner = Gather.getObjectFromInnerClass(Inner.class.getName(), new Class[0], new Object[0],
				new Class[]{String.class}, new Object[]{"o9"});
		assertEquals("o9", ((Inner) inner).name);
		try {
			// A method that does not exist surfaces as IllegalStateException. Reaching the next
			// line means nothing was thrown.
			Gather.invokeThrowException(order, "noSuchMethod", new Class[0], new Object[0]);
			throw new AssertionError("no exception");
		} catch (IllegalStateException expected) {
		}
	}
}
