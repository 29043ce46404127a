package com.velvano.android.telsavel.jsonloaders;

/**
 * Links a mushroom to the value it has for one attribute; valueId is the attribute value's valueId.
 */
public class JsonMushAttValue {

	String mushroomId;
	String attributeId;
	/**
	 * This id repeats across attributes; only together with attributeId does it name one value.
	 */
	String valueId;

	public String getMushroomId() {
		return mushroomId;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public String getValueId() {
		return valueId;
	}

}
