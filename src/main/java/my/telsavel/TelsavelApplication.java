/*
 * Multidex application that hands Pillow its XML configuration resource once, when the process
 * starts.
 */
package my.telsavel;

import android.support.multidex.MultiDexApplication;

import com.velvano.android.pillow.Pillow;

public class TelsavelApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Pillow.setConfigurationFile(R.xml.android_pillow);
    }
}
