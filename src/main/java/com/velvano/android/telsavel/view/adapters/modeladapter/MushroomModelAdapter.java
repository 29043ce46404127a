/*
 * Draws a mushroom list row. The name and Latin name go into the two text views, and a thumbnail
 * of the mushroom's first photo is looked up in the photo database data source and loaded into the
 * image view.
 */
package com.velvano.android.telsavel.view.adapters.modeladapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.view.images.ImageFactory;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.db.DbDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;
import com.velvano.android.pillow.view.list.DefaultModelAdapter;
import com.squareup.picasso.Picasso;

import java.util.Collection;

import my.telsavel.R;

	public class MushroomModelAdapter extends DefaultModelAdapter<Mushroom> {

		ImageFactory imageFactory ;
		DbDataSource<MushroomPhoto> photoDataSource;
		
		public MushroomModelAdapter(Context context){
			super(context);
			setRowViewId(R.layout.mushroom_list_item);

			imageFactory = new ImageFactory(context);
			// The cast requires Pillow's data source for MushroomPhoto to be a DbDataSource;
			// otherwise construction fails with a ClassCastException.
			photoDataSource = (DbDataSource<MushroomPhoto>) Pillow.getInstance(getContext()).getDataSource(MushroomPhoto.class);
		}
		
		 /**
		  * The photo lookup is asynchronous, so the image view is tagged with the mushroom's id and a
		  * thumbnail that arrives after the row was rebound to another mushroom is dropped; a
		  * mushroom with no photos loads none.
		  */
		 @Override
		 public void updateListView(final Mushroom model,
				 TextView textView , 
				 TextView titleView, 
				 final ImageView imageView){
			 textView.setText(model.getName());
			 titleView.setText(model.getLatinname());
			 MushroomPhoto query = new MushroomPhoto();
			 query.setMushroomId(model.getId());
			 // Set before the query starts, so the tag already names this mushroom when the
			 // response arrives.
			 imageView.setTag(model.getId());
			 photoDataSource.index(query).addListeners(new Listeners.ViewListener<Collection<MushroomPhoto>>() {
				@Override
				public void onResponse(Collection<MushroomPhoto> data) {
					if (data.isEmpty() || !model.getId().equals(imageView.getTag())) return;
					// Takes whichever photo the collection yields first, so which photo is shown
					// depends on the data source's order.
					MushroomPhoto mushroomPhoto = data.iterator().next();
					String path = imageFactory.getImage(mushroomPhoto, ImageFactory.THUMB_180);
					// fit() sizes the image to the view's measured bounds and centerCrop() fills
					// those bounds, cropping whatever overflows.
					Picasso.with(getContext()).load(path).centerCrop().fit().into(imageView);
	            }
			 }, CommonListeners.defaultErrorListener);
		 }

}
