/*
 * Writes single rows into the game-name and game-category tables and reads back every game name.
 * Each call fetches the shared helper from MyDatabase.getInstance and uses MyDB's column
 * constants, which hold the same strings as MyDatabase's.
 */
package com.valtevik.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MyDBMethods {



    public long insertIntoTableGameName(Context context,String game_name){
        MyDatabase database = MyDatabase.getInstance(context);
        SQLiteDatabase db = database.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MyDB.GAME_NAME_FROM_TABLE_GAME_NAME,game_name);
        // insert returns the new row id, or -1 if SQLite rejects the row. A null name still
        // inserts a row whose name column is NULL.
        return db.insert(MyDB.TABLE_GAME_NAME,null,contentValues);
    }

    public long insertIntoTableGameCategory(Context context,String category_name){
        MyDatabase database = MyDatabase.getInstance(context);
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MyDB.CATEGORY_NAME_FROM_TABLE_GAME_CATEGORY,category_name);
        return db.insert(MyDB.TABLE_GAME_CATEGORY,null,contentValues);
    }


    public ArrayList<String> getAllData(Context context){
        MyDatabase database = MyDatabase.getInstance(context);
        String columns[]={MyDB.GAME_NAME_FROM_TABLE_GAME_NAME};
        ArrayList<String> arrayListData = new ArrayList<>();
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.query(MyDB.TABLE_GAME_NAME,columns,null,null,null,null,null);
        // Rows come back in no specified order because the query has no ORDER BY. An empty table
        // yields an empty list.
        while (cursor.moveToNext()){
            int position = cursor.getColumnIndex(MyDB.GAME_NAME_FROM_TABLE_GAME_NAME);
            String name = cursor.getString(position);
            arrayListData.add(name);
        }
        cursor.close();
        return arrayListData;

    }
}
