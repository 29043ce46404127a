/*
 * Fetches all photos whose mushroom id matches the given id and hands them to the view as a list.
 * A fetch happens on initialize and on each direct loadData call. The id passed in is used
 * directly, with no mushroom lookup first.
 */
package com.velvano.android.telsavel.view.presenters;

import android.content.Context;

import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.cleanbase.BaseComponent;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IExtendedDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MushroomGalleryPresenter extends BaseComponent{
	public interface ViewRenderer{
		public void render(List<MushroomPhoto> images);
	}
	String mushroomId;
	Collection<MushroomPhoto> photos;
	ViewRenderer view;

	public MushroomGalleryPresenter(Context context) {
		super(context);
	}

	public void initialize(ViewRenderer view, String mushroomId){
		this.view=view;
		this.mushroomId=mushroomId;
		loadData();
	}

	public void loadData(){
		MushroomPhoto mp=new MushroomPhoto();
		// A photo carrying only the mushroom id acts as the query for index.
		mp.setMushroomId(mushroomId);
		((IExtendedDataSource<MushroomPhoto>) Pillow.getInstance(getContext()).getDataSource(MushroomPhoto.class))
		.index(mp)
		.addListeners(new Listeners.ViewListener<Collection<MushroomPhoto>>() {

			@Override
			public void onResponse(Collection<MushroomPhoto> response) {
				photos=response;
				// Copied into an ArrayList because the renderer takes a List while the data source
				// yields a Collection.
				view.render(new ArrayList<>(response));
			}
		},CommonListeners.defaultErrorListener);
	}

}
