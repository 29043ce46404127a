// Stand-in for Google Maps (a renderer not served here): written from this app's calls only; markers are listed as rows, with no tiles and no camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the markers and draws them as rows (icon and title) in its fragment's list.
 */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LinearLayout view;
    private int nextId;

    GoogleMap() {
    }

    void setView(LinearLayout view) {
        this.view = view;
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options.getTitle());
        markers.put(marker, options);
        redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** No location layer is drawn here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void redraw() {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        Context context = view.getContext();
        for (Map.Entry<Marker, MarkerOptions> entry : markers.entrySet()) {
            final Marker marker = entry.getKey();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(context);
            if (entry.getValue().getIcon() != null) {
                icon.setImageResource(entry.getValue().getIcon().getResourceId());
            }
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            row.addView(icon);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerClickListener != null) {
                        // The boolean the listener returns is ignored here. In Google Maps, a
                        // false return lets the default marker behaviour run, moving the camera to
                        // the marker and opening its info window.
                        markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            view.addView(row);
        }
    }
}
