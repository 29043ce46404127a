package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

/**
 * A find saved on the map; mushroomId and notes are typed by the user, the position is the
 * current location.
 */
public class LocationMushroom extends AbstractIdentificableModel{

	/**
	 * Free text from the form; nothing ties it to a stored Mushroom id.
	 */
	String mushroomId;
	String notes;
	/**
	 * Stays 0.0 until set from the current location.
	 */
	double latitude;
	double longitude;

	public String getMushroomId() {
		return mushroomId;
	}

	public String getNotes() {
		return notes;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
