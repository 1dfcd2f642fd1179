// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, map status and listeners it is given; draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	/** Listeners hear of changes later on the main thread, so a listener may change the map itself. */
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(null, 12f);
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;
	private OnMapClickListener clickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options instanceof MarkerOptions ? new Marker(this, (MarkerOptions) options)
				: new Overlay(this, options);
		overlays.add(overlay);
		return overlay;
	}

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void clear() {
		overlays.clear();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		moveTo(update.status);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		moveTo(update.status);
	}

	public float getMaxZoomLevel() {
		return 21f;
	}

	/** Map type, buildings, traffic and the location dot only change what is drawn. */
	public void setMapType(int type) {
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	/** A user's tap on a marker, made by a test or the host. */
	public void tapMarker(final Marker marker) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (markerListener != null) {
					markerListener.onMarkerClick(marker);
				}
			}
		});
	}

	/** A user's tap on the map at a point, made by a test or the host. */
	public void tapMap(final LatLng point) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (clickListener != null) {
					clickListener.onMapClick(point);
				}
			}
		});
	}

	/** A status with no target keeps the current one. Only a change is told to the listener. */
	private void moveTo(MapStatus to) {
		LatLng target = to.target != null ? to.target : status.target;
		LatLng was = status.target;
		boolean sameTarget = target == was
				|| target != null && was != null && target.latitude == was.latitude && target.longitude == was.longitude;
		if (sameTarget && to.zoom == status.zoom) {
			return;
		}
		final MapStatus now = new MapStatus(target, to.zoom);
		status = now;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null) {
					statusListener.onMapStatusChangeStart(now);
					statusListener.onMapStatusChange(now);
					statusListener.onMapStatusChangeFinish(now);
				}
			}
		});
	}
}
