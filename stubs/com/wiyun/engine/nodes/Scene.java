// Stand-in for WiEngine's Scene (the engine is native code in no registry).
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	public static Scene make() {
		return new Scene();
	}
}
