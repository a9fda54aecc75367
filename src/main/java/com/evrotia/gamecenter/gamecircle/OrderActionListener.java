/*
 * Callback from a circle item to its list; ContentItemHandler passes true once a delete succeeds.
 */
package com.evrotia.gamecenter.gamecircle;

import com.evrotia.gamecenter.model.GameContentInfo;

/**
 * Told by a circle list of a change on one of its posts: true when the post is gone (deleted),
 * false when it is to be shown in full.
 */
public interface OrderActionListener {
	void onItemStatusChanged(GameContentInfo item, boolean shareOrCancel);
}
