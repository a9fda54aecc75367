/*
 * Relays the scroll-text result to the container's handler: the string array as message 2, or
 * message 1 on failure.
 */
package com.evrotia.gamecenter.privilegecenter;

/**
 * 
 * 类描述:特权滚动字符串回调
 */
final class ContainerStringsListener implements PrivilegeStringsListener {
	final PrivilegeCenterContainer container;

	ContainerStringsListener(PrivilegeCenterContainer container) {
		this.container = container;
	}

	@Override
	public final void onFailure() {
		container.handler.obtainMessage(1)
				.sendToTarget();
	}

	@Override
	public final void showScrollTexts(String[] strs) {
		// An empty array posts nothing, leaving the speaker row hidden or as it was.
		if (strs.length != 0) {
			container.handler.obtainMessage(
					2, strs)
					.sendToTarget();
		}
	}
}
