/*
 * Shows a paged level-select screen: six pages in a PageControl hold levels 1 to 105, 18 per page
 * and 15 on the last. For each level, buildLevelPage reads the stored int "GuoDongLinkXing"+n.
 * States 0 to 3 pick a button texture, add a number label and bind the tap to onXuanGuan(n), while
 * state 11 shows a lock button bound to "onXuanGuanSuo" with no label. Non-locked buttons are also
 * kept in levelButtons, so onSingleTapUp can hit-test them itself. onXuanGuan starts the level in
 * a fresh MainScene, and the back key returns to MainMenu.
 */
package com.galneza;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tracker.SessionTracker;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageControl.IPageControlCallback;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;


public class selectMap extends Scene implements IPageControlCallback {

	Sprite background = null;
	PageControl pageControl;
	/**
	 * Holds only non-locked level buttons, each tagged with its level number. onSingleTapUp scans
	 * this list.
	 */
	ArrayList<Button> levelButtons = new ArrayList<Button>();

	/**
	 * Converts a dp value for this device's resolution. Sizes and atlas rectangles go through it,
	 * while most positions below are raw numbers.
	 */
	private float toDp(float v) {
		return ResolutionIndependent.resolveDp(v);

	}

	public selectMap() {

		// Lets the scene receive gesture callbacks such as onSingleTapUp.
		setGestureEnabled(true);

		final WYSize s = Director.getInstance().getWindowSize();

		background = Sprite.make(Texture2D.make("0azxj5.jpg"));
		background.setPosition(s.width / 2, s.height / 2);
		background.autoRelease();
		background.setContentSize(s.width, s.height);
		background.setAutoFit(true);
		addChild(background, -10);

		pageControl = PageControl.make();
		pageControl.setCallback(this);
		pageControl.setPageSpacing(toDp(10));
		// Page 0 is the fallback when the loop below finds no match.
		pageControl.setInitialPage(0);
		pageControl.setTouchPriority(0);
		pageControl.setPosition(0, 0);
		addChild(pageControl);
		
		Label lbPlay = Label.make("Hello one");
		lbPlay.setPosition(200, 200);
		
		//1-18
		ColorLayer clr1 = buildLevelPage(1, 18);
		pageControl.addPage(clr1);
		//19-36
		ColorLayer clr2 = buildLevelPage(19, 18);
		pageControl.addPage(clr2);
		//37-54
		ColorLayer clr3 = buildLevelPage(37, 18);
		pageControl.addPage(clr3);
		//55-72
		ColorLayer clr4 = buildLevelPage(55, 18);
		pageControl.addPage(clr4);
		//73-90
		ColorLayer clr5 = buildLevelPage(73, 18);
		pageControl.addPage(clr5);
		//91-105
		ColorLayer clr6 = buildLevelPage(91, 15);
		pageControl.addPage(clr6);
		
		
		// Open on the page of the first level whose stored value is 0
		for (int i=1;i<130;i++)
		{
			// A level with no stored value reads as 0 here, while buildLevelPage treats a missing
			// value as locked for every level but 1. So the first never-stored level also picks
			// the page. With levels 1 to 20 stored as non-zero, i reaches 21 and the page is
			// (21-1)/18 = 1. If no level up to 129 reads 0, page 0 stays.
			int state=PrefUtil.getIntPref("GuoDongLinkXing"+i, 0);
			
			if(state==0)
			{
				// Pages hold 18 levels each: level 18 gives page 0 and level 37 gives page 2.
				int page=(i-1)/18;

				pageControl.setInitialPage(page);
				
				// ends the loop
				i=200;
			}


		}
		
		
		// The two textures are handed to the dot indicator that the PageControl drives, placed
		// centred near the top edge.
		DotPageIndicator indicator = DotPageIndicator.make(Texture2D.make("qqmxj.png"),
				Texture2D.make("lgqk0q6c8oclkih.png"));
		indicator.setPosition(s.width / 2, toDp(s.height - 20));
		pageControl.setPageIndicator(indicator);
	}

