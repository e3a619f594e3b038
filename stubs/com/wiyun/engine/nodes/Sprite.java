// Stand-in for WiEngine's Sprite (the engine is native code in no registry): sized by its texture,
// it draws nothing.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	Texture2D texture;
	boolean autoFit, blend;

	public static Sprite make(Texture2D texture) {
		Sprite sprite = new Sprite();
		sprite.texture = texture;
		sprite.setContentSize(texture.getWidth(), texture.getHeight());
		return sprite;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setBlend(boolean blend) {
		this.blend = blend;
	}
}
