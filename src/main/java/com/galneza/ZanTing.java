/*
 * Builds a pause overlay with a full-screen background, a title image and buttons to go back to
 * the menu, resume play and toggle sound. Sound state lives in the stored int "GuoDongLinkSound".
 * The constructor reads it once to choose which of two stacked sound buttons shows and to set both
 * engine volumes, and onSound flips it. onMenu and onResume both clear MainScene.paused and hide
 * this overlay, and onMenu also swaps in a fresh scene holding MainMenu.
 */
package com.galneza;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;

public class ZanTing extends Scene {
	Button menuButton = null;
	Button resumeButton = null;
	/**
	 * Both sound buttons sit at the same point, 40 in from the left and 40 below the top. One of
	 * them is visible at a time, and both call onSound.
	 */
	Button soundOffButton = null;
	Button soundOnButton = null;

	public ZanTing() {
		final WYSize s = Director.getInstance().getWindowSize();
		
		Sprite background = Sprite.make(Texture2D.make("tdmtm.png"));
		background.setPosition(s.width / 2, s.height / 2);
		background.autoRelease();
		// Stretched to the window size and added at z -10, below the children added later at the
		// default order.
		background.setContentSize(s.width, s.height);
		background.setAutoFit(true);
		background.setBlend(true);
		addChild(background, -10);

		
		Sprite title = Sprite.make(Texture2D.make("urvs8.png"));
		title.setPosition(s.width / 2, 590);
		addChild(title);
		
		//返回菜单
		menuButton = Button
				.make(Sprite.make(Texture2D.make("mcxt.png")),
						Sprite.make(Texture2D.make("mcxt.png")),
						Sprite.make(Texture2D.make("mcxt.png")),
						Sprite.make(Texture2D.make("mcxt.png")), this,
						"onMenu");
		
		// make binds the tap to the method named by the string "onMenu", so renaming that method
		// means changing the string too.
		menuButton.setClickScale(1.1f);
		menuButton.setPosition(s.width / 2, 495);
		addChild(menuButton);
		
		resumeButton = Button
				.make(Sprite.make(Texture2D.make("nus3py.png")),
						Sprite.make(Texture2D.make("nus3py.png")),
						Sprite.make(Texture2D.make("nus3py.png")),
						Sprite.make(Texture2D.make("nus3py.png")), this,
						"onResume");
		
		resumeButton.setClickScale(1.1f);
		resumeButton.setPosition(s.width / 2, 378);
		addChild(resumeButton);
		
		soundOnButton= Button
				.make(Sprite.make(Texture2D.make("cjgpp.png")),
						Sprite.make(Texture2D.make("cjgpp.png")),
						Sprite.make(Texture2D.make("cjgpp.png")),
						Sprite.make(Texture2D.make("cjgpp.png")), this,
						"onSound");
		soundOnButton.setClickScale(1.2f);
		soundOnButton.setPosition(40, s.height-40);
		addChild(soundOnButton);

		soundOffButton= Button
				.make(Sprite.make(Texture2D.make("vzpmwgkr.png")),
						Sprite.make(Texture2D.make("vzpmwgkr.png")),
						Sprite.make(Texture2D.make("vzpmwgkr.png")),
						Sprite.make(Texture2D.make("vzpmwgkr.png")), this,
						"onSound");
		soundOffButton.setClickScale(1.2f);
		soundOffButton.setPosition(40, s.height-40);
		addChild(soundOffButton);
		
		// A stored value above 0 means the sound is muted
		int saSound=PrefUtil.getIntPref("GuoDongLinkSound", 0);
		
		// Any value of 0 or below, including the default when nothing is stored, gives sound on at
		// full volume.
		if(saSound<=0)
		{
			soundOnButton.setVisible(true);
			soundOffButton.setVisible(false);
			AudioManager.setBackgroundVolume(1);
			AudioManager.setEffectVolume(1);
		}
		else
		{
			soundOnButton.setVisible(false);
			soundOffButton.setVisible(true);
			AudioManager.setBackgroundVolume(0);
			AudioManager.setEffectVolume(0);
		}
		
	}

		/**
		 * Resumes the UI and clears the pause flag before stopping the game. It then hides the
		 * overlay and replaces the running scene with a new Scene holding MainMenu at z 0.
		 */
		public void onMenu() {
			Director.getInstance().resumeUI();
			MainScene.paused=false;
			MainScene.stopGame();
			setVisible(false);
			
			Scene S=Scene.make();
			S.addChild(new MainMenu(),0);
			Director.getInstance().replaceScene(S);
		}
		/**
		 * Nothing is removed from the scene tree here. The overlay is only hidden and the static
		 * pause flag cleared.
		 */
		public void onResume() {
			
			MainScene.paused=false;
			setVisible(false);

		}
		/**
		 * Reads the stored flag fresh instead of relying on which button is visible, and writes
		 * the opposite value. It then swaps the visible button and sets both volumes to match,
		 * e.g. stored 0 becomes 1 with both volumes 0.
		 */
		public void onSound() {
			int saSound=PrefUtil.getIntPref("GuoDongLinkSound", 0);
			if(saSound<=0)
			{
				PrefUtil.setIntPref("GuoDongLinkSound", 1);
				soundOnButton.setVisible(false);
				soundOffButton.setVisible(true);
				AudioManager.setBackgroundVolume(0);
				AudioManager.setEffectVolume(0);
			}
			else
			{
				PrefUtil.setIntPref("GuoDongLinkSound", 0);
				soundOnButton.setVisible(true);
				soundOffButton.setVisible(false);
				AudioManager.setBackgroundVolume(1);
				AudioManager.setEffectVolume(1);
			}

		}
		
		@Override
		public boolean wyKeyDown(KeyEvent event) {
			// The back key is left unhandled, every other key is consumed
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return false;
			}
			return true;
		}

}
