/*
 * Base for the Robolectric tests: launch runs MainActivity up to resumed, and touch turns a point
 * in the 480x800 window into view pixels and sends down and up events. idle advances the main
 * looper on which the engine's timers are posted, so the countdown moves only when a test idles.
 * find walks the running scene's tree depth first to fetch a scene or overlay by type, and finish
 * tears the activity down after each test.
 */
package com.galneza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.time.Duration;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game from MainActivity and plays it through its engine view, in window points. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	/**
	 * Robolectric's setup runs create, start and resume, so the menu is running on return.
	 */
	void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** Launches the game and starts level 1 from the level select. */
	MainScene play() {
		launch();
		// The first tap hits the menu's play button, the second the first level button of the page
		// the level select opens on.
		tap(240, 362);
		tap(120, 700);
		return find(MainScene.class);
	}

	@After
	public void finish() {
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/**
	 * Runs every task due within the span, each repeating one-second timer included; idle(0) runs
	 * only tasks already due.
	 */
	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * The finger goes down at x1 and lifts at x2 on one height, so x1 != x2 makes a horizontal
	 * swipe; y is flipped because window points grow upward, e.g. y 700 on an 800-pixel-high view
	 * is pixel 100.
	 */
	void touch(float x1, float x2, float y) {
		View v = activity.glSurfaceView;
		float sx = v.getWidth() / 480f, py = (800 - y) * v.getHeight() / 800f;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1 * sx, py, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2 * sx, py, 0));
		// Runs whatever the events left due on the main looper before the test looks at the
		// result.
		idle(0);
	}

	void tap(float x, float y) {
		touch(x, x, y);
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The first node of the type in the running scene. */
	static <T> T find(Class<T> type) {
		return find(Director.getInstance().getRunningScene(), type);
	}

	/**
	 * Depth first in child order, so a node's first match comes before any in later siblings.
	 */
	static <T> T find(Node node, Class<T> type) {
		if (type.isInstance(node))
			return type.cast(node);
		for (Node child : node.getChildren()) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}
}
