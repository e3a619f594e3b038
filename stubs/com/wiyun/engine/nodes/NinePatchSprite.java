// Stand-in for WiEngine's NinePatchSprite (the engine is native code in no registry): sized by its
// rect until set, it draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Node {
	Texture2D texture;

	public static NinePatchSprite make(Texture2D texture, WYRect rect) {
		NinePatchSprite sprite = new NinePatchSprite();
		sprite.texture = texture;
		sprite.setContentSize(rect.width, rect.height);
		return sprite;
	}

	public Texture2D getTexture() {
		return texture;
	}
}
