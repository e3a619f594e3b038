// Stand-in for WiEngine's TargetSelector (the engine is native code in no registry): it calls the
// target's public method named by "name", "name(int)" or "name(float)" with the given arguments.
package com.wiyun.engine.utils;

public class TargetSelector {
	final Object target;
	final String selector;
	final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.selector = selector;
		this.args = args;
	}

	public void invoke() {
		int open = selector.indexOf('(');
		String[] params = open < 0 ? new String[0]
				: selector.substring(open + 1, selector.length() - 1).split(",");
		Class<?>[] types = new Class<?>[params.length];
		for (int i = 0; i < params.length; i++)
			types[i] = params[i].trim().equals("int") ? int.class : float.class;
		try {
			target.getClass().getMethod(open < 0 ? selector : selector.substring(0, open), types)
					.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
