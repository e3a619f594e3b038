// Stand-in for WiEngine's Texture2D (the engine is native code in no registry): it reads the
// image's size from the game's assets and uploads nothing; a missing image fails.
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	final String name;
	int width, height;

	private Texture2D(String name) {
		this.name = name;
	}

	public static Texture2D make(String name) {
		Texture2D texture = new Texture2D(name);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = Director.getInstance().getContext().getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		texture.width = options.outWidth;
		texture.height = options.outHeight;
		return texture;
	}

	public String getName() {
		return name;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
