// Stand-in for WiEngine's Button (the engine is native code in no registry): sized by its normal
// node, a tap on it invokes its selector.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	TargetSelector selector;
	float clickScale = 1;

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target,
			String method) {
		return make(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			TargetSelector selector) {
		Button button = new Button();
		button.selector = selector;
		button.setContentSize(normal.width, normal.height);
		normal.setPosition(normal.width / 2, normal.height / 2);
		// Only the normal node becomes a child, so the selected, disabled and focused nodes are
		// dropped in this stub, unlike WiEngine's Button, which shows each in its state.
		button.addChild(normal);
		return button;
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}
}
