/*
 * Holds one answer's image name, label, owning attribute and attribute-local valueId; only
 * attributeId has a setter, so the other fields stay as they were read.
 */
package com.velvano.android.telsavel.models;

import com.velvano.android.pillow.data.models.AbstractIdentificableModel;

/**
 * One possible answer to an attribute; its id is attributeId + "_" + valueId.
 */
public class AttributeValue extends AbstractIdentificableModel{

	String img;
	String name;
	String attributeId;
	String valueId;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public String getValueId() {
		return valueId;
	}

}
