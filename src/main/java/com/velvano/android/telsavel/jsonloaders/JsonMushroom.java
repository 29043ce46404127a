package com.velvano.android.telsavel.jsonloaders;

import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;

import java.util.List;

/**
 * A mushroom as Gson reads it from the bundled data; its photos carry only the img name.
 */
public class JsonMushroom extends Mushroom {

	/**
	 * Gson leaves this null when an entry lists no photos, so check it before looping.
	 */
	List<MushroomPhoto> photos;

	public List<MushroomPhoto> getPhotos() {
		return photos;
	}

}
