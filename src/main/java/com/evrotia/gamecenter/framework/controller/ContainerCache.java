/*
 * Holds view containers in two maps, one through soft references the garbage collector may clear
 * and one through strong references, and lists those cached views that have no parent.
 * collectViews merges both maps, skipping null values and cleared references. getDetachedViews
 * then keeps only View instances whose getParent() is null.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evrotia.gamecenter.framework.container.ViewContainer;

public final class ContainerCache {

	Context context = null;
	
	LayoutInflater inflater = null;
	
	/**
	 * Values must be SoftReference objects, since collectViews casts each one; any other value
	 * type throws ClassCastException.
	 */
	Map softViews = new HashMap();
	
	Map strongViews = new HashMap();

	public ContainerCache(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
	}
	
	private List collectViews() {
		List views = new ArrayList();
		Collection refs = softViews.values();
		if (refs != null) {
			for (Object ref : refs) {
				if (ref != null && ((SoftReference) ref).get() != null) {
					views.add(((SoftReference) ref).get());
				}
			}
		}
		Collection values = strongViews.values();
		for (Object value : values) {
			if (value != null) {
				// Values are cast to ViewContainer, so a different type stored here throws
				// ClassCastException.
				views.add((ViewContainer) value);
			}
		}
		return views;
	}
	
	public final List getDetachedViews() {
		List result = new ArrayList();
		List views = collectViews();
		if (views != null && views.size() > 0) {
			for (Object view : views) {
				if (view instanceof View && ((View) view).getParent() == null) {
					result.add(view);
				}
			}
		}
		return result;
	}
}
