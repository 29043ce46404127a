// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the Pillow XML resource: one element
 * {@code <pillow url="..." modelConfigurations="class" dbHelper="class"/>}.
 */
public class PillowConfigXml {
    private String url;
    private String modelConfigurationsClass;
    private String dbHelperClass;

    public PillowConfigXml(Context context, int xmlRes) {
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "pillow".equals(parser.getName())) {
                    url = parser.getAttributeValue(null, "url");
                    modelConfigurationsClass = parser.getAttributeValue(null, "modelConfigurations");
                    dbHelperClass = parser.getAttributeValue(null, "dbHelper");
                }
            }
        } catch (Exception e) {
            throw new PillowError(e);
        } finally {
            parser.close();
        }
    }

    public String getUrl() {
        return url;
    }

    /** The IModelViewConfigurations class. */
    public String getModelConfigurationsClass() {
        return modelConfigurationsClass;
    }

    /** The AbstractDBHelper class, built with its (Context) constructor. */
    public String getDbHelperClass() {
        return dbHelperClass;
    }
}