	/**
	 * Builds one window-sized page with a 3-column grid for levels xi to xi+numLevels-1, e.g. xi
	 * 19 with 18 levels covers 19 to 36.
	 */
	private ColorLayer buildLevelPage(int xi, int numLevels) {

		final WYSize s = Director.getInstance().getWindowSize();

		// Alpha 0 makes this colour layer fully transparent, so only the scene background shows
		// behind the buttons.
		ColorLayer pageLayer = ColorLayer.make(new WYColor4B(255, 200, 0, 0));
		pageLayer.setContentSize(s.width, s.height);

		int numColumns = 3;

		String filenameTileComplete = "rqyt2tpqzlq.png";
		int row, column;
		
		// The CharMap ties each digit to its rectangle in the number atlas. One map and one atlas
		// texture are built per page and shared by all of that page's labels.
		CharMap map2 = CharMap.make();
		map2.autoRelease();
		

		int buttonSize=116;
		
		// Glyphs of the digits 0-9 in the number atlas
		map2.mapChar(WYRect.make(0, 0, toDp(29), toDp(43)), '0');
		map2.mapChar(WYRect.make(toDp(29), 0, toDp(22), toDp(43)), '1');
		map2.mapChar(WYRect.make(toDp(51), 0, toDp(28), toDp(43)), '2');
		map2.mapChar(WYRect.make(toDp(79), 0, toDp(28), toDp(43)), '3');
		map2.mapChar(WYRect.make(toDp(107), 0, toDp(29), toDp(43)), '4');
		map2.mapChar(WYRect.make(toDp(136), 0, toDp(29), toDp(43)), '5');
		map2.mapChar(WYRect.make(toDp(164), 0, toDp(29), toDp(43)), '6');
		map2.mapChar(WYRect.make(toDp(193), 0, toDp(24), toDp(43)), '7');
		map2.mapChar(WYRect.make(toDp(218), 0, toDp(29), toDp(43)), '8');
		map2.mapChar(WYRect.make(toDp(247), 0, toDp(28), toDp(43)), '9');
		
		Texture2D atlas2 = Texture2D.make(filenameTileComplete);

		for (int j = 1; j < numLevels + 1; j++) {

			// Turns the 1-based index j into a 1-based row and column. For j = 5, row is (5-1)/3 =
			// 1, column is 5 - 3 = 2, then row becomes 2, so the button lands at x 240 and y 10 +
			// height - 220.
			row = ((j - 1) / numColumns);

			column = (j - row * numColumns);

			row += 1;

			NinePatchSprite buttonBase;
			NinePatchSprite buttonPress;

			int state=0;
			
			// Level 1 defaults to unlocked (0), every other level to locked (11)
			if(j<2&&xi<3)
			{
				// Only j 1 on the page starting at xi 1 passes this test, since the other pages
				// start at 19 or later.
				state=PrefUtil.getIntPref("GuoDongLinkXing"+(xi+j-1), 0);
			}
			else
			{
				state=PrefUtil.getIntPref("GuoDongLinkXing"+(xi+j-1), 11);
			}
			
			if(xi+j-1>1)
			{
				PrefUtil.getIntPref("GuoDongLinkXing"+(xi+j-2), 11);
			}
			
			Log.e("Touch", "XX:"+ state);
			
			Button bu=null;
			// States 0 to 3 differ only in texture. Each builds a normal and a pressed nine-patch
			// of toDp(116) by toDp(108) from the same image and binds the tap to onXuanGuan with
			// this level's number.
			if(state==0)
			{
				buttonBase = NinePatchSprite.make(Texture2D.make("oqiqh.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				
				buttonPress = NinePatchSprite.make(Texture2D.make("oqiqh.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				buttonBase
				.setContentSize(toDp(buttonSize), toDp(108));
				buttonPress
						.setContentSize(toDp(buttonSize), toDp(108));
				
				bu=Button
						.make(buttonBase, buttonPress,null,null,
								new TargetSelector(this, "onXuanGuan(int)", new Object[] { xi+j-1 }));
			}
			
			if(state==1)
			{
				buttonBase = NinePatchSprite.make(Texture2D.make("xs5ci.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				
				buttonPress = NinePatchSprite.make(Texture2D.make("xs5ci.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				buttonBase
				.setContentSize(toDp(buttonSize), toDp(108));
				buttonPress
						.setContentSize(toDp(buttonSize), toDp(108));
				
				bu=Button
						.make(buttonBase, buttonPress,null,null,
								new TargetSelector(this, "onXuanGuan(int)", new Object[] { xi+j-1 }));
			}
			if(state==2)
			{
				buttonBase = NinePatchSprite.make(Texture2D.make("xligf.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				
				buttonPress = NinePatchSprite.make(Texture2D.make("xligf.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				buttonBase
				.setContentSize(toDp(buttonSize), toDp(108));
				buttonPress
						.setContentSize(toDp(buttonSize), toDp(108));
				
				bu=Button
						.make(buttonBase, buttonPress,null,null,
								new TargetSelector(this, "onXuanGuan(int)", new Object[] { xi+j-1 }));
			}
			if(state==3)
			{
				buttonBase = NinePatchSprite.make(Texture2D.make("vdsqh.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				
				buttonPress = NinePatchSprite.make(Texture2D.make("vdsqh.png"),WYRect.make(toDp(0), toDp(0),
				toDp(buttonSize),toDp( 108)));
				buttonBase
				.setContentSize(toDp(buttonSize), toDp(108));
				buttonPress
						.setContentSize(toDp(buttonSize), toDp(108));
				
				bu=Button
						.make(buttonBase, buttonPress,null,null,
								new TargetSelector(this, "onXuanGuan(int)", new Object[] { xi+j-1 }));
			}

			if(state==11)
			{
				// Locked levels get a plain image button bound to "onXuanGuanSuo" by name. They
				// get no tag, stay out of levelButtons and get no label.
				bu=Button
						.make(Sprite.make(Texture2D.make("tyc.png")),
						Sprite.make(Texture2D.make("tyc.png")),
						Sprite.make(Texture2D.make("tyc.png")),
						Sprite.make(Texture2D.make("tyc.png")), this,
						"onXuanGuanSuo");
				
			}
			else
			{
			
				// The tag carries the level number that onSingleTapUp hands to onXuanGuan.
				bu.setTag(xi+j-1);
				levelButtons.add(bu);
			}
			
			Log.e("Touch", "XX:"+ state);
			
			bu.setTouchPriority(-1);
			
			// Columns fall at x 120, 240 and 360. Rows step down by 110, with row 1 at y height -
			// 100.
			bu.setPosition(column * 120, 10 + (s.height - row * 110));
			
			pageLayer.addChild(bu);
			
			if(state !=11) {AtlasLabel label;
			

			label = AtlasLabel.make(String.valueOf(xi+j-1),
						atlas2, map2);

			// Anchor 0,0 makes the position set below the label's lower-left corner.
			label.setAnchor(0, 0);
			
			// The left shift grows with the digit count, so wider numbers start further left of
			// the button's position: level 7 shifts 14, level 42 shifts 24 and level 105 shifts
			// 36.
			if(xi+j-1<10)
			{
				label.setPosition(bu.getPositionX() - 14,
						bu.getPositionY() - 5);
			}
			else if(xi+j-1<100)
			{
				label.setPosition(bu.getPositionX() - 24,
						bu.getPositionY() - 5);
			}
			else
			{
				label.setPosition(bu.getPositionX() - 36,
						bu.getPositionY() - 5);
			}

			pageLayer.addChild(label);}
			
		}

		return pageLayer;
	}

	/**
	 * Page changes need no handling here; the callback interface requires these three methods.
	 */
	@Override
	public void onPageChanged(int pageNumber, int pageCount) {

	}

	@Override
	public void onPagePositionChanged(int pageNumber, int pageCount, float positionXOffset) {

	}

	@Override
	public void onPageClicked(int pageNumber, int pageCount) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		Log.e("Touch", "onSingleTapUp");
		float x = event.getX();
		float y = event.getY();
		// convertToGL maps the Android touch point into the coordinate space the buttons are
		// positioned in, so hitTest compares like with like.
		WYPoint point = Director.getInstance().convertToGL(x, y);
		
		// Each non-locked button under the point starts its level through its tag. Locked buttons
		// are not in the list, so this path ignores taps on them. The tap is reported handled
		// either way.
		for (Button button : levelButtons) {

			if (button.hitTest(point.x, point.y)) {
				onXuanGuan(button.getTag());
				Log.e("Touch", "Tag:"+ button.getTag());
			}

		}
		
		
		return true;
	}
	
	
	
	/**
	 * Builds a new Scene holding a MainScene for level xi and clears the static pause flag, which
	 * ZanTing also clears. It then replaces the running scene and reports the level start and the
	 * scene change to SessionTracker.
	 */
	public void onXuanGuan(int xi) {
				Scene s=Scene.make();
				MainScene play = new MainScene(xi);
				MainScene.paused=false;
				
				s.addChild(play);
				Director.getInstance().replaceScene(s);
		
				SessionTracker.onLevelStart();
				SessionTracker.onSceneReplaced();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		// Every key is consumed, back included, since both paths return true.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Back returns to the main menu
			Scene S=Scene.make();
			
			S.addChild(new MainMenu(), 0);
			
			Director.getInstance().replaceScene(S);
			
			
			return true;
		}
		return true;
	}	
	

}
