// Stand-in for WiEngine's Node (the engine is native code in no registry): it keeps the scene tree,
// positions, sizes and timers, and draws nothing.
package com.wiyun.engine.nodes;

import android.os.Handler;
import android.os.Looper;

import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Node {
	Node parent;
	final List<Node> children = new ArrayList<Node>();
	final Set<TargetSelector> timers = new HashSet<TargetSelector>();
	int zOrder, tag, touchPriority;
	float x, y, width, height, anchorX = 0.5f, anchorY = 0.5f;
	boolean visible = true;

	public void addChild(Node child) {
		addChild(child, 0);
	}

	/** Children stay in z order, a child added later drawing over earlier ones of the same z. */
	public void addChild(Node child, int z) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		child.parent = this;
		child.zOrder = z;
		children.add(i, child);
	}

	/**
	 * The cleanup flag is ignored in this stub, while in WiEngine true also stops the child's
	 * timers; here a removed node's timers end once it has left the scene stack.
	 */
	public void removeChild(Node child, boolean cleanup) {
		children.remove(child);
		child.parent = null;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public void autoRelease() {
	}

	/** The window point of this node's bottom-left corner, through its parents' positions. */
	float originX() {
		return (parent == null ? 0 : parent.originX()) + x - anchorX * width;
	}

	float originY() {
		return (parent == null ? 0 : parent.originY()) + y - anchorY * height;
	}

	public boolean hitTest(float x, float y) {
		float left = originX(), bottom = originY();
		return x >= left && x < left + width && y >= bottom && y < bottom + height;
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		start(selector, delay, false);
	}

	public void schedule(TargetSelector selector, float interval) {
		start(selector, interval, true);
	}

	public void unschedule(TargetSelector selector) {
		timers.remove(selector);
	}

	/**
	 * Fires on the main looper while this node is in the running scene and the Director runs; it
	 * ends once the node has left the scene stack.
	 */
	private void start(final TargetSelector selector, final float interval, final boolean repeat) {
		timers.add(selector);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			boolean entered;

			public void run() {
				Director director = Director.getInstance();
				boolean held = director.scenes.contains(director.root(Node.this));
				entered |= held;
				if (entered && !held)
					timers.remove(selector);
				if (!timers.contains(selector))
					return;
				if (director.isTicking(Node.this)) {
					selector.invoke();
					if (!repeat) {
						timers.remove(selector);
						return;
					}
				}
				handler.postDelayed(this, (long) (interval * 1000));
			}
		}, (long) (interval * 1000));
	}
}
