// Stand-in for WiEngine's ColorLayer (the engine is native code in no registry); it draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ColorLayer extends Layer {
	WYColor4B color;

	public static ColorLayer make(WYColor4B color) {
		ColorLayer layer = new ColorLayer();
		layer.color = color;
		return layer;
	}
}
