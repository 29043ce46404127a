package com.velvano.android.telsavel.jsonloaders;

import java.util.List;

/**
 * An attribute as Gson reads it from the bundled data, with its possible values.
 */
public class JsonAttribute {

	String id;
	String name;
	String description;
	String help;
	List<JsonAttributeValue> values;

	public JsonAttribute() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getHelp() {
		return help;
	}

	public List<JsonAttributeValue> getValues() {
		return values;
	}

}
