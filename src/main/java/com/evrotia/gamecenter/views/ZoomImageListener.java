package com.evrotia.gamecenter.views;

/**
 * 功能简述:ZoomImageView的监听器 (ZoomImageView只持有它, 不回调).
 */
public interface ZoomImageListener {
}
