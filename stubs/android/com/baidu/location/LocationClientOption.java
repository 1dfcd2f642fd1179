// Stand-in for the Baidu location SDK's LocationClientOption: of its settings only the scan span changes what the stand-in client does.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	/** Milliseconds between fixes while started; under 1000 means one fix per request. */
	int scanSpan;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Providers, coordinates, product name, caching and mode: the fix is whatever the device last had. */
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setProdName(String name) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void disableCache(boolean disable) {
	}

	/** The address is always looked up; the device's direction comes with the fix. */
	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
