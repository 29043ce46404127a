/*
 * Lists mushroom search results. setSearchData builds a model adapter for the given search and
 * refreshes the list; results come from the mushroom data source's search for the current search
 * data, and the model adapter draws each row. A long toast appears whenever the list is notified
 * while it has no rows. setSearchData must be called before any row is drawn, because the model
 * adapter stays null until then.
 */
package com.velvano.android.telsavel.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvano.android.telsavel.datasources.MushroomsDataSource;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.view.adapters.modeladapter.MushroomResultModelAdapter;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.list.PillowListAdapter;

import java.util.Collection;

import my.telsavel.R;

public class MushromResultAdapter extends PillowListAdapter {
	/**
	 * Java runs field initializers after super(context, Mushroom.class) returns, so getContext()
	 * is called after the superclass constructor has run.
	 */
	MushroomsDataSource dataSource = (MushroomsDataSource)Pillow.getInstance(getContext()).getDataSource(Mushroom.class);
	MushroomResultModelAdapter modelAdapter;
	SearchData searchData;
	
	public MushromResultAdapter(Context context) {
		super(context, Mushroom.class);
		
	}
	
	public void setSearchData(SearchData searchData){
		this.searchData = searchData;
		// Built before refreshList so that rows drawn from the reload use the new search data.
		modelAdapter = new MushroomResultModelAdapter(getContext(), searchData);
		refreshList();
	}
	
    @Override
    public IPillowResult<Collection<MushroomResult>> dataSourceIndex() {
    	return dataSource.search(searchData);
    }

	@Override
	protected IDataSource<MushroomResult> getDataSource() {
		throw new UnsupportedOperationException();
	}
	
	@Override
    public View getView(IdentificableModel model, View convertView, ViewGroup parent) {
        return modelAdapter.getView((MushroomResult) model, convertView, parent);
    }
	
	@Override
	public void notifyDataSetChanged() {
	    if(getCount() == 0)
	        Toast.makeText(getContext(), R.string.no_results_text, Toast.LENGTH_LONG).show();
	    super.notifyDataSetChanged();
	}
}
