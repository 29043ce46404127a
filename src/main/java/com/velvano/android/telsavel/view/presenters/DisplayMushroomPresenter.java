/*
 * Shows one mushroom and its photos through a chained load. initialize stores the view and id and
 * calls loadData, which renders the mushroom. Only once the mushroom arrives does it call
 * loadPhotos, which renders the first photo and keeps the whole collection. displayImages later
 * renders that collection as a list. Each step depends on state set by the response of the step
 * before it.
 */
package com.velvano.android.telsavel.view.presenters;

import android.content.Context;

import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.cleanbase.BaseComponent;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IExtendedDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DisplayMushroomPresenter extends BaseComponent{

	public interface ViewRenderer{
		public void render(Mushroom mushroom);
		public void render(List<MushroomPhoto> images);
		void render(MushroomPhoto mushroomPhoto);

	}
	String mushroomId;
	Collection<MushroomPhoto> photos;
	Mushroom mushroom;
	ViewRenderer view;

	public DisplayMushroomPresenter(Context context) {
		super(context);
	}

	/**
	 * View and id must be stored before loadData, because its callbacks read both.
	 */
	public void initialize(ViewRenderer view, String mushroomId){
		this.view=view;
		this.mushroomId=mushroomId;
		loadData();
	}

	public void loadData(){
		// The mushroom built here carries only the id, used as the key for show.
		Mushroom auxMushroom=new Mushroom(mushroomId);
		Pillow.getInstance(getContext())
		.getDataSource(Mushroom.class)
		.show(auxMushroom)
		.addListeners(new Listeners.ViewListener<Mushroom>() {

			@Override
			public void onResponse(Mushroom response) {
				mushroom=response;
				view.render(response);
				// Started only after mushroom is assigned, since loadPhotos reads
				// mushroom.getId().
				loadPhotos();
			}
		},CommonListeners.defaultErrorListener);
	}
	public void loadPhotos(){
		MushroomPhoto mp=new MushroomPhoto();
		// A photo holding only the mushroom id serves as the query passed to index.
		mp.setMushroomId(mushroom.getId());
		((IExtendedDataSource<MushroomPhoto>) Pillow.getInstance(getContext()).getDataSource(MushroomPhoto.class))
		.index(mp)
		.addListeners(new Listeners.ViewListener<Collection<MushroomPhoto>>() {

			@Override
			public void onResponse(Collection<MushroomPhoto> response) {
				photos=response;
				// Only the first photo, if any, is rendered here. The whole collection is kept so
				// displayImages can show it later.
				if (!response.isEmpty()) view.render(response.iterator().next());
			}
		},CommonListeners.defaultErrorListener);
	}
	public void displayImages(){
		// This needs the loadPhotos response to have arrived; before that, photos is null.
		view.render(new ArrayList<>(photos));
	}
}
