/*
 * Checks the level select reached from the menu: which levels are open and how they look, the page
 * it opens on, page turns by swipe, starting a level and the back key. Levels open through
 * GuoDongLinkXingN prefs; level 1 is open with none set, and the tap at (120, 700) hits the first
 * button of the page on show.
 */
package com.galneza;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SelectMapTest extends GameTest {
	@Test
	public void playOpensTheLevelSelect() {
		launch();
		tap(240, 362);
		assertNotNull(find(selectMap.class));
	}

	@Test
	public void openLevelsShowTheirNumberAndStarsLockedOnesNoNumber() {
		launch();
		// Levels 2 to 4 get 1, 2 and 3 stars; level 1 stays unset and the rest stay locked.
		PrefUtil.setIntPref("GuoDongLinkXing2", 1);
		PrefUtil.setIntPref("GuoDongLinkXing3", 2);
		PrefUtil.setIntPref("GuoDongLinkXing4", 3);
		tap(240, 362);
		selectMap map = find(selectMap.class);
		List<String> looks = new ArrayList<String>(), numbers = new ArrayList<String>();
		List<Integer> perPage = new ArrayList<Integer>();
		// Counts the buttons on each page and collects the number labels, which only open levels
		// carry.
		for (Node page : map.pageControl.getChildren()) {
			int buttons = 0;
			for (Node node : page.getChildren()) {
				if (node instanceof AtlasLabel)
					numbers.add(((AtlasLabel) node).getText());
				if (node instanceof Button)
					buttons++;
			}
			perPage.add(buttons);
		}
		// levelButtons holds just the open levels' buttons; each one's first child is its
		// background.
		for (Object button : map.levelButtons)
			looks.add(((NinePatchSprite) ((Button) button).getChildren().get(0)).getTexture().getName());
		// 105 levels on six pages of 18, the last holding 15.
		assertEquals(Arrays.asList(18, 18, 18, 18, 18, 15), perPage);
		assertEquals(Arrays.asList("1", "2", "3", "4"), numbers);
		// No stars and 1, 2 or 3 stars each give a different background.
		assertEquals(Arrays.asList("oqiqh.png", "xs5ci.png", "xligf.png", "vdsqh.png"), looks);
	}

	@Test
	public void opensOnThePageOfTheFirstOpenLevel() {
		launch();
		// Levels 1 to 36 fill the first two pages, so level 37, open with no stars, starts the
		// third page, which the select opens on.
		for (int i = 1; i <= 36; i++)
			PrefUtil.setIntPref("GuoDongLinkXing" + i, 1);
		PrefUtil.setIntPref("GuoDongLinkXing37", 0);
		tap(240, 362);
		tap(120, 700);
		assertEquals(37, MainScene.level);
	}

	@Test
	public void swipesTurnThePages() {
		launch();
		// With level 1 on show, two left swipes turn to page 3 and one right swipe back to page 2,
		// whose first button is level 19.
		PrefUtil.setIntPref("GuoDongLinkXing19", 0);
		tap(240, 362);
		touch(400, 100, 400);
		touch(400, 100, 400);
		touch(100, 400, 400);
		tap(120, 700);
		assertEquals(19, MainScene.level);
	}

	@Test
	public void tapStartsAnOpenLevelNotALockedOne() {
		launch();
		tap(240, 362);
		// Every level but 1 is locked, so the button at x 240 starts nothing.
		tap(240, 700);
		assertNotNull(find(selectMap.class));
		tap(120, 700);
		assertNotNull(find(MainScene.class));
		assertEquals(1, MainScene.level);
	}

	@Test
	public void backKeyReturnsToTheMenu() {
		launch();
		tap(240, 362);
		key(KeyEvent.KEYCODE_BACK);
		// On the level select, back returns to the menu instead of finishing the activity.
		assertNotNull(find(MainMenu.class));
		assertFalse(activity.isFinishing());
	}
}
