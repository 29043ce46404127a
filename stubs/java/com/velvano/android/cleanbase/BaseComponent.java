// Stand-in for the cleanbase library (not available here): written from this app's calls only.
package com.velvano.android.cleanbase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the context and passes onCreate/onDestroy on to the components added with addComponent.
 * The constructor only stores the context: presenters are built before the activity's onCreate.
 */
public class BaseComponent implements Component {
	private final Context context;
	private final List<Component> components = new ArrayList<>();

	public BaseComponent(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addComponent(Component component) {
		components.add(component);
	}

	@Override
	public void onCreate() {
		for (Component component : components) {
			component.onCreate();
		}
	}

	@Override
	public void onDestroy() {
		for (Component component : components) {
			component.onDestroy();
		}
	}
}
