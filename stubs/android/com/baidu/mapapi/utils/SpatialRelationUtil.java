// Stand-in for the Baidu map SDK's SpatialRelationUtil: tells whether a point lies inside a polygon.
package com.baidu.mapapi.utils;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

	/** Even-odd ray casting on longitude (x) and latitude (y). A polygon of no points holds nothing. */
	public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng point) {
		if (polygon == null || point == null) {
			return false;
		}
		boolean inside = false;
		for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
			LatLng a = polygon.get(i);
			LatLng b = polygon.get(j);
			if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
					&& point.longitude < a.longitude + (b.longitude - a.longitude)
							* (point.latitude - a.latitude) / (b.latitude - a.latitude)) {
				inside = !inside;
			}
		}
		return inside;
	}
}
