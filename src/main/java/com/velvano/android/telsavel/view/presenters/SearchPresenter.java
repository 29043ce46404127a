/*
 * Runs a step-by-step search, one attribute at a time. The attribute list is loaded once. The
 * attribute at position "number of values chosen so far" is rendered, then its possible values are
 * fetched and rendered. selectValue appends the choice to searchData; once every attribute has a
 * value, it renders results and starts a fresh search. unselectLastValue steps back one attribute.
 * The order of the loaded attribute list therefore fixes the order of the steps.
 */
package com.velvano.android.telsavel.view.presenters;

import android.content.Context;

import com.velvano.android.telsavel.models.Attribute;
import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.cleanbase.BaseComponent;
import com.velvano.android.pillow.Listeners;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.db.IDBDataSource;
import com.velvano.android.pillow.data.sync.CommonListeners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchPresenter extends BaseComponent{

	public interface ViewRenderer{
		public void render (Attribute attribute);
		public void render(List<AttributeValue> values);
		public void renderResults(SearchData searchData);
	}
	SearchData searchData;
	ViewRenderer view;
	Pillow pillow;

	List<Attribute> attributes;
	Attribute currentAttribute;
	List<AttributeValue> values;

	public SearchPresenter(Context context) {
		super(context);
		// Created here and replaced after each completed search.
		searchData=new SearchData();
	}



	public void initialize(ViewRenderer view){
		this.view=view;
		pillow=Pillow.getInstance(getContext());
		loadAttributes();
	}


	/**
	 * Sets an attributeValue to the current search.
	 * if there are more attributes prepare the next one.
	 * if all attributes are filled, launch search
	 * @param value
	 */
	public void selectValue(AttributeValue value){
		// currentAttribute comes from loadNextAttribute, so this needs attributes to have been
		// loaded.
		searchData.addValue(currentAttribute, value);
		// With 3 attributes, the 1st and 2nd choices give sizes 1 and 2 and advance; the 3rd gives
		// 3, which is not below 3, so results are shown.
		if (searchData.size()<attributes.size()){
			loadNextAttribute();
		}else{
			view.renderResults(searchData);
			searchData=new SearchData();
		}
	}

	public boolean unselectLastValue() {
		// The step is reloaded only when removeLast reports true, and that flag is returned to the
		// caller.
		boolean valid=searchData.removeLast();
		if (valid){
			loadNextAttribute();
		}
		return valid;
	}





	private void loadAttributes() {
		pillow.getDataSource(Attribute.class).index().addListeners(new Listeners.ViewListener<Collection<Attribute>>() {
			@Override
			public void onResponse(Collection<Attribute> response) {
				// Copied to a list so attributes can be read by position in getNextAttribute.
				attributes=new ArrayList<>(response);
				loadNextAttribute();
			}
		},CommonListeners.defaultErrorListener);
	}

	private Attribute getNextAttribute(){
		// Precondition: fewer values chosen than attributes. For example, with 2 chosen this
		// returns attributes.get(2), the third attribute.
		return attributes.get(searchData.getAttributes().size());
	}

	private void loadNextAttribute(){
		currentAttribute=getNextAttribute();
		// The attribute renders immediately, and its values render later when the query responds.
		view.render(currentAttribute);
		AttributeValue filter=new AttributeValue();
		// The filter carries only the attribute id, selecting that attribute's values.
		filter.setAttributeId(currentAttribute.getId());

		((IDBDataSource<AttributeValue>) pillow.getDataSource(AttributeValue.class)).index(filter).addListeners(new Listeners.ViewListener<Collection<AttributeValue>>() {

			@Override
			public void onResponse(Collection<AttributeValue> response) {
				values=new ArrayList<AttributeValue>(response);
				view.render(values);
			}
		},CommonListeners.defaultErrorListener);
	}
}
