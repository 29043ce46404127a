/*
 * Imports the bundled mushroom data into the SQLite database and tells a listener when the data is
 * ready. loadIfNeeded checks both a stored "loaded" flag and the Mushroom row count, and calls the
 * listener at once only when both say the data is present. Otherwise load parses the raw JSON
 * resource in a background AsyncTask. It inserts mushrooms, photos, attributes, values and
 * mushroom-value links in one transaction, then on the main thread calls the listener and sets the
 * flag.
 */
package com.velvano.android.telsavel.jsonloaders;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.db.DbDataSource;
import com.velvano.android.pillow.data.db.IDBDataSource;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import one.equinox.pillow.baseutil.exceptions.BreakFastException;

public class JsonLoader {
    /**
     * Name of the raw resource that holds the JSON; load looks it up at runtime by name.
     */
    private static final String fileName = "telsavel_data";
    public static final String PREFERENCES_FILE_KEY = "json_loader_prefs";
    public static final String PREFERENCES_LOADED_ATT = "mushrooms_loaded";
    public static final String LOG_TAG="Telsavel-loader";
    Context context;

    SharedPreferences sharedPref;
    OnLoadedListener onLoadedListener;

    /**
     * The flag lives in its own private preferences file, apart from the Pillow preferences.
     */
    public JsonLoader(Context context, OnLoadedListener onLoadedListener) {
        this.context = context;
        this.onLoadedListener = onLoadedListener;
        this.sharedPref = context.getSharedPreferences(PREFERENCES_FILE_KEY,Context.MODE_PRIVATE);
    }

    public void loadIfNeeded(){
        try {
            // Counts every Mushroom row (no selection); the flag alone is not relied on because
            // the table may be empty even when the flag says loaded.
            int count = ((IDBDataSource<Mushroom>) Pillow.getInstance(context).getDataSource(Mushroom.class)).count(null, null).get();
            boolean loaded=sharedPref.getBoolean(PREFERENCES_LOADED_ATT, false);

            if(loaded && count>0){
                onLoadedListener.onLoaded();
                return;
            }else if(loaded && count==0){
                //it worked in previous execution but not now.
                sharedPref.edit().putBoolean(PREFERENCES_LOADED_ATT,false).commit();
            }
            // Reached when the flag is false, whatever the count, or after a stale flag has just
            // been cleared.
            load();
        } catch (Exception e) {
            // Any failure, including one from the count query or from load, is rethrown unchecked
            // as BreakFastException.
            throw  new BreakFastException(e);
        }
    }

