// Stand-in for WiEngine's Layer (the engine is native code in no registry): a node that takes
// keys and, once enabled, tap gestures.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {
	boolean gestureEnabled;

	public Layer() {
		setAnchor(0, 0);
	}

	public void setGestureEnabled(boolean enabled) {
		gestureEnabled = enabled;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
