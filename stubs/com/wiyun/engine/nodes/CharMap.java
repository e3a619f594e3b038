// Stand-in for WiEngine's CharMap (the engine is native code in no registry): each char's rect in
// an atlas.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

public class CharMap {
	final Map<Character, WYRect> rects = new HashMap<Character, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c) {
		rects.put(c, rect);
	}

	public void autoRelease() {
	}
}
