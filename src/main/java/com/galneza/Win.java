/*
 * Builds a result overlay layer with three star slots, score and bonus digit labels, and restart,
 * menu and continue buttons. A caller fills it through showResult, which lights a number of stars
 * and writes both numbers into atlas labels drawn from one digit sheet. Each button clears
 * MainScene.resultShown, hides the layer and replaces the running scene. Restart rebuilds
 * MainScene at MainScene.level, continue uses the next level, and menu goes back to a new
 * MainMenu.
 */
package com.galneza;

import com.tracker.SessionTracker;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public class Win extends Layer {
	Button restartButton = null;
	Button continueButton = null;
	Button menuButton = null;
	AtlasLabel scoreLB = null;
	AtlasLabel bonusLB = null;
	/**
	 * Filled star sprites drawn over the three empty slots at the same positions; showResult
	 * toggles them, and until it runs all three are visible.
	 */
	Sprite s1 = null;
	Sprite s2 = null;
	Sprite s3 = null;
	public Win() {
		WYSize winSize = Director.getInstance().getWindowSize();
		Sprite bg = Sprite.make(Texture2D.make("tdmtm.png"));
		bg.setPosition(winSize.width / 2, winSize.height / 2);
		bg.autoRelease();
		bg.setContentSize(winSize.width, winSize.height);
		bg.setAutoFit(true);
		bg.setBlend(true);
		// Z-order -10 keeps the backdrop below the stars, labels and buttons.
		addChild(bg, -10);
		Sprite title = Sprite.make(Texture2D.make("cyfaecfd.png"));
		title.setPosition(winSize.width / 2, 662);
		addChild(title);

		// Empty star slots at x 117, 240 and 363, 123 apart, always visible under the s1 to s3
		// overlays.
		Sprite xing1 = Sprite.make(Texture2D.make("zf8ze.png"));
		xing1.setPosition(117, 537);
		addChild(xing1);
		Sprite xing2 = Sprite.make(Texture2D.make("zf8ze.png"));
		xing2.setPosition(240, 537);
		addChild(xing2);
		Sprite xing3 = Sprite.make(Texture2D.make("zf8ze.png"));
		xing3.setPosition(363, 537);
		addChild(xing3);

		s1 = Sprite.make(Texture2D.make("buhjo.png"));
		s1.setPosition(117, 537);
		addChild(s1);
		s2 = Sprite.make(Texture2D.make("buhjo.png"));
		s2.setPosition(240, 537);
		addChild(s2);
		s3 = Sprite.make(Texture2D.make("buhjo.png"));
		s3.setPosition(363, 537);
		addChild(s3);

		Sprite scoreTitle = Sprite.make(Texture2D.make("h9ydy3lhq.png"));
		scoreTitle.setPosition(155, 457);
		addChild(scoreTitle);
		Sprite bonusTitle = Sprite.make(Texture2D.make("fbaulszmt.png"));
		bonusTitle.setPosition(158, 388);
		addChild(bonusTitle);

		restartButton = Button.make( Sprite.make(Texture2D.make("b6dcy.png")),
                Sprite.make(Texture2D.make("b6dcy.png")),
                Sprite.make(Texture2D.make("b6dcy.png")),
                Sprite.make(Texture2D.make("b6dcy.png")),
                this, "onRestart");
        restartButton.setClickScale(1.1f);
        // Restart sits 148 left of centre, continue 148 right of centre and menu at centre, all at
        // y 300; on a window 480 wide that puts them at x 92, 388 and 240.
        restartButton.setPosition(winSize.width / 2 - 148, 300);
        addChild(restartButton);

        continueButton = Button.make(
                Sprite.make(Texture2D.make("bokn.png")),
                Sprite.make(Texture2D.make("bokn.png")),
                Sprite.make(Texture2D.make("bokn.png")),
                Sprite.make(Texture2D.make("bokn.png")),
                this, "onContinue");
        continueButton.setClickScale(1.1f);
        continueButton.setPosition(winSize.width / 2 + 148, 300);
        addChild(continueButton);

        menuButton = Button.make( Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                Sprite.make( Texture2D.make("mcxt.png")),
                this, "onMenu");
        menuButton.setClickScale(1.1f);
        menuButton.setPosition(winSize.width / 2, 300);
        addChild(menuButton);

		// Maps each digit to its rectangle in the omtw2amm.png sheet, laid left to right and 27 dp
		// tall; for example '1' starts at 26 dp and is 14 dp wide, ending at 40 dp, and '2' starts
		// at 44 dp. Only the digits 0 to 9 are mapped.
		CharMap cm = CharMap.make();
		cm.autoRelease();
		cm.mapChar(WYRect.make(3, 0, ResolutionIndependent.resolveDp(17),
				ResolutionIndependent.resolveDp(27)), '0');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(26), 0,
				ResolutionIndependent.resolveDp(14),
				ResolutionIndependent.resolveDp(27)), '1');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(44), 0,
				ResolutionIndependent.resolveDp(19),
				ResolutionIndependent.resolveDp(27)), '2');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '3');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(87), 0,
				ResolutionIndependent.resolveDp(17),
				ResolutionIndependent.resolveDp(27)), '4');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(107), 0,
				ResolutionIndependent.resolveDp(19),
				ResolutionIndependent.resolveDp(27)), '5');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(129), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '6');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(150), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '7');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(171), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '8');
		cm.mapChar(WYRect.make(ResolutionIndependent.resolveDp(191), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '9');


		Texture2D texture = Texture2D.make("omtw2amm.png");
		// The score label shows 0 until showResult sets it.
		scoreLB = AtlasLabel.make("0", texture, cm);
		scoreLB.setPosition(330, 455);
		addChild(scoreLB);

		// A second map with the same rectangles backs the bonus label, so each label holds its own
		// CharMap.
		CharMap cm2 = CharMap.make();
		cm2.autoRelease();
		cm2.mapChar(WYRect.make(3, 0, ResolutionIndependent.resolveDp(17),
				ResolutionIndependent.resolveDp(27)), '0');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(26), 0,
				ResolutionIndependent.resolveDp(14),
				ResolutionIndependent.resolveDp(27)), '1');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(44), 0,
				ResolutionIndependent.resolveDp(19),
				ResolutionIndependent.resolveDp(27)), '2');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '3');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(87), 0,
				ResolutionIndependent.resolveDp(17),
				ResolutionIndependent.resolveDp(27)), '4');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(107), 0,
				ResolutionIndependent.resolveDp(19),
				ResolutionIndependent.resolveDp(27)), '5');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(129), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '6');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(150), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '7');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(171), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '8');
		cm2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(191), 0,
				ResolutionIndependent.resolveDp(18),
				ResolutionIndependent.resolveDp(27)), '9');


		Texture2D texture2 = Texture2D.make("omtw2amm.png");
		// Shows 99999 until showResult replaces it.
		bonusLB = AtlasLabel.make("99999", texture2, cm2);
		bonusLB.setPosition(330, 385);
		addChild(bonusLB);
	}

	/**
	 * All three stars are hidden first, so a lower count shown after a higher one leaves no stale
	 * star lit; the switch then lights the first star sprites. Example: star 2 shows s1 and s2 and
	 * leaves s3 hidden, while 0 or any value above 3 matches no case and leaves all hidden. Score
	 * and bonus are written in decimal, so 1250 becomes the text 1250.
	 */
	public void showResult(int star,int score,int bonus){
		s1.setVisible(false);
		s2.setVisible(false);
		s3.setVisible(false);
		switch(star){
		case 1:s1.setVisible(true);break;
		case 2:s1.setVisible(true);s2.setVisible(true);break;
		case 3:s1.setVisible(true);s2.setVisible(true);s3.setVisible(true);break;
		}
		scoreLB.setText(String.valueOf(score));
		bonusLB.setText(String.valueOf(bonus));
	}

	/**
	 * This matches onRestart except that it resumes the UI and builds MainScene with
	 * MainScene.level + 1 instead of level.
	 */
	public void onContinue(){
		SessionTracker.startSession();
		SessionTracker.refreshSession();
		Director.getInstance().resumeUI();
		// MainScene.resultShown is cleared on every exit from this overlay, before the new scene
		// replaces the current one.
		MainScene.resultShown = false;
        setVisible(false);
		Scene s = Scene.make();
		// The level is read when the button is pressed; with MainScene.level at 4 this builds
		// MainScene(5).
		s.addChild(new MainScene(MainScene.level + 1), 0);
		Director.getInstance().replaceScene(s);
	}

	/**
	 * Resumes the Director UI before replacing the scene; the new MainMenu restarts the background
	 * music and preloads the effects again.
	 */
	public void onMenu(){
        Director.getInstance().resumeUI();
        MainScene.resultShown = false;
        setVisible(false);
		Scene s = Scene.make();
		s.addChild(new MainMenu(), 0);
		Director.getInstance().replaceScene(s);
	}

	/**
	 * Starts a fresh tracker session and replaces the running scene with a new MainScene at the
	 * unchanged MainScene.level.
	 */
	public void onRestart(){
		SessionTracker.startSession();
		SessionTracker.refreshSession();
		MainScene.resultShown = false;
        setVisible(false);
		Scene s = Scene.make();
		s.addChild(new MainScene(MainScene.level), 0);
		Director.getInstance().replaceScene(s);
	}
}
