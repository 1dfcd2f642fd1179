// Stand-in for the Baidu location SDK's BDLocationListener: hears each fix on the main thread.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
