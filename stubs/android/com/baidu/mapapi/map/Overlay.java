// Stand-in for the Baidu map SDK's Overlay: a thing added to a BaiduMap, kept with its options until removed.
package com.baidu.mapapi.map;

public class Overlay {
	private final BaiduMap map;
	private final OverlayOptions options;

	Overlay(BaiduMap map, OverlayOptions options) {
		this.map = map;
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}

	public void remove() {
		map.getOverlays().remove(this);
	}
}
