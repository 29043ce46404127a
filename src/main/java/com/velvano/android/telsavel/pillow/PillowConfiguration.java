/*
 * Registers the app's models with the pillow library. getModelConfigurators returns one
 * configuration per persisted model class, all built against the URL read from the pillow XML
 * config, while getModelViewConfigurators returns view wiring for Mushroom alone. Each model
 * configuration gets a database-backed data source when it is constructed; the Mushroom
 * configuration then has that source replaced by MushroomsDataSource, which is built on the
 * configuration's own table mapping. The anonymous TypeToken subclasses keep the full
 * Collection<T> generic type available at runtime for Gson.
 */
package com.velvano.android.telsavel.pillow;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.velvano.android.telsavel.datasources.MushroomsDataSource;
import com.velvano.android.telsavel.models.Attribute;
import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.LocationMushroom;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomAttributeValue;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.telsavel.view.adapters.modeladapter.MushroomModelAdapter;
import com.velvano.android.telsavel.view.fragments.DisplayMushroomFragment;
import com.velvano.android.telsavel.view.fragments.MushroomListFragment;
import com.velvano.android.pillow.PillowConfigXml;
import com.velvano.android.pillow.conf.DefaultModelConfiguration;
import com.velvano.android.pillow.conf.DefaultModelViewConfiguration;
import com.velvano.android.pillow.conf.IModelViewConfigurations;
import com.velvano.android.pillow.conf.ModelConfiguration;
import com.velvano.android.pillow.conf.ModelViewConfiguration;
import com.velvano.android.pillow.data.db.DbDataSource;
import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.base.IModelAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PillowConfiguration implements IModelViewConfigurations {

	public List<ModelConfiguration<?>> getModelConfigurators(Context context,PillowConfigXml pillowConfigXml) {
		String url=pillowConfigXml.getUrl();
		List<ModelConfiguration<?>> configuration = new ArrayList<>();

		DefaultModelConfiguration<Mushroom> mushroomsConfig=new DbDefaultConfiguration<Mushroom>(context, Mushroom.class, new TypeToken<Collection<Mushroom>>(){}, url);
		// The DbDefaultConfiguration constructor has already set a DbDataSource at this point, so
		// this call replaces it, passing the same getDbMapping result that the default source was
		// given.
		mushroomsConfig.setDataSource(new MushroomsDataSource(context,mushroomsConfig.getDbMapping()));
		configuration.add(mushroomsConfig);
		configuration.add(new DbDefaultConfiguration<MushroomPhoto>(context, MushroomPhoto.class, new TypeToken<Collection<MushroomPhoto>>(){}, url));
		configuration.add(new DbDefaultConfiguration<Attribute>(context, Attribute.class, new TypeToken<Collection<Attribute>>(){}, url));
		configuration.add(new DbDefaultConfiguration<AttributeValue>(context, AttributeValue.class, new TypeToken<Collection<AttributeValue>>(){}, url));
		configuration.add(new DbDefaultConfiguration<MushroomAttributeValue>(context, MushroomAttributeValue.class, new TypeToken<Collection<MushroomAttributeValue>>(){}, url));
		configuration.add(new DbDefaultConfiguration<LocationMushroom>(context, LocationMushroom.class, new TypeToken<Collection<LocationMushroom>>(){}, url));
		return configuration;
	}

	public List<ModelViewConfiguration<?>> getModelViewConfigurators(final Context context,PillowConfigXml pillowConfigXml) {
		List<ModelViewConfiguration<?>> configuration=new ArrayList<>();
		// Only Mushroom gets a view configuration. The adapter and the display fragment are
		// created fresh on each call, while the list fragment comes from
		// MushroomListFragment.getInstance.
		configuration.add(new DefaultModelViewConfiguration<Mushroom>(Mushroom.class){
			@Override
			public IModelAdapter getModelAdapter(Context context) {
				return new MushroomModelAdapter(context);
			}

			@Override
			public Fragment getShowFragment() {
				return new DisplayMushroomFragment();
			}

			@Override
			public Fragment getListFragment() {
				return MushroomListFragment.getInstance();
			}
		});
		return configuration;
	}

	/**
	 * Sets a DbDataSource for the given type, on its own mapping, inside the constructor. Every
	 * model registered through this class is therefore stored in the local database unless a
	 * caller replaces the source afterwards.
	 */
	private static class DbDefaultConfiguration<T extends IdentificableModel> extends DefaultModelConfiguration<T>{
		public DbDefaultConfiguration(Context context, Class<T> type, TypeToken<Collection<T>> typeToken, String resource) {
			super(context, type, typeToken, resource);
			setDataSource(new DbDataSource<>(type,context,getDbMapping()));
		}
	}


}
