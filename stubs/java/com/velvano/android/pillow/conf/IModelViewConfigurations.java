// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.conf;

import android.content.Context;

import com.velvano.android.pillow.PillowConfigXml;

import java.util.List;

/** The app's configuration class, named in the Pillow XML and built with its no-argument constructor. */
public interface IModelViewConfigurations {
    List<ModelConfiguration<?>> getModelConfigurators(Context context, PillowConfigXml pillowConfigXml);

    List<ModelViewConfiguration<?>> getModelViewConfigurators(Context context, PillowConfigXml pillowConfigXml);
}
