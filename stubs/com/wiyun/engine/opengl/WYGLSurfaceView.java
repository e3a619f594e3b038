// Stand-in for WiEngine's WYGLSurfaceView (the engine is native code in no registry): a plain view
// in place of the GL view. Its size, taps, drags and keys go to the Director.
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

public class WYGLSurfaceView extends View {
	private static final float SLOP = 10;
	private float downX, downY;

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		Director.getInstance().setContext(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Director.getInstance().surfaceChanged(w, h);
	}

	/** Down and up close together make a tap; a longer, mostly horizontal move is a drag. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX, dy = event.getY() - downY;
			if (Math.abs(dx) < SLOP && Math.abs(dy) < SLOP)
				Director.getInstance().tap(event);
			else if (Math.abs(dx) > Math.abs(dy))
				Director.getInstance().drag(downX, downY, dx);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return Director.getInstance().keyDown(event);
	}
}
