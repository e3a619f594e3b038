// Stand-in for WiEngine's Director (the engine is native code in no registry): it runs the scene
// stack, hands the view's taps, drags and keys to the running scene, and tells its listeners of
// the surface and of pauses. It renders nothing.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int w, int h);

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();
	}

	private static Director instance;
	final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	final List<Scene> scenes = new ArrayList<Scene>();
	Context context;
	WYSize baseSize, surfaceSize;
	int scaleMode;
	boolean displayFPS, paused, uiPaused;

	public static Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void setDisplayFPS(boolean display) {
		displayFPS = display;
	}

	public void setScaleMode(int mode) {
		scaleMode = mode;
	}

	public void setBaseSize(int width, int height) {
		baseSize = new WYSize(width, height);
	}

	/** In scale mode 1 the window is the base size, whatever the surface's size. */
	public WYSize getWindowSize() {
		return scaleMode == 1 ? baseSize : surfaceSize;
	}

	/** From the surface's pixels, y down, to window coordinates, y up. */
	public WYPoint convertToGL(float x, float y) {
		WYSize s = getWindowSize();
		return new WYPoint(x * s.width / surfaceSize.width, s.height - y * s.height / surfaceSize.height);
	}

	public void surfaceChanged(int width, int height) {
		boolean created = surfaceSize == null;
		surfaceSize = new WYSize(width, height);
		for (IDirectorLifecycleListener listener : listeners) {
			if (created)
				listener.onSurfaceCreated();
			listener.onSurfaceChanged(width, height);
		}
	}

	public void runWithScene(Scene scene) {
		scenes.add(scene);
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
	}

	public void replaceScene(Scene scene) {
		scenes.set(scenes.size() - 1, scene);
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener listener : listeners)
			listener.onDirectorPaused();
	}

	public void resume() {
		paused = false;
		for (IDirectorLifecycleListener listener : listeners)
			listener.onDirectorResumed();
	}

	public void pauseUI() {
		uiPaused = true;
	}

	public void resumeUI() {
		uiPaused = false;
	}

	public void end() {
		scenes.clear();
		for (IDirectorLifecycleListener listener : listeners)
			listener.onDirectorEnded();
		instance = null;
	}

	Node root(Node node) {
		while (node.parent != null)
			node = node.parent;
		return node;
	}

	boolean isTicking(Node node) {
		return !paused && !uiPaused && root(node) == getRunningScene();
	}

	/** The visible nodes of the running scene in drawing order; a page control keeps its pages. */
	private List<Node> visibleNodes(Node node, List<Node> nodes) {
		if (node != null && node.visible) {
			nodes.add(node);
			if (!(node instanceof PageControl))
				for (Node child : node.children)
					visibleNodes(child, nodes);
		}
		return nodes;
	}

	/** The topmost button under the tap invokes its selector, then each gesture layer is told. */
	public void tap(MotionEvent event) {
		List<Node> nodes = visibleNodes(getRunningScene(), new ArrayList<Node>());
		WYPoint p = convertToGL(event.getX(), event.getY());
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (nodes.get(i) instanceof Button && nodes.get(i).hitTest(p.x, p.y)) {
				((Button) nodes.get(i)).selector.invoke();
				break;
			}
		}
		for (Node node : nodes)
			if (node instanceof Layer && ((Layer) node).gestureEnabled)
				((Layer) node).onSingleTapUp(event);
	}

	/** A drag to the left over a page control shows its next page, one to the right the last. */
	public void drag(float x, float y, float dx) {
		WYPoint p = convertToGL(x, y);
		for (Node node : visibleNodes(getRunningScene(), new ArrayList<Node>()))
			if (node instanceof PageControl && node.hitTest(p.x, p.y))
				((PageControl) node).turn(dx < 0 ? 1 : -1);
	}

	/** Layers are asked topmost first until one takes the key. */
	public boolean keyDown(KeyEvent event) {
		List<Node> nodes = visibleNodes(getRunningScene(), new ArrayList<Node>());
		for (int i = nodes.size() - 1; i >= 0; i--)
			if (nodes.get(i) instanceof Layer && ((Layer) nodes.get(i)).wyKeyDown(event))
				return true;
		return false;
	}
}
