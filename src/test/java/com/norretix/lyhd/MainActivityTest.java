/*
 * Drives MainActivity through Robolectric and reads CMGE's state to check three things. Pausing
 * hides the controller and resuming shows it. Destroying the activity quits the game. RestartGame
 * relaunches the launcher and finishes the old activity.
 */
package com.norretix.lyhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.u8.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

public class MainActivityTest extends SdkTestBase {

	@Test
	public void lifecycleShowsHidesTheControllerAndQuits() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		CmgeSdkManager cmge = CmgeSdkManager.getInstance();
		assertTrue(cmge.isControllerShown());
		controller.pause();
		assertFalse(cmge.isControllerShown());
		controller.resume();
		assertTrue(cmge.isControllerShown());
		controller.pause().stop().destroy();
		assertTrue(cmge.isGameQuit());
	}

	@Test
	public void restartGameStartsTheLauncherAgain() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		UtilityManager.GetInstance().RestartGame();
		shadowOf(Looper.getMainLooper()).idle();
		// The process kill arrives asynchronously, so the test waits up to 100 × 20 ms = 2 s
		// before checking the started intent.
		for (int i = 0; i < 100 && !ShadowProcess.wasKilled(android.os.Process.myPid()); i++) {
			Thread.sleep(20);
		}
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
