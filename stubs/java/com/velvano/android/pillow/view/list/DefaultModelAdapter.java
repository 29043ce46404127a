// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.base.IModelAdapter;

import my.telsavel.R;

/**
 * Row adapter inflating rowViewId and filling its row_main_text, row_sub_title and row_icon views
 * through updateListView.
 */
public class DefaultModelAdapter<T extends IdentificableModel> implements IModelAdapter<T> {
	private final Context context;
	private int rowViewId;

	public DefaultModelAdapter(Context context) {
		this.context = context;
	}

	public void setRowViewId(int rowViewId) {
		this.rowViewId = rowViewId;
	}

	public Context getContext() {
		return context;
	}

	/** Default: the main text shows the model's id (its toString when it has none). */
	public void updateListView(T model, TextView textView, TextView titleView, ImageView imageView) {
		textView.setText(model.getId() != null ? model.getId() : model.toString());
	}

	@Override
	public View getView(T model, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(rowViewId, parent, false);
		updateListView(model, (TextView) row.findViewById(R.id.row_main_text),
				(TextView) row.findViewById(R.id.row_sub_title),
				(ImageView) row.findViewById(R.id.row_icon));
		return row;
	}
}
