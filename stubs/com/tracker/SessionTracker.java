// Stand-in for the session tracker (com.tracker), an outside service that can't be had here: it
// counts the calls it is told of, and leaving the game finishes the activity it was given.
package com.tracker;

import android.app.Activity;
import android.content.Context;

public class SessionTracker {
	static Activity activity;
	public static int sessions, refreshes, levelStarts, sceneReplacements;

	public static void init(Context context) {
		activity = (Activity) context;
	}

	public static void startSession() {
		sessions++;
	}

	public static void refreshSession() {
		refreshes++;
	}

	public static void onLevelStart() {
		levelStarts++;
	}

	public static void onSceneReplaced() {
		sceneReplacements++;
	}

	public static void exit() {
		activity.finish();
	}

	public static void handleBack() {
		activity.finish();
	}
}
