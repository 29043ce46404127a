/*
 * Pairs a Mushroom with an integer result as an identifiable model; both are given at construction
 * and can be replaced later through the setters.
 */
package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

public class MushroomResult extends AbstractIdentificableModel {
	Mushroom mushroom;
	int result;

	public MushroomResult(Mushroom mushroom, int result) {
		this.mushroom = mushroom;
		this.result = result;
	}

	public Mushroom getMushroom() {
		return mushroom;
	}

	public void setMushroom(Mushroom mushroom) {
		this.mushroom = mushroom;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
