package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

/**
 * A mushroom row; names holds the other common names as one text.
 */
public class Mushroom extends AbstractIdentificableModel{

	String latinname;
	String name;
	String description;
	String names;

	public Mushroom() {
	}

	/**
	 * Builds a bare mushroom carrying only the id; every other field stays null.
	 */
	public Mushroom(String id) {
		setId(id);
	}

	public String getLatinname() {
		return latinname;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getNames() {
		return names;
	}

}
