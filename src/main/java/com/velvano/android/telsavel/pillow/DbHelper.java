/*
 * Opens the app's SQLite database at version 17 and rebuilds the schema on upgrade. From version
 * 16 onward, every mapped table except LocationMushroom is dropped and recreated, so that table
 * keeps its rows; older versions go through resetTables instead.
 */
package com.velvano.android.telsavel.pillow;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velvano.android.pillow.AbstractDBHelper;
import com.velvano.android.pillow.data.db.DBUtil;
import com.velvano.android.pillow.data.db.IDbMapping;

import java.util.List;

public class DbHelper extends AbstractDBHelper {

    public static final String DATABASE_NAME = "telsavel.db";

    public static final int DATABASE_VERSION = 17;

    Context context;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, an upgrade from 16 to 17 takes this branch and keeps LocationMushroom,
        // while an upgrade from 15 falls through to resetTables.
        if (oldVersion >= 16) {
            dropTablesExceptLocation(db);
            createTablesExceptLocation(db);
        } else {// may be a weird version, just delete all and create it again
            resetTables(db);
        }
    }

    /**
     * All tables are created in a first pass and triggers are added in a second, so a trigger can
     * refer to any table already built. Foreign keys are enabled before any table exists.
     */
    public void createTablesExceptLocation(SQLiteDatabase db){
        enableForeignKeys(db);
        db.execSQL("CREATE TABLE deleted_instances (id TEXT,class TEXT);");
        for (IDbMapping mapping:getMappings()) {
            if(!mapping.getTableName().equals("LocationMushroom")) {
                String sql = DBUtil.createTable(mapping);
                Log.d("pillow - DB", "creating table: " + sql);
                db.execSQL(sql);
            }
        }

        for (IDbMapping mapping:getMappings()) {
            if(!mapping.getTableName().equals("LocationMushroom")) {
                for (String trigger : (List<String>) mapping.getTriggers()) {
                    Log.d("pillow - DB", "adding trigger: " + trigger);
                    db.execSQL(trigger);
                }
            }
        }
    }

    /**
     * Drops the same set that createTablesExceptLocation creates, including deleted_instances, so
     * the two can run back to back.
     */
    public void dropTablesExceptLocation(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS deleted_instances");
        for (IDbMapping mapping:getMappings()) {
            if(!mapping.getTableName().equals("LocationMushroom")) {
                db.execSQL(DBUtil.dropTable(mapping));
            }
        }
    }


}