    private void load() {
        final long time = new Date().getTime();
        final IDBDataSource<Mushroom> mushroomSource = (IDBDataSource<Mushroom>) Pillow.getInstance(context).getDataSource(Mushroom.class);

        Resources res = context.getResources();
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws, which loadIfNeeded wraps.
        int resourceId = res.getIdentifier(fileName, "raw",
                context.getPackageName());
        InputStream is = context.getResources().openRawResource(resourceId);
        // The reader is opened on the calling thread but read only in doInBackground.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        new AsyncTask<Void, Void, Void>() {
            Queue<IPillowResult> currentResults = new LinkedList<>();
            ProgressDialog progDailog;
            private static final int maxLoad = 20;

            @Override
            protected Void doInBackground(Void... params) {
                // Gson fills JsonData by field name, so the JSON needs top-level mushrooms,
                // attributes and mushAttValues arrays.
                JsonData data = new Gson().fromJson(new JsonReader(reader), JsonData.class);
                Collection<JsonMushroom> mushrooms = data.mushrooms;

                SQLiteDatabase db = ((DbDataSource<Mushroom>) mushroomSource).getDbHelper().getWritableDatabase();
                // All inserts share one transaction; endTransaction commits them only if
                // setTransactionSuccessful ran before it, and otherwise rolls them back.
                db.beginTransaction();
                // Each statement is compiled once and rebound for every row; stMush also clears
                // its bindings after each insert.
                SQLiteStatement stMush = db.compileStatement("INSERT INTO Mushroom (id, latinname, name, description, names) VALUES(?, ?, ?, ?, ?)");
                SQLiteStatement stPhoto = db.compileStatement("INSERT INTO MushroomPhoto (id, img, mushroomId) VALUES(?, ?, ?)");
                SQLiteStatement stAtt = db.compileStatement("INSERT INTO Attribute (id, name, description, help) VALUES(?, ?, ?, ?)");
                SQLiteStatement stAttlVal = db.compileStatement("INSERT INTO AttributeValue (id, img, name, attributeId, valueId) VALUES(?, ?, ?, ?, ?)");
                SQLiteStatement stMushAttlVal = db.compileStatement("INSERT INTO MushroomAttributeValue (id, mushroomId, attributeId, attributeValueId) VALUES(?, ?, ?, ?)");
                //insert mushrooms
                for(JsonMushroom mush:mushrooms) {
                    stMush.bindString(1, mush.getId());
                    stMush.bindString(2, mush.getLatinname());
                    stMush.bindString(3, mush.getName());
                    stMush.bindString(4, mush.getDescription());
                    stMush.bindString(5, mush.getNames());
                    // A mushroom whose insert breaks a table constraint is logged and skipped, but
                    // its photos are still inserted with its id.
                    try {
                        stMush.executeInsert();
                    } catch (SQLiteConstraintException e){
                        Log.e(LOG_TAG,"error in mushroom"+mush.getId());
                    }
                    stMush.clearBindings();

                    //insert mushroom photos
                    for(MushroomPhoto photo:mush.getPhotos()) {
                        stPhoto.bindString(1, photo.getImg());
                        // The image string also serves as the photo id.
                        stPhoto.bindString(2, photo.getImg());
                        stPhoto.bindString(3, mush.getId());
                        stPhoto.executeInsert();
                    }
                }
                //insert attribute and attribute values
                for(JsonAttribute att: data.attributes){
                    stAtt.bindString(1,att.getId());
                    stAtt.bindString(2,att.getName());
                    stAtt.bindString(3,att.getDescription());
                    stAtt.bindString(4,att.getHelp());
                    stAtt.executeInsert();

                    for(JsonAttributeValue val:att.getValues()){
                        // AttributeValue ids join the attribute and value ids, so attribute "cap"
                        // with value "red" gives "cap_red".
                        stAttlVal.bindString(1,att.getId()+"_"+val.getValueId());
                        stAttlVal.bindString(2,val.getImg());
                        stAttlVal.bindString(3,val.getName());
                        stAttlVal.bindString(4,att.getId());
                        stAttlVal.bindString(5,val.getValueId());
                        stAttlVal.executeInsert();

                    }
                }
                //insert mushroom attribute values
                for(JsonMushAttValue val:data.mushAttValues){
                    // Each link row gets a fresh random id. The search in MushroomsDataSource
                    // matches these rows on attributeId and on the raw valueId stored in
                    // attributeValueId, not on the joined AttributeValue id.
                    stMushAttlVal.bindString(1, UUID.randomUUID().toString());
                    stMushAttlVal.bindString(2,val.getMushroomId());
                    stMushAttlVal.bindString(3,val.getAttributeId());
                    stMushAttlVal.bindString(4,val.getValueId());
                    stMushAttlVal.executeInsert();

                }

                db.setTransactionSuccessful();
                db.endTransaction();
                // The database is closed only after the transaction has ended.
                db.close();

                return null;
            }

            private void createDialog(){
            }

            private void closeDialog(){
                Log.i(LOG_TAG,"Airports stored: "+(new Date().getTime()-time)+"ms");
                // The dialog is dismissed only if it exists and is showing, and any error from
                // dismissing it is ignored.
                if(progDailog!=null && progDailog.isShowing()){
                    try {
                        progDailog.dismiss();
                    } catch (Exception e) {}
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                createDialog();
            }

            @Override
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                // Runs on the main thread after doInBackground. The listener is notified before
                // the flag is written, and commit writes it synchronously.
                closeDialog();
                onLoadedListener.onLoaded();
                sharedPref.edit().putBoolean(PREFERENCES_LOADED_ATT,true).commit();

            }
        }.execute();

    }

    /**
     * Called once the data is in the database, either directly from loadIfNeeded or from
     * onPostExecute after an import.
     */
    public interface OnLoadedListener{
        void onLoaded();
    }

    /**
     * Gson target for the whole JSON document; doInBackground reads its three lists directly.
     */
    public static final class JsonData{
        List<JsonMushroom> mushrooms;
        List<JsonAttribute> attributes;
        List<JsonMushAttValue> mushAttValues;
    }
}
