// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvano.android.pillow.conf.IModelViewConfigurations;
import com.velvano.android.pillow.conf.ModelConfiguration;
import com.velvano.android.pillow.conf.ModelViewConfiguration;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One per application context: the configured data sources and view configurations by model class,
 * and the one database helper. Built again when the application context changes (as it does
 * between Robolectric tests).
 */
public class Pillow {
    private static int configurationFile;
    private static Pillow instance;
    private static boolean building;

    private final Context context;
    private final AbstractDBHelper dbHelper;
    final Map<Class<?>, ModelConfiguration<?>> modelConfigurations = new LinkedHashMap<>();
    private final Map<Class<?>, ModelViewConfiguration<?>> viewConfigurations = new LinkedHashMap<>();

    public static void setConfigurationFile(int xmlRes) {
        configurationFile = xmlRes;
    }

    /**
     * The configuration is built completely before the instance is published; building it must not
     * look the Pillow up again (data sources only do so when used).
     */
    public static synchronized Pillow getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            if (building) {
                throw new PillowError("Pillow.getInstance called while the Pillow configuration is being built");
            }
            building = true;
            try {
                instance = new Pillow(appContext);
            } finally {
                building = false;
            }
        }
        return instance;
    }

    private Pillow(Context context) {
        this.context = context;
        PillowConfigXml xml = new PillowConfigXml(context, configurationFile);
        try {
            IModelViewConfigurations configurations =
                    (IModelViewConfigurations) Class.forName(xml.getModelConfigurationsClass()).newInstance();
            for (ModelConfiguration<?> configuration : configurations.getModelConfigurators(context, xml)) {
                modelConfigurations.put(configuration.getModelClass(), configuration);
            }
            for (ModelViewConfiguration<?> configuration : configurations.getModelViewConfigurators(context, xml)) {
                viewConfigurations.put(configuration.getModelClass(), configuration);
            }
            dbHelper = (AbstractDBHelper) Class.forName(xml.getDbHelperClass())
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new PillowError(e);
        }
        dbHelper.pillow = this;
    }

    @SuppressWarnings("unchecked")
    public <T extends IdentificableModel> IDataSource<T> getDataSource(Class<T> cls) {
        ModelConfiguration<T> configuration = (ModelConfiguration<T>) modelConfigurations.get(cls);
        if (configuration == null) {
            throw new PillowError("No model configuration for " + cls.getName());
        }
        return configuration.getDataSource();
    }

    /** The view configuration of the model class, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends IdentificableModel> ModelViewConfiguration<T> getViewConfiguration(Class<T> cls) {
        return (ModelViewConfiguration<T>) viewConfigurations.get(cls);
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public AbstractDBHelper getDbHelper() {
        return dbHelper;
    }

    public Context getContext() {
        return context;
    }
}
