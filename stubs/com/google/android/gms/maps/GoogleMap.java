/*
 * Stand-in for Google Maps' GoogleMap: it draws nothing; it holds the markers added to it and the
 * listener that a tap on a marker's info window reaches.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** The markers on the map, in the order they were added. */
    public final List<Marker> markers = new ArrayList<Marker>();
    /** The listener for taps on a marker's info window. */
    public OnInfoWindowClickListener infoWindowClickListener;

    /** Nothing is drawn, so the map type and the my-location layer change nothing. */
    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }
}
