// Stand-in for WiEngine's PageControl (the engine is native code in no registry): pages side by
// side, a horizontal drag turning one page; the control keeps the touches on its pages.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

public class PageControl extends Layer {
	public interface IPageControlCallback {
		void onPageChanged(int pageNumber, int pageCount);

		void onPagePositionChanged(int pageNumber, int pageCount, float positionXOffset);

		void onPageClicked(int pageNumber, int pageCount);
	}

	IPageControlCallback callback;
	DotPageIndicator indicator;
	float spacing;
	int page;

	public static PageControl make() {
		PageControl control = new PageControl();
		WYSize s = Director.getInstance().getWindowSize();
		control.setContentSize(s.width, s.height);
		return control;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setPageIndicator(DotPageIndicator indicator) {
		this.indicator = indicator;
	}

	public void setInitialPage(int page) {
		this.page = page;
		layout();
	}

	public void addPage(Node page) {
		addChild(page);
		layout();
	}

	/** Page i stands at (i - current page) times the width and spacing. */
	private void layout() {
		for (int i = 0; i < children.size(); i++)
			children.get(i).setPosition((i - page) * (width + spacing), 0);
	}

	void turn(int by) {
		int next = Math.max(0, Math.min(children.size() - 1, page + by));
		if (next != page) {
			page = next;
			layout();
			if (callback != null)
				callback.onPageChanged(page, children.size());
		}
	}
}
