/*
 * Keeps a map view in step with the stored located mushrooms. initialize lists them all. Creating
 * a mushroom stamps it with the device's current position from a LocationComponent owned by this
 * presenter. Each successful create or destroy reloads and re-renders the complete list rather
 * than patching the view.
 */
package com.velvano.android.telsavel.view.presenters;

import android.content.Context;
import android.location.Location;

import com.velvano.android.telsavel.models.LocationMushroom;
import com.velvano.android.cleanbase.BaseComponent;
import com.velvano.android.componentslibrary.location.LocationComponent;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;

import java.util.Collection;

public class MapPresenter extends BaseComponent{

	/**
	 * Field initialisers run after super(context) returns but before the rest of the constructor,
	 * so the data source exists before locationComponent is created.
	 */
	IDataSource<LocationMushroom> dataSource = Pillow.getInstance(getContext()).getDataSource(LocationMushroom.class);

	ViewRenderer view;
	LocationComponent locationComponent;

	public MapPresenter(Context context) {
		super(context);
		locationComponent=new LocationComponent(context);
		addComponent(locationComponent);
	}

	//View initialize
	public void initialize(ViewRenderer view) {
		this.view=view;
		loadData();
	}

	/**
	 * loads all data again, which is used after created or removed
	 */
	private void loadData(){
		dataSource.index().addListeners(new Listeners.ViewListener<Collection<LocationMushroom>>() {
			@Override
			public void onResponse(Collection<LocationMushroom> response) {
				// The view receives the full collection each time and must replace what it showed
				// before.
				view.render(response);
			}
		},CommonListeners.defaultErrorListener);
	}


	/**
	 * get the current location and save the mushroom
	 * @param locationMushroom
	 */
	public void createLocationMushroom(final LocationMushroom locationMushroom){
		// With no current location, nothing is saved and no listener is called, so the caller gets
		// no signal.
		Location location=locationComponent.getCurrentLocation();
		if (location!=null){
			locationMushroom.setLatitude(location.getLatitude());
			locationMushroom.setLongitude(location.getLongitude());
			dataSource.create(locationMushroom).addListeners(new Listeners.Listener<LocationMushroom>() {
				@Override
				public void onResponse(LocationMushroom response) {
					// Reloads only on success; a failed create goes to the default error listener
					// and leaves the map unchanged.
					loadData();
				}
			},CommonListeners.defaultErrorListener);
		}
	}

	/**
	 * permanently remove mushroom
	 * @param mushroom
	 */
	public void remove(LocationMushroom mushroom) {
		dataSource.destroy(mushroom).addListeners(new Listeners.Listener<Void>() {

			@Override
			public void onResponse(Void response) {
				// Same reload-on-success rule as creation, so a removed marker disappears only
				// after destroy succeeds.
				loadData();
			}
		},CommonListeners.defaultErrorListener);
	}





	public interface ViewRenderer{
		void render(Collection<LocationMushroom> response);
	}
}
