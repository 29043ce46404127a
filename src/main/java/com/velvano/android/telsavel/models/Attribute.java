package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

/**
 * A question of the attribute search, with the help text shown on request.
 */
public class Attribute extends AbstractIdentificableModel{

	/**
	 * Gson fills all three from the bundled data; a key missing there leaves null.
	 */
	String name;
	String description;
	String help;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getHelp() {
		return help;
	}

}
