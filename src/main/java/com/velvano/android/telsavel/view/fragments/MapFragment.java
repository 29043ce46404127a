/*
 * Shows a Google map with a marker for each mushroom location the presenter renders, and lets the
 * user view, remove and create locations. The map comes from a child SupportMapFragment. Its ready
 * callback stores the map, enables the my-location layer if fine location is granted, and only
 * then starts the presenter. markerToData links each marker id to its record: render rebuilds it,
 * and a marker click reads it to open a dialog whose remove button hands the record back to the
 * presenter.
 */
package com.velvano.android.telsavel.view.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvano.android.telsavel.models.LocationMushroom;
import com.velvano.android.telsavel.view.presenters.MapPresenter;
import com.velvano.android.pillow.view.forms.TFormView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import my.telsavel.R;

public class MapFragment extends BaseFragment implements OnMapReadyCallback, MapPresenter.ViewRenderer, GoogleMap.OnMarkerClickListener {
    /**
     * Marks this fragment's location request, so onRequestPermissionsResult can tell that result
     * apart from others.
     */
    private static final int RC_SOME_PERMS = 4;
    GoogleMap googleMap;
    MapPresenter presenter;
    View rootView;
    /**
     * Keyed by Marker.getId(); render clears and refills it each time it runs.
     */
    Map<String, LocationMushroom> markerToData = new HashMap<>();

    /**
     * Both permissions are requested together, but only fine location is checked, both here and in
     * the result.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static MapFragment getInstance() {
        return new MapFragment();
    }

    @Override
    public MapPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so getPresenter() already returns it while the superclass
        // runs; setHasOptionsMenu enables onCreateOptionsMenu below.
        presenter = new MapPresenter(getContext());
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_fragment, container, false);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map arrives later through onMapReady, and googleMap stays null until then.
        getChildFragmentManager().beginTransaction().add(R.id.map_layout, mapFragment).commit();
        mapFragment.getMapAsync(this);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // When the permission is not yet granted, the check requests it and returns false; the
        // layer is then enabled in onRequestPermissionsResult instead.
        if (checkLocationPermission()) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.setOnMarkerClickListener(this);
        // Deferred to this point so that googleMap is already set when the presenter starts.
        presenter.initialize(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_create)
            return super.onOptionsItemSelected(item);
        createLocationAction();
        return true;
    }

    private void createLocationAction() {
        displayCreateLocationMushroomDialog();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void render(Collection<LocationMushroom> updated) {
        // Clearing both the map and the lookup makes each render replace the whole marker set
        // instead of adding to it.
        googleMap.clear();
        markerToData.clear();
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.mushroom_buble_48dp);
        for (LocationMushroom l : updated) {

            // The anchor is given as fractions of the icon's width and height; the title is the
            // mushroom id and the snippet is the notes.
            MarkerOptions mo = new MarkerOptions()
                    .position(new LatLng(l.getLatitude(), l.getLongitude()))
                    .title(l.getMushroomId())
                    .snippet(l.getNotes())
                    .icon(bd)
                    .anchor(0.17666666666666667f, 0.86f);
            Marker marker = googleMap.addMarker(mo);

            markerToData.put(marker.getId(), l);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers are added only in render, which records each one, so any marker from the latest
        // render finds its location here.
        final LocationMushroom location = markerToData.get(marker.getId());
        location.getMushroomId();
        location.getNotes();

        View alertView = LayoutInflater.from(getContext()).inflate(R.layout.location_mushroom_info_window, null);

        ViewGroup layout = (ViewGroup) alertView.findViewById(R.id.form);
        TFormView formView = new TFormView(getContext(), false);
        formView.setHideLabels(true);
        formView.setModel(location, new String[]{"mushroomId", "notes"});
        layout.addView(formView);
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(alertView)
                .show();


        // Removal closes the dialog before the presenter removes the location.
        alertView.findViewById(R.id.remove_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                presenter.remove(location);
            }
        });

        // Returning true consumes the click, so the map skips its default behaviour of centring on
        // the marker and opening its info window.
        return true;
    }

    public AlertDialog displayCreateLocationMushroomDialog() {
        // A blank location is bound to the same two fields; Save passes the form's model to the
        // presenter, and the dialog closes on that button click.
        LocationMushroom mushroom = new LocationMushroom();
        final TFormView<LocationMushroom> formView = new TFormView(getContext(), true);
        formView.setModel(mushroom, new String[]{"mushroomId", "notes"});

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.create_mushroom_location)
                .setView(formView)
                .setPositiveButton(R.string.save,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                presenter.createLocationMushroom(formView.getModel());
                            }
                        });

        return builder.show();
    }

    private boolean checkLocationPermission() {

        // Only fine location is checked; when it is missing, both permissions are requested and
        // false is returned.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return false;
        } else
            return true;
    }

    private void requestLocationPermission() {
        requestPermissions(permissions,
                RC_SOME_PERMS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results of other requests are passed to the superclass.
        if (requestCode != RC_SOME_PERMS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result means the request was cancelled, and grantResults[0] is fine location,
        // the first entry in the permissions array. googleMap is already set here, because the
        // request is issued only from onMapReady or from this method.
        if (grantResults.length != 0 && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            // A denial shows an indefinite rationale and asks again, unless the user chose not to
            // be asked again.
            Snackbar.make(rootView, R.string.permission_write_external_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .show();
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                requestLocationPermission();
        }
    }

}
