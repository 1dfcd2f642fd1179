// Stand-in for the Baidu district search's DistrictResult: the "not found" answer, with no boundary and city code 0.
package com.baidu.mapapi.search.district;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class DistrictResult {

	DistrictResult() {
	}

	public int getCityCode() {
		return 0;
	}

	public String getCityName() {
		return null;
	}

	public List<List<LatLng>> getPolylines() {
		return null;
	}
}
