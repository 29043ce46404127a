// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvano.android.pillow.conf.ModelConfiguration;
import com.velvano.android.pillow.data.db.DBUtil;
import com.velvano.android.pillow.data.db.IDbMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Database of the configured models: deleted_instances plus one table per model mapping.
 * Subclasses implement onUpgrade.
 */
public abstract class AbstractDBHelper extends SQLiteOpenHelper {
    /** The Pillow that owns this helper, set by it right after construction. */
    Pillow pillow;
    private final Context context;

    public AbstractDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /** Every table is created before any trigger, since triggers may name other tables. */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE deleted_instances (id TEXT,class TEXT);");
        for (IDbMapping<?> mapping : getMappings()) {
            db.execSQL(DBUtil.createTable(mapping));
        }
        for (IDbMapping<?> mapping : getMappings()) {
            for (String trigger : mapping.getTriggers()) {
                db.execSQL(trigger);
            }
        }
    }

    /** The mappings of all configured models, in configuration order. */
    public List<IDbMapping<?>> getMappings() {
        Pillow owner = pillow != null ? pillow : Pillow.getInstance(context);
        List<IDbMapping<?>> mappings = new ArrayList<>();
        for (ModelConfiguration<?> configuration : owner.modelConfigurations.values()) {
            mappings.add(configuration.getDbMapping());
        }
        return mappings;
    }

    /** A PRAGMA rather than setForeignKeyConstraintsEnabled, which throws inside onUpgrade's transaction. */
    public void enableForeignKeys(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys = ON");
    }

    /** Drops deleted_instances and every mapping's table, then creates them all again. */
    public void resetTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS deleted_instances");
        for (IDbMapping<?> mapping : getMappings()) {
            db.execSQL(DBUtil.dropTable(mapping));
        }
        onCreate(db);
    }
}
