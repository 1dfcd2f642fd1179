// Stand-in for the Baidu district search's DistrictSearchOption: the city and district asked for.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
	public String cityName;
	public String districtName;

	public DistrictSearchOption cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	public DistrictSearchOption districtName(String districtName) {
		this.districtName = districtName;
		return this;
	}
}
