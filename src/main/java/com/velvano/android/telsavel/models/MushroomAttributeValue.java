package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

/**
 * Links a mushroom to an attribute value it shows; read by the search query in SQL only.
 */
public class MushroomAttributeValue extends AbstractIdentificableModel{

	/**
	 * Renaming these fields can break the search query, which names them in SQL.
	 */
	String mushroomId;
	String attributeId;
	String attributeValueId;

}
