/*
 * Checks MainActivity's start, exit, back key and sound handling on the menu, pause and game-over
 * screens. Each check reads the sound state back from the GuoDongLinkSound pref, the screen's on
 * and off buttons and AudioManager's volumes; pref 0 means on and 1 off.
 */
package com.galneza;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.PrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends GameTest {
	@Test
	public void startRunsTheMenuAndMusicWithVolumesByThePref() {
		// Written before launch so start-up reads 1 (muted) and the menu should show its off
		// button.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("GuoDongLinkSound", 1).commit();
		// Reset so that the check shows launch set the music and not an earlier test.
		AudioManager.backgroundMusic = 0;
		launch();
		MainMenu menu = find(MainMenu.class);
		assertNotNull(menu);
		assertEquals(R.raw.music, AudioManager.backgroundMusic);
		assertSound(false, menu.soundOnButton, menu.soundOffButton);
	}

	@Test
	public void exitButtonLeaves() {
		launch();
		tap(240, 226);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyLeaves() {
		launch();
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundButtonsOnMenuPauseAndGameOverFlipThePref() {
		launch();
		MainMenu menu = find(MainMenu.class);
		// From the default of on, the menu's sound button at the top right turns sound off.
		tap(440, 760);
		assertSound(false, menu.soundOnButton, menu.soundOffButton);

		tap(240, 362);
		tap(120, 700);
		// Into level 1, then the pause button at the top right.
		tap(420, 760);
		ZanTing pause = find(ZanTing.class);
		assertSound(false, pause.soundOnButton, pause.soundOffButton);
		// The pause overlay's sound button turns sound back on.
		tap(40, 760);
		assertSound(true, pause.soundOnButton, pause.soundOffButton);

		// Resume, then run the clock out: 200 seconds covers level 1's 199.
		tap(240, 378);
		idle(200);
		GameOver over = find(GameOver.class);
		tap(40, 760);
		assertSound(false, over.soundOnButton, over.soundOffButton);
	}

	/**
	 * Expects pref 0 and full volumes when on, pref 1 and zero volumes when off, with exactly one
	 * of the two buttons visible.
	 */
	private static void assertSound(boolean on, Button onButton, Button offButton) {
		assertEquals(on ? 0 : 1, PrefUtil.getIntPref("GuoDongLinkSound", 0));
		assertEquals(on, onButton.isVisible());
		assertEquals(!on, offButton.isVisible());
		assertEquals(on ? 1f : 0f, AudioManager.backgroundVolume, 0);
		assertEquals(on ? 1f : 0f, AudioManager.effectVolume, 0);
	}

	@Test
	public void backgroundMutesAndPausesTheEngineResumeFollowsThePref() {
		MainScene game = play();
		// Backgrounding mutes both volumes and stops the countdown: three idle seconds leave time
		// at total.
		controller.pause();
		assertEquals(0f, AudioManager.backgroundVolume, 0);
		assertEquals(0f, AudioManager.effectVolume, 0);
		idle(3);
		assertEquals(game.total, game.time);
		// Resuming restores the volumes from the pref, here on, and ticks go on.
		controller.resume();
		assertEquals(1f, AudioManager.backgroundVolume, 0);
		idle(3);
		assertEquals(game.total - 3, game.time);

		// With the pref off, a pause and resume must leave effects muted.
		PrefUtil.setIntPref("GuoDongLinkSound", 1);
		controller.pause().resume();
		assertEquals(0f, AudioManager.effectVolume, 0);
	}
}
