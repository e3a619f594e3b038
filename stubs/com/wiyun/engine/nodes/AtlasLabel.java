// Stand-in for WiEngine's AtlasLabel (the engine is native code in no registry): it keeps its text
// and the atlas that would draw it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Label {
	Texture2D texture;
	CharMap map;

	public static AtlasLabel make(String text, Texture2D texture, CharMap map) {
		AtlasLabel label = new AtlasLabel();
		label.text = text;
		label.texture = texture;
		label.map = map;
		return label;
	}
}
