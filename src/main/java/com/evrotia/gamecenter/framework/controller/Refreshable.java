/*
 * Contract for objects that can be asked to refresh, with no argument or result.
 */
package com.evrotia.gamecenter.framework.controller;

public interface Refreshable {
	
	public void refresh();

}
