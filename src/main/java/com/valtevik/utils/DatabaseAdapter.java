/*
 * Keeps one lazily built DatabaseAdapter in a public static field and nests a SQLiteOpenHelper
 * that describes a two-table schema: a game-name table and a game-category table, each with an
 * autoincrement integer key and one VARCHAR(255) text column. The helper creates both tables when
 * the database file is first made. When the version goes up, it drops both tables and recreates
 * them empty. It opens the same file name and version as MyDB and MyDatabase, so whichever helper
 * opens the file first decides whether onCreate runs.
 */
package com.valtevik.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseAdapter {

    public static DatabaseAdapter database;


    private String nameAlreadyTaken= "Este nombre ya est\ufffd en uso";
    private String nameIsNew= "This name is new";

    /**
     * The first call builds the adapter and later calls return that object. Because the field is
     * public, anything that assigns database changes what later calls get.
     */
    public static DatabaseAdapter getInstance(){
        if(database==null){
            database=new DatabaseAdapter();

        }

        return database;
    }

    static class MySQLiteDatabase extends SQLiteOpenHelper {

        private final static String DATABASE_NAME = "DATABASE_NAME";
        private static final int DATABASE_VERSION = 1;

        private static final String GAME_NAME_FROM_TABLE_GAME_NAME = "game_name";
        private static final String _ID_FROM_TABLE_GAME_NAME = "_ID_GAME_NAME";
        private static final String TABLE_GAME_NAME = "TABLE_GAME_NAME";
        /**
         * Concatenation yields CREATE TABLE TABLE_GAME_NAME(_ID_GAME_NAME INTEGER PRIMARY KEY
         * AUTOINCREMENT,game_name VARCHAR(255)); and the category statement is built the same way.
         */
        private static final String CREATE_TABLE_GAME_NAME = "CREATE TABLE "
                + TABLE_GAME_NAME + "(" + _ID_FROM_TABLE_GAME_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT," + GAME_NAME_FROM_TABLE_GAME_NAME + " VARCHAR(255)" + ");";
        private static final String DROP_TABLE_GAME_NAME = "DROP TABLE IF EXISTS " + TABLE_GAME_NAME;


        private static final String CATEGORY_NAME_FROM_TABLE_GAME_CATEGORY = "CATEGORY_NAME";
        private static final String _ID_FROM_TABLE_GAME_CATEGORY = "_ID_GAME_CATEGORY";
        private static final String TABLE_GAME_CATEGORY = "TABLE_GAME_CATEGORY";
        private static final String CREATE_TABLE_GAME_CATEGORY = "CREATE TABLE "
                + TABLE_GAME_CATEGORY + "(" + _ID_FROM_TABLE_GAME_CATEGORY + " INTEGER PRIMARY KEY AUTOINCREMENT," + CATEGORY_NAME_FROM_TABLE_GAME_CATEGORY + " VARCHAR(255)" + ");";
        private static final String DROP_TABLE_GAME_CATEGORY = "DROP TABLE IF EXISTS " + TABLE_GAME_CATEGORY;


        public MySQLiteDatabase(Context context) {
            //name of database, factory cursors, version
            super(context, DATABASE_NAME, null , DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(CREATE_TABLE_GAME_NAME);
                db.execSQL(CREATE_TABLE_GAME_CATEGORY);
                Log.d("database","TABLE_GAME_NAME created");
                Log.d("database","TABLE_GAME_CATEGORY created");

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // Both drops run before onCreate, so existing rows are discarded. IF EXISTS lets
                // each drop succeed when its table was never made.
                db.execSQL(DROP_TABLE_GAME_NAME);
                db.execSQL(DROP_TABLE_GAME_CATEGORY);
                Log.d("database","TABLE_GAME_NAME updated");
                Log.d("database","TABLE_GAME_CATEGORY updated");
                onCreate(db);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
