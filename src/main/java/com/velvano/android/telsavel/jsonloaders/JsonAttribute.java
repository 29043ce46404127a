package com.velvano.android.telsavel.jsonloaders;

import com.velvano.android.telsavel.models.Attribute;

import java.util.List;

/**
 * An attribute as Gson reads it from the bundled data, with its possible values.
 */
public class JsonAttribute extends Attribute {

	/**
	 * Gson leaves this null when an entry in the data has no values list.
	 */
	List<JsonAttributeValue> values;

	public List<JsonAttributeValue> getValues() {
		return values;
	}

}
