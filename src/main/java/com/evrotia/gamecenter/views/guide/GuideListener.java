/*
 * Marker interface with no methods; GameGuideView reads a listener of this type from GuideManager.
 */
package com.evrotia.gamecenter.views.guide;

public interface GuideListener {
}
