// Stand-in for the Baidu map SDK's MarkerOptions: the settings of a marker, kept as given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	/**
	 * Only grow is defined here; the Baidu SDK's enum also has none, drop and jump.
	 */
	public enum MarkerAnimateType {
		grow
	}

	public LatLng position;
	public BitmapDescriptor icon;
	public int zIndex;
	public boolean draggable;
	public String title;
	public boolean visible = true;
	public MarkerAnimateType animateType;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType animateType) {
		this.animateType = animateType;
		return this;
	}
}
