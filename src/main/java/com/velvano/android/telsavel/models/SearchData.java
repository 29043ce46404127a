/*
 * Serializable state of a search: the chosen attributes, the values picked for them, and
 * classifier results, which are filled in separately through setIaResults.
 */
package com.velvano.android.telsavel.models;

import com.velvano.android.telsavel.rest.IAClassifierResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchData implements Serializable {
	List<Attribute> attributes =new ArrayList<>();
	List<AttributeValue> values = new ArrayList<>();
	List<IAClassifierResult> iaResults = new ArrayList<>();

	public SearchData() {
	}

	public void setIaResults(List<IAClassifierResult> iaResults) {
		this.iaResults = iaResults;
	}

	public List<IAClassifierResult> getIaResults() {
		return iaResults;
	}

	/**
	 * The attribute is always appended, but a null value is skipped, so values can end up shorter
	 * than attributes.
	 */
	public void addValue(Attribute attribute,AttributeValue value) {
		if(value!=null) {
			this.values.add(value);
		}
		this.attributes.add(attribute);
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	public List<AttributeValue> getAttributeValues() {
		return values;
	}

	public int size() {
		return getAttributes().size();
	}

	/**
	 * Pops the last attribute, and pops the last value only when that value belongs to it. For
	 * example, after addValue(A,va) and addValue(B,null), removing B leaves va in place. Returns
	 * false only when there are no attributes.
	 */
	public boolean removeLast() {
		if(attributes.isEmpty()){
			return false;
		}else {
			Attribute attribute = attributes.remove(attributes
					.size() - 1);
			if (!values.isEmpty()) {
				AttributeValue lastValue = values.get(values.size()-1);
				if (lastValue.getAttributeId().equals(attribute.getId())) {
					values.remove(values.size() - 1);
				}
			}
		}
		return true;
	}
}
