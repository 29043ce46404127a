/*
 * Shows a mushroom's photos in a swipeable pager. onCreate reads an id from the intent extras,
 * inflates the layout, binds viewPager and passes the id to the presenter, which later calls
 * render with the photo list. render keeps that list in the photos field and attaches a new
 * MyPagerAdapter, which builds one ImageFragment for each position from the same field. Each
 * ImageFragment reads its photo from its argument bundle and loads it into an ImageView. If
 * loading fails, it reveals an error text instead.
 */
package com.velvano.android.telsavel.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.view.images.LargeImageLoader;
import com.velvano.android.telsavel.view.presenters.MushroomGalleryPresenter;
import com.velvano.android.cleanbase.Component;
import com.velvano.android.cleanbase.PresenterActivity;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.util.BundleUtils;

import java.util.List;

import my.telsavel.R;

public class MushroomGallery extends PresenterActivity implements MushroomGalleryPresenter.ViewRenderer {
	public static final String IMAGE_URLS_PARAM = "image_urls";

	List<MushroomPhoto> photos;

	/**
	 * Created when the field is initialised, with this activity as the renderer that receives the
	 * photo list.
	 */
	MushroomGalleryPresenter presenter = new MushroomGalleryPresenter(this);

	public static class ImageFragment extends Fragment {

		/**
		 * The photo travels in the fragment's arguments, which the framework keeps when it
		 * recreates the fragment. onCreateView reads the photo back from there.
		 */
		public static ImageFragment getInstance(MushroomPhoto photo){
			ImageFragment imageFragment = new ImageFragment();
			imageFragment.setArguments(BundleUtils.createModelBundle(photo));
			return imageFragment;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			final MushroomPhoto photo = (MushroomPhoto) BundleUtils.getModel( getArguments());

			final ViewGroup rootView = (ViewGroup) inflater.inflate( R.layout.mushroom_gallery_image_view, container,	false);

			final ImageView imageView = (ImageView) rootView.findViewById( R.id.image_view);

			LargeImageLoader imageLoader = new LargeImageLoader(getContext(),true);
            imageLoader.load(photo, imageView, new Listeners.ErrorListener() {
                @Override
                public void onErrorResponse(PillowError pillowError) {
                    // A failed load leaves the image empty and shows the error text held in the
                    // same inflated root view.
                    rootView.findViewById(R.id.error_text).setVisibility(View.VISIBLE);
                }
            });
			return rootView;
		}
	}

	// Assigned by MushroomGallery$$ViewInjector
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = BundleUtils.getId(getIntent().getExtras());

		setContentView(R.layout.activity_gallery);
		ButterKnife.inject(this);
		presenter.initialize(this, id);
	}

	@Override
	public void render(List<MushroomPhoto> photos) {
		this.photos = photos;
		// The adapter reads photos each time it is asked, so the list must be assigned before the
		// adapter is attached, as it is here.
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public Component getPresenter() {
		return presenter;
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position, and
			// each call builds a new fragment for photos[position].
			return ImageFragment.getInstance(photos.get(position));
		}

		@Override
		public int getCount() {
			return photos.size();
		}
	}
}
