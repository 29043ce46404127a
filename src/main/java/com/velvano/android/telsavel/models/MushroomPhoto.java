/*
 * Data holder that links an image reference to a mushroom by its id, with identity inherited from
 * AbstractIdentificableModel and both fields set through plain setters.
 */
package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

public class MushroomPhoto extends AbstractIdentificableModel{

	String img;
	String mushroomId;

	public MushroomPhoto() {
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMushroomId() {
		return mushroomId;
	}

	public void setMushroomId(String mushroomId) {
		this.mushroomId = mushroomId;
	}

}
