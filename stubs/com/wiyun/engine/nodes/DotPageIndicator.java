// Stand-in for WiEngine's DotPageIndicator (the engine is native code in no registry); it draws
// nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class DotPageIndicator extends Node {
	Texture2D dot, selectedDot;

	public static DotPageIndicator make(Texture2D dot, Texture2D selectedDot) {
		DotPageIndicator indicator = new DotPageIndicator();
		indicator.dot = dot;
		indicator.selectedDot = selectedDot;
		return indicator;
	}
}
