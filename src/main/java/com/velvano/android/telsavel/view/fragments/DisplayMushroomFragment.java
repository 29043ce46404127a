/*
 * Shows one mushroom's details from an id carried in the fragment arguments. onCreateView binds
 * the views and starts the presenter with that id, and the presenter renders the mushroom's text
 * and a photo. Tapping more images asks the presenter for the photos; rendering that list opens
 * the photo screen for the stored mushroom, so render(Mushroom) must have run first.
 */
package com.velvano.android.telsavel.view.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.view.images.ImageFactory;
import com.velvano.android.telsavel.view.images.LargeImageLoader;
import com.velvano.android.telsavel.view.presenters.DisplayMushroomPresenter;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.util.BundleUtils;

import java.util.List;

import my.telsavel.R;

public class DisplayMushroomFragment extends BaseFragment implements DisplayMushroomPresenter.ViewRenderer{
	// Views are bound by the view injector
	TextView mushroomName;
	TextView mushroomLatinName;
	TextView mushroomLatinDescription;
	ImageView mushroomImage;

	DisplayMushroomPresenter presenter; 
	Mushroom mushroom;
	
	public static DisplayMushroomFragment getInstance(Mushroom mushroom) { 
	    // onCreateView reads this id back with BundleUtils.getId.
	    Bundle args = BundleUtils.createIdBundle(mushroom);
	    DisplayMushroomFragment fragment = new DisplayMushroomFragment();
	    fragment.setArguments(args);
        return fragment;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so getPresenter() already returns it while the superclass
		// runs.
		presenter = new DisplayMushroomPresenter(getContext());
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mushroom_detail, container, false);
        // Views are injected before the presenter starts, so render calls can write into them.
        ButterKnife.inject(this, rootView);
        
        String mushroomId = BundleUtils.getId(getArguments());
        presenter.initialize(this, mushroomId);
		 return rootView;
	}
	
	@Override
	public DisplayMushroomPresenter getPresenter() {
		return presenter;
	}
	
	@Override
	public void render(Mushroom mushroom) {
		// Kept for render(List), which navigates with this mushroom.
		this.mushroom = mushroom;
		mushroomName.setText(mushroom.getName());
		mushroomLatinName.setText(mushroom.getLatinname());
		// The description is HTML and is shown as styled text.
		mushroomLatinDescription.setText(Html.fromHtml(mushroom.getDescription()));
	}

	@Override
	public void render(MushroomPhoto mushroomPhoto) {
		getMushroomPhotoPath(mushroomPhoto);
		new LargeImageLoader(getContext(), false).load(mushroomPhoto, mushroomImage, new Listeners.ErrorListener() {
			@Override
			public void onErrorResponse(PillowError error) {
			}
		});
	}
	
	@Override
	public void render(List<MushroomPhoto> mushroomPhotos) {
		// The list itself is not used; the photo screen is opened for the stored mushroom.
		getNavigation().showPhotos(mushroom);
	}
	
	private String getMushroomPhotoPath(MushroomPhoto mushroomPhoto) {
		return new ImageFactory(getContext()).getImage(mushroomPhoto, ImageFactory.THUMB_180);
	}

	// Click handler for R.id.more_images_button, wired by the view injector
	public void displayMoreImages(){
		presenter.displayImages();
	}
}
