// Stand-in for WiEngine's WYPoint (the engine is native code in no registry).
package com.wiyun.engine.types;

public class WYPoint {
	public float x, y;

	public WYPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
