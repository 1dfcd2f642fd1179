// Stand-in for the Baidu location SDK's LocationClient: a device, so each fix is Android's last known location and its address Android's Geocoder's.
package com.baidu.location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
			LocationManager.PASSIVE_PROVIDER };

	private static Geocoder geocoder;
	private static Context geocoderContext;

	private final Context context; // the application's: its LocationManager holds the fixes
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	/** A fix was asked for by start() or requestLocation() and not yet handed on: stop() keeps it. */
	private boolean asked;

	/** Hands the listeners the current fix, if there is one, then again after each scan span while started. */
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			asked = false;
			BDLocation location = locate();
			if (location != null) {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The application's one geocoder, through which a host or test gives the addresses of points. */
	public static Geocoder getGeocoder(Context context) {
		Context app = context.getApplicationContext();
		if (geocoder == null || geocoderContext != app) {
			geocoder = new Geocoder(app);
			geocoderContext = app;
		}
		return geocoder;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		ask();
	}

	public void requestLocation() {
		ask();
	}

	public void stop() {
		started = false;
		if (!asked) {
			main.removeCallbacks(deliver);
		}
	}

	public boolean isStarted() {
		return started;
	}

	private void ask() {
		asked = true;
		main.removeCallbacks(deliver);
		main.post(deliver);
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			Location fix = manager.getLastKnownLocation(provider);
			if (fix != null) {
				return new BDLocation(fix, addressOf(fix));
			}
		}
		return null;
	}

	private Address addressOf(Location fix) {
		try {
			List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			return found == null || found.isEmpty() ? null : found.get(0);
		} catch (IOException e) {
			return null; // no geocoder service: a fix without an address
		}
	}
}
