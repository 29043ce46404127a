package com.velvano.android.telsavel.jsonloaders;

import com.velvano.android.telsavel.models.MushroomPhoto;

import java.util.List;

/**
 * A mushroom as Gson reads it from the bundled data; its photos carry only the img name.
 */
public class JsonMushroom {

	String id;
	String latinname;
	String name;
	String description;
	String names;
	List<MushroomPhoto> photos;

	public JsonMushroom() {
	}

	public String getId() {
		return id;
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

	public List<MushroomPhoto> getPhotos() {
		return photos;
	}

}
