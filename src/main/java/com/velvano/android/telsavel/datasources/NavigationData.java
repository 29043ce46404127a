/*
 * Keeps usage counters in a single NavigationModel stored through Pillow's shared preferences.
 * searchPerformed reads that one instance, raises its search count and writes it back.
 */
package com.velvano.android.telsavel.datasources;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.models.AbstractIdentificableModel;
import com.velvano.android.pillow.data.singleinstance.SingleInstanceKeyValueDataSource;

public class NavigationData {
    Context context;
    SingleInstanceKeyValueDataSource<NavigationModel> dataSource;

    public NavigationData(Context context) {
        this.context = context;
        dataSource = new SingleInstanceKeyValueDataSource<>(NavigationModel.class, Pillow.getInstance(context).getSharedPreferences());
    }

    /**
     * The inner get unwraps the stored model, and the increment returns that same object so it can
     * go straight into update; a PillowError is only printed, and the stored count is then not
     * updated.
     */
    public void searchPerformed(){
        try {
            dataSource.update(dataSource.get().get().increaseSearchNum());
        } catch (PillowError error){
            error.printStackTrace();
        }
    }

    /**
     * Counters start at 0 as int defaults, and each increase method returns this so it can be
     * chained into an update.
     */
    public static class NavigationModel extends AbstractIdentificableModel{
        int searchNum;
        int mushroomsVisited;
        int appOpened;

        public int getSearchNum() {
            return searchNum;
        }

        public NavigationModel increaseSearchNum() {
            this.searchNum ++;
            return this;
        }

        public int getMushroomsVisited() {
            return mushroomsVisited;
        }

        public NavigationModel increaseMushroomsVisited() {
            this.mushroomsVisited ++;
            return this;
        }

        public int getAppOpened() {
            return appOpened;
        }

        public NavigationModel increaseAppOpened() {
            this.appOpened ++;
            return this;
        }
    }
}
