package my.telsavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvano.android.pillow.AbstractDBHelper;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.telsavel.jsonloaders.JsonLoader;
import com.velvano.android.telsavel.models.LocationMushroom;
import com.velvano.android.telsavel.pillow.DbHelper;

import org.junit.Test;

/** The database upgrade (DbHelper.onUpgrade) and the JsonLoader rules, on the app's own database. */
public class DataTest extends AppTest {
    /**
     * Tables filled from the bundled data. LocationMushroom holds the user's finds and is not in
     * this list.
     */
    private static final String[] BUNDLED = {"Mushroom", "MushroomPhoto", "Attribute", "AttributeValue", "MushroomAttributeValue"};

    private AbstractDBHelper helper() {
        return Pillow.getInstance(app()).getDbHelper();
    }

    private long rows(String table) {
        return DatabaseUtils.queryNumEntries(helper().getWritableDatabase(), table);
    }

    /** As SQLiteOpenHelper runs it: inside a transaction on the writable database. */
    private void upgradeFrom(int oldVersion) {
        SQLiteDatabase db = helper().getWritableDatabase();
        db.beginTransaction();
        try {
            helper().onUpgrade(db, oldVersion, DbHelper.DATABASE_VERSION);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Test
    public void firstStartLoadsAndTheNextDoesNotLoadAgain() throws Exception {
        startApp();
        // 6 is the number of mushrooms in the bundled data.
        assertEquals(6, rows("Mushroom"));
        long links = rows("MushroomAttributeValue");
        assertTrue(links > 0);
        // Link rows get random ids: a second load would double them (or fail on the photo ids).
        startApp();
        assertEquals(6, rows("Mushroom"));
        assertEquals(links, rows("MushroomAttributeValue"));
    }

    @Test
    public void upgradeFrom16KeepsFindsOlderResetsAllAndTheNextStartReloads() throws Exception {
        startApp();
        // One find, to show which upgrade path keeps user data.
        Pillow.getInstance(app()).getDataSource(LocationMushroom.class).create(new LocationMushroom()).get();

        // From 16 the finds survive; from 15 they are dropped along with the bundled tables.
        upgradeFrom(16);
        assertEquals(1, rows("LocationMushroom"));
        for (String table : BUNDLED) assertEquals(table, 0, rows(table));

        // The loaded flag is still set over an empty Mushroom table: the next start loads again.
        assertTrue(app().getSharedPreferences(JsonLoader.PREFERENCES_FILE_KEY, 0).getBoolean(JsonLoader.PREFERENCES_LOADED_ATT, false));
        startApp();
        assertEquals(6, rows("Mushroom"));

        // The reload above refilled the bundled tables, so zeros here come from this upgrade.
        upgradeFrom(15);
        assertEquals(0, rows("LocationMushroom"));
        for (String table : BUNDLED) assertEquals(table, 0, rows(table));
    }
}
