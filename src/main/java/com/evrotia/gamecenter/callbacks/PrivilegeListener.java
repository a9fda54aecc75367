/*
 * A failure listener that also receives the parsed zone info on success.
 */
package com.evrotia.gamecenter.callbacks;

import com.evrotia.gamecenter.model.ZoneInfo;

public interface PrivilegeListener extends FailureListener {
	void onZoneLoaded(ZoneInfo zone);
}
