// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.data.sync.CommonListeners;
import com.velvano.android.pillow.view.base.IModelAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over dataSourceIndex(). The constructor queries nothing (subclass fields are set
 * after it); refreshList() loads the rows.
 */
public class PillowListAdapter<T extends IdentificableModel> extends BaseAdapter {
	private final Context context;
	private final Class<T> cls;
	private List<T> rows = new ArrayList<>();
	private IModelAdapter<T> modelAdapter;
	/** Set once refreshList() ran, so PillowListFragment does not load twice. */
	boolean refreshed;

	public PillowListAdapter(Context context, Class<T> cls) {
		this.context = context;
		this.cls = cls;
	}

	public Context getContext() {
		return context;
	}

	protected IDataSource<T> getDataSource() {
		return Pillow.getInstance(context).getDataSource(cls);
	}

	public IPillowResult<Collection<T>> dataSourceIndex() {
		return getDataSource().index();
	}

	public void refreshList() {
		refreshed = true;
		dataSourceIndex().addListeners(new Listeners.Listener<Collection<T>>() {
			@Override
			public void onResponse(Collection<T> response) {
				rows = new ArrayList<>(response);
				notifyDataSetChanged();
			}
		}, CommonListeners.defaultErrorListener);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public T getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(getItem(position), convertView, parent);
	}

	/** Default: the row is drawn by the model adapter of the class's view configuration. */
	public View getView(T model, View convertView, ViewGroup parent) {
		if (modelAdapter == null) {
			modelAdapter = Pillow.getInstance(context).getViewConfiguration(cls).getModelAdapter(context);
		}
		return modelAdapter.getView(model, convertView, parent);
	}
}
