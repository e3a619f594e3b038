// Stand-in for WiEngine's ResolutionIndependent (the engine is native code in no registry).
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

public class ResolutionIndependent {
	public static float resolveDp(float v) {
		return v * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}
}
