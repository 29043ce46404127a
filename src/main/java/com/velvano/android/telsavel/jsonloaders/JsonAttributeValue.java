package com.velvano.android.telsavel.jsonloaders;

/**
 * One value of an attribute; valueId is unique only within its attribute.
 */
public class JsonAttributeValue {

	String valueId;
	String img;
	String name;

	public JsonAttributeValue() {
	}

	public String getValueId() {
		return valueId;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

}
