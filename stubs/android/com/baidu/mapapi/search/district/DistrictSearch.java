// Stand-in for the Baidu district search: the boundary service can't be had here, so each search is answered "not found".
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetDistricSearchResultListener listener;

	public static DistrictSearch newInstance() {
		return new DistrictSearch();
	}

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
		this.listener = listener;
	}

	/** The listener gets, later on the main thread, a result with no boundary and city code 0. */
	public boolean searchDistrict(DistrictSearchOption option) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDistrictResult(new DistrictResult());
				}
			}
		});
		return true;
	}

	/** Answers not yet given are dropped. */
	public void destroy() {
		listener = null;
	}
}
