// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view.forms;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Vertical form showing the given fields of a model (read by reflection): a label and a value per
 * field, the value an EditText when editable. getModel() writes the edits back.
 */
public class TFormView<T> extends LinearLayout {
	private final boolean editable;
	private boolean hideLabels;
	private T model;
	private String[] fields;
	private final List<TextView> values = new ArrayList<>();

	public TFormView(Context context, boolean editable) {
		super(context);
		setOrientation(VERTICAL);
		this.editable = editable;
	}

	public void setHideLabels(boolean hideLabels) {
		this.hideLabels = hideLabels;
	}

	public void setModel(T model, String[] fields) {
		this.model = model;
		this.fields = fields;
		removeAllViews();
		values.clear();
		for (String name : fields) {
			if (!hideLabels) {
				TextView label = new TextView(getContext());
				label.setText(name);
				addView(label);
			}
			TextView value = editable ? new EditText(getContext()) : new TextView(getContext());
			Object v = get(field(name));
			value.setText(v == null ? "" : String.valueOf(v));
			addView(value);
			values.add(value);
		}
	}

	public T getModel() {
		if (editable) {
			for (int i = 0; i < fields.length; i++) {
				Field f = field(fields[i]);
				String text = values.get(i).getText().toString();
				Class<?> type = f.getType();
				set(f, type == int.class ? Integer.valueOf(text)
						: type == double.class ? Double.valueOf(text) : text);
			}
		}
		return model;
	}

	private Field field(String name) {
		for (Class<?> c = model.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("No field " + name + " in " + model.getClass());
	}

	private Object get(Field f) {
		try {
			return f.get(model);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void set(Field f, Object value) {
		try {
			f.set(model, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
