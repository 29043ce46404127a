/*
 * Draws a search result row with the mushroom's name, Latin name and match percent, plus a
 * thumbnail of its first photo loaded from the photo data source. getView inflates the row layout
 * once for each new row, keeps its four views in a ViewHolder on the row's tag, and reuses them
 * when the row is recycled. A stale thumbnail is dropped by comparing the image view's tag with
 * the mushroom id captured when the row was bound.
 */
package com.velvano.android.telsavel.view.adapters.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.models.MushroomResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.view.images.ImageFactory;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.db.DbDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;
import com.velvano.android.pillow.view.base.IModelAdapter;
import com.squareup.picasso.Picasso;

import java.util.Collection;

import my.telsavel.R;

public class MushroomResultModelAdapter implements IModelAdapter<MushroomResult> {
	/**
	 * getView inflates this layout for each new row.
	 */
	protected int rowViewId = R.layout.mushroom_result_list_row_layout;
	Context context;
	SearchData searchData;
	ImageFactory imageFactory;
	DbDataSource<MushroomPhoto> photoDataSource;

	public MushroomResultModelAdapter(Context context, SearchData searchData) {
		this.context = context;
		this.searchData = searchData;
		imageFactory = new ImageFactory(context);
		// getContext() reads the context field, so this line must follow the assignment above.
		photoDataSource = (DbDataSource<MushroomPhoto>) Pillow
				.getInstance(getContext()).getDataSource(MushroomPhoto.class);
	}

	public void updateListView(final MushroomResult model, TextView textView,
			TextView titleView, final ImageView imageView, TextView percentView) {
		textView.setText(model.getMushroom().getName());
		titleView.setText(model.getMushroom().getLatinname());
		MushroomPhoto query = new MushroomPhoto();
		query.setMushroomId(model.getMushroom().getId());
		// Tagged before the asynchronous query, so a later rebind overwrites the tag and the
		// pending response is then ignored.
		imageView.setTag(model.getMushroom().getId());
		photoDataSource.index(query).addListeners(
				new Listeners.ViewListener<Collection<MushroomPhoto>>() {
					@Override
					public void onResponse(Collection<MushroomPhoto> data) {
						// Uses the first photo only, and none when the mushroom has no photos or the
						// row was rebound to another mushroom meanwhile.
						if (data.isEmpty() || !model.getMushroom().getId().equals(imageView.getTag())) return;
						MushroomPhoto mushroomPhoto = data.iterator().next();
						String path = imageFactory.getImage(mushroomPhoto,
								ImageFactory.THUMB_180);
						Picasso.with(getContext()).load(path).centerCrop().fit()
								.into(imageView);
					}
				}, CommonListeners.defaultErrorListener);

		// Appends a percent sign to the result, so a result of 85 shows as 85%.
		percentView.setText(model.getResult()+"%");
	}

	/**
	 * Caches the row's views on the row's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public final TextView textView;
		public final TextView titleView;
		public final ImageView imageView;
		public final TextView searchResultPercent;

		public ViewHolder(TextView textView, TextView titleView,
				ImageView imageView, TextView searchResultPercent) {
			this.textView = textView;
			this.titleView = titleView;
			this.imageView = imageView;
			this.searchResultPercent = searchResultPercent;
		}
	}

	@Override
	public View getView(MushroomResult model, View convertView, ViewGroup parent) {
		TextView textView;
		TextView titleView;
		ImageView imageView;
		TextView searchResultPercent;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					rowViewId, parent, false);
			textView = (TextView) convertView.findViewById(R.id.row_sub_title);
			titleView = (TextView) convertView.findViewById(R.id.row_main_text);
			imageView = (ImageView) convertView.findViewById(R.id.row_icon);
			searchResultPercent = (TextView) convertView
					.findViewById(R.id.search_result_percent);
			ViewHolder holder = (ViewHolder) createViewHolder(textView,
					titleView, imageView,searchResultPercent);
			convertView.setTag(holder);
		} else {
			// Assumes every recycled row came from this adapter, so its tag is a ViewHolder.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			textView = holder.textView;
			titleView = holder.titleView;
			imageView = holder.imageView;
			searchResultPercent = holder.searchResultPercent;
		}

		// With this argument order, R.id.row_main_text receives the name and R.id.row_sub_title
		// receives the Latin name.
		updateListView(model, titleView, textView, imageView,searchResultPercent);
		return convertView;
	}

	/**
	 * Returns Object, so getView casts the result back to ViewHolder.
	 */
	public static Object createViewHolder(TextView textView, TextView titleView,
			ImageView imageView, TextView searchResultPercent) {
		return new ViewHolder(textView, titleView, imageView,searchResultPercent);
	}

	public Context getContext() {
		return context;
	}
}
