/*
 * Defines the game-name and game-category schema as a SQLiteOpenHelper and exposes the table and
 * column names as public constants, which MyDBMethods reads when it builds inserts and queries.
 * Its getInstance does not return a MyDB. Instead it builds and caches a MyDatabase in MyDB's own
 * static field, separate from the one MyDatabase.getInstance fills, so the two paths can hold two
 * helper objects on the same file. onCreate makes both tables and onUpgrade drops and recreates
 * them.
 */
package com.valtevik.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDB extends SQLiteOpenHelper{


    private final static String DATABASE_NAME = "DATABASE_NAME";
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


    public MyDB(Context context) {
        //name of database, factory cursors, version
        super(context, DATABASE_NAME, null , DATABASE_VERSION);
    }

    /**
     * Only the first call's context is used to build the helper. Every later call ignores its
     * argument and returns the cached object.
     */
    public static MyDatabase getInstance(Context context){


        if(myDatabase==null){
            myDatabase=new MyDatabase(context);
            return myDatabase;

        }else{

            return myDatabase;
        }


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If the first CREATE fails, the second statement and both log lines are skipped, and the
        // exception is only printed, not passed to the caller.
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
            // Dropping both tables means an upgrade loses every stored row.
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
