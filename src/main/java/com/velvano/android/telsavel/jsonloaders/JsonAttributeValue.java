package com.velvano.android.telsavel.jsonloaders;

import com.velvano.android.telsavel.models.AttributeValue;

/**
 * One value of an attribute as Gson reads it; valueId is unique only within its attribute.
 */
public class JsonAttributeValue extends AttributeValue {
}
