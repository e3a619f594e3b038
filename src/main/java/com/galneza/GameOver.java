/*
 * Builds the game-over screen: a stretched backdrop, a title, buttons that return to the menu or
 * replay the current level, and a pair of stacked sound buttons. The sound state lives in the
 * integer preference GuoDongLinkSound, where zero or below means sound on and any positive value
 * means muted. The constructor reads that value to pick the visible button and the volumes, and
 * onSound flips it. Button handlers are named by string, so each method must keep its exact name.
 */
package com.galneza;

import com.tracker.SessionTracker;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;

public class GameOver extends Scene {
	Button menuButton = null;
	Button restartButton = null;
	Button soundOnButton = null;
	Button soundOffButton = null;

	public GameOver() {
		WYSize winSize = Director.getInstance().getWindowSize();
		Sprite bg = Sprite.make(Texture2D.make("tdmtm.png"));
		bg.setPosition(winSize.width / 2, winSize.height / 2);
		bg.autoRelease();
		bg.setContentSize(winSize.width, winSize.height);
		bg.setAutoFit(true);
		bg.setBlend(true);
		// Z-order -10 keeps the backdrop behind every child added later at the default order.
		addChild(bg, -10);

		Sprite title = Sprite.make(Texture2D.make("cdixwsvh.png"));
		title.setPosition(winSize.width / 2, 590);
		addChild(title);

        menuButton = Button.make(
                Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                this, "onMenu");
        menuButton.setClickScale(1.1f);
        menuButton.setPosition(winSize.width / 2, 495);
        addChild(menuButton);

		restartButton = Button.make(Sprite.make(Texture2D.make("ygzfsrk.png")), Sprite
				.make(Texture2D.make("ygzfsrk.png")), Sprite.make(Texture2D
				.make("ygzfsrk.png")), Sprite.make(Texture2D
				.make("ygzfsrk.png")), this, "onRestart");
		restartButton.setClickScale(1.1f);
		restartButton.setPosition(winSize.width / 2, 378);
		addChild(restartButton);

		// Both sound buttons sit at the same top-left spot and call onSound; only one is visible
		// at a time, so the visible one shows the current state.
		soundOnButton = Button.make(Sprite.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), Sprite
				.make(Texture2D.make("cjgpp.png")), this, "onSound");
		soundOnButton.setClickScale(1.2f);
		soundOnButton.setPosition(40, winSize.height - 40);
		this.addChild(soundOnButton);
		soundOffButton = Button.make(Sprite.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), Sprite
				.make(Texture2D.make("vzpmwgkr.png")), this, "onSound");
		soundOffButton.setClickScale(1.2f);
		soundOffButton.setPosition(40, winSize.height - 40);
		this.addChild(soundOffButton);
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
	}

    /**
     * Resumes the Director UI, clears MainScene.resultShown and hides this scene, then swaps in a
     * fresh scene holding a new MainMenu, whose constructor restarts background music and preloads
     * the effects again.
     */
    public void onMenu() {
        Director.getInstance().resumeUI();
        MainScene.resultShown = false;
        setVisible(false);
        Scene s = Scene.make();
        s.addChild(new MainMenu(), 0);
        Director.getInstance().replaceScene(s);

    }
	/**
	 * Starts a new tracker session and rebuilds MainScene at the unchanged static MainScene.level,
	 * replacing the running scene rather than pushing onto the stack.
	 */
	public void onRestart() {
		SessionTracker.startSession();
		SessionTracker.refreshSession();
		MainScene.resultShown = false;
		setVisible(false);
		Scene s = Scene.make();
		s.addChild(new MainScene(MainScene.level), 0);
		Director.getInstance().replaceScene(s);
	}

	//声音的开关
	public void onSound(){
		// Example: with the preference at 0, a tap stores 1, shows the off button and sets both
		// volumes to 0; the next tap stores 0 and restores both to 1.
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

}
