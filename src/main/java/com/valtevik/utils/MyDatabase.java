/*
 * SQLiteOpenHelper for the file named DATABASE_NAME that holds the game-name and game-category
 * tables, each with an autoincrement integer key and one VARCHAR(255) column. getInstance caches
 * one helper in a static field, and MyDBMethods gets every database it writes or reads through
 * that call. onCreate builds both tables when the file is new. onUpgrade runs when
 * DATABASE_VERSION rises above the stored version, and it drops both tables and rebuilds them.
 */
package com.valtevik.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Package-private, so only classes in com.valtevik.utils can reach it, through getInstance.
 */
class MyDatabase extends SQLiteOpenHelper {


    private final static String DATABASE_NAME = "DATABASE_NAME";
    /**
     * Raising this value makes the next open call onUpgrade, which erases both tables.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String GAME_NAME_FROM_TABLE_GAME_NAME = "game_name";
    public static final String _ID_FROM_TABLE_GAME_NAME = "_ID_GAME_NAME";
    public static final String TABLE_GAME_NAME = "TABLE_GAME_NAME";
    private static final String CREATE_TABLE_GAME_NAME = "CREATE TABLE "
            + TABLE_GAME_NAME + "(" + _ID_FROM_TABLE_GAME_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT," + GAME_NAME_FROM_TABLE_GAME_NAME + " VARCHAR(255)" + ");";
    private static final String DROP_TABLE_GAME_NAME = "DROP TABLE IF EXISTS " + TABLE_GAME_NAME;


    public static final String CATEGORY_NAME_FROM_TABLE_GAME_CATEGORY = "CATEGORY_NAME";
    public static final String _ID_FROM_TABLE_GAME_CATEGORY = "_ID_GAME_CATEGORY";
    public static final String TABLE_GAME_CATEGORY = "TABLE_GAME_CATEGORY";
    private static final String CREATE_TABLE_GAME_CATEGORY = "CREATE TABLE "
            + TABLE_GAME_CATEGORY + "(" + _ID_FROM_TABLE_GAME_CATEGORY + " INTEGER PRIMARY KEY AUTOINCREMENT," + CATEGORY_NAME_FROM_TABLE_GAME_CATEGORY + " VARCHAR(255)" + ");";
    private static final String DROP_TABLE_GAME_CATEGORY = "DROP TABLE IF EXISTS " + TABLE_GAME_CATEGORY;
    private static MyDatabase myDatabase;

    /**
     * The first call's context builds the helper, and later calls return it unchanged whatever
     * context they pass. MyDB.getInstance keeps a separate cache, so an object obtained there is
     * not this one.
     */
    public static MyDatabase getInstance(Context context){


        if(myDatabase==null){
            myDatabase=new MyDatabase(context);
            return myDatabase;

        }else{

            return myDatabase;
        }


    }


    public MyDatabase(Context context) {
        //name of database, factory cursors, version
        super(context, DATABASE_NAME, null , DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // A failure in the first statement skips the second statement and the logs. The
            // exception is printed and not rethrown.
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
