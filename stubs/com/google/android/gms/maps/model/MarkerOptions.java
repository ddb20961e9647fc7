/* Stand-in for Google Maps' MarkerOptions: what a marker is to show. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /**
     * Unlike the real class, there are no getters such as getTitle.
     */
    LatLng position;
    String title;
    String snippet;
    boolean draggable;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
