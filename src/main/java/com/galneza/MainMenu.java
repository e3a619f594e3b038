/*
 * Builds the start menu: backdrop, title, play and exit buttons, and a top-right pair of sound
 * buttons driven by the GuoDongLinkSound preference in the same way as on the game-over screen.
 * Constructing it also preloads every sound effect and starts the background music, so each new
 * MainMenu restarts that music. Play pushes the map selection scene on top of this one. Exit and
 * the back key hand off to SessionTracker.
 */
package com.galneza;

import android.view.KeyEvent;

import com.tracker.SessionTracker;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.TargetSelector;

public class MainMenu extends Scene {
	Button soundOnButton = null;
	Button soundOffButton = null;
	public String label = "";

	public MainMenu() {
		WYSize winSize = Director.getInstance().getWindowSize();
		Sprite bg = Sprite.make(Texture2D.make("0azxj5.jpg"));
		bg.setPosition(winSize.width / 2, winSize.height / 2);
		bg.setAutoFit(true);
		bg.autoRelease();
		this.addChild(bg);
		Sprite title = Sprite.make(Texture2D.make("jwuxw.png"));
		title.setPosition(winSize.width / 2, winSize.height - 150);
		this.addChild(title);
		Button playButton = Button.make(Sprite.make(Texture2D.make("7ath.png")),
				Sprite.make(Texture2D.make("7ath.png")), Sprite
						.make(Texture2D.make("7ath.png")), Sprite
						.make(Texture2D.make("7ath.png")), this, "onPlay");
		playButton.setPosition(winSize.width / 2, 362);
		playButton.setClickScale(1.2f);
		this.addChild(playButton);
		Button exitButton = Button.make(Sprite.make(Texture2D.make("8mif.png")),
				Sprite.make(Texture2D.make("8mif.png")), Sprite
						.make(Texture2D.make("8mif.png")), Sprite
						.make(Texture2D.make("8mif.png")), this, "onExit1");
		exitButton.setPosition(winSize.width / 2, 226);
		exitButton.setClickScale(1.2f);
		this.addChild(exitButton);
		// Both sound buttons share the top-right corner and the onSound handler; the preference
		// check below decides which one is visible.
		soundOnButton = Button.make(Sprite.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), this, "onSound");
		soundOnButton.setClickScale(1.2f);
		soundOnButton.setPosition(winSize.width - 40, winSize.height - 40);
		this.addChild(soundOnButton);
		soundOffButton = Button.make(Sprite.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), this, "onSound");
		soundOffButton.setClickScale(1.2f);
		soundOffButton.setPosition(winSize.width - 40, winSize.height - 40);
		this.addChild(soundOffButton);
		// Zero or below, including the default 0 on first launch, means sound on at full volume;
		// any positive value means muted.
		if (PrefUtil.getIntPref("GuoDongLinkSound", 0) <= 0) {
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
			AudioManager.setBackgroundVolume(1.0f);
			AudioManager.setEffectVolume(1.0f);
		} else {
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
			AudioManager.setBackgroundVolume(0.0f);
			AudioManager.setEffectVolume(0.0f);
		}
		// 声音效果载入
		AudioManager.preloadEffect(R.raw.clearmusic, 1);
		AudioManager.preloadEffect(R.raw.goodmusic, 1);
		AudioManager.preloadEffect(R.raw.overmusic, 1);
		AudioManager.preloadEffect(R.raw.props1music, 1);
		AudioManager.preloadEffect(R.raw.props2music, 1);
		AudioManager.preloadEffect(R.raw.props3music, 1);
		AudioManager.preloadEffect(R.raw.winmusic, 1);
		AudioManager.preloadEffect(R.raw.button1, 1);
		AudioManager.preloadEffect(R.raw.button2, 1);
		AudioManager.preloadEffect(R.raw.music, 3);
		AudioManager.preloadEffect(R.raw.down, 3);
		AudioManager.preloadEffect(R.raw.selected, 3);
		AudioManager.preloadEffect(R.raw.boli, 1);
		AudioManager.playBackgroundMusic(R.raw.music, 3, -1);

		// Runs updateOne once, 0.1 seconds later, with 0.0 as its argument; the selector string
		// must match the method's name and float parameter.
		scheduleOnce(new TargetSelector(this, "updateOne(float)",
				new Object[] { 0.0f }), 0.1f);
	}

	/**
	 * pushScene keeps this menu on the scene stack under the map selection, unlike the
	 * replaceScene calls elsewhere, and a tracker session starts after the push.
	 */
	public void onPlay() {
		AudioManager.playEffect(R.raw.button1);
		Scene s = Scene.make();
		s.addChild(new selectMap());
		Director.getInstance().pushScene(s);
		SessionTracker.startSession();
		SessionTracker.refreshSession();
	}

	/**
	 * Same toggle as GameOver.onSound: flips the preference between 0 and 1, and switches the
	 * visible button and both volumes with it.
	 */
	public void onSound() {
		if (PrefUtil.getIntPref("GuoDongLinkSound", 0) <= 0) {
			PrefUtil.setIntPref("GuoDongLinkSound", 1);
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
			AudioManager.setBackgroundVolume(0.0f);
			AudioManager.setEffectVolume(0.0f);
		} else {
			PrefUtil.setIntPref("GuoDongLinkSound", 0);
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
			AudioManager.setBackgroundVolume(1.0f);
			AudioManager.setEffectVolume(1.0f);
		}
	}

	/**
	 * Plays the click effect, then hands exit to SessionTracker.
	 */
	public void onExit1() {
		AudioManager.playEffect(R.raw.button2);
		SessionTracker.exit();
	}

	public void updateOne(float interval) {

	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			SessionTracker.handleBack();
			return false;
		}
		return true;
	}

}
