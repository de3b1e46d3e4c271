// Stand-in for Google Maps Android API v2 GoogleMap (Play services are not served by Maven Central): keeps the markers and camera position it is given and shows each marker as a row; a tap on a row is a tap on the marker's info window.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget = new LatLng(0, 0);
	private float cameraZoom = 2;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private LinearLayout view;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	GoogleMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		draw();
		return marker;
	}

	public void clear() {
		markers.clear();
		draw();
	}

	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	View getView(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.LTGRAY);
		draw();
		return view;
	}

	private void draw() {
		if (view == null) {
			return;
		}
		view.removeAllViews();
		for (final Marker marker : markers) {
			TextView row = new TextView(view.getContext());
			row.setText(marker.getTitle() + "\n" + marker.getSnippet());
			row.setPadding(24, 24, 24, 24);
			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					marker.showInfoWindow();
					if (onInfoWindowClickListener != null) {
						onInfoWindowClickListener.onInfoWindowClick(marker);
					}
				}
			});
			view.addView(row);
		}
	}
}
