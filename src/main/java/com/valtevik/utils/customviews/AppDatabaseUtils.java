/*
 * Keeps category and level lists and a selected position for each in static fields, so values one
 * caller sets are read back by any other in the same process.
 */
package com.valtevik.utils.customviews;

import android.content.Context;

import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.LevelDataModel;

import java.util.ArrayList;

public class AppDatabaseUtils {

    /**
     * Setters store the caller's list itself, not a copy, so later changes to that list show here.
     */
    public static ArrayList<CategoriesArrayListModel> arrayListCategories = new ArrayList<>();
    /**
     * Defaults to 0; the setter stores any value without checking it against the list size.
     */
    public static int categoryPosition = 0;

    public static ArrayList<LevelDataModel> arrayListLevels = new ArrayList<>();
    public static int levelPosition = 0;

    public static void setArrayListCategories(Context context, ArrayList<CategoriesArrayListModel> arrayList) {
        arrayListCategories = arrayList;
    }

    /**
     * After a null list is set, each call returns a new empty list that is not stored, so
     * additions to it are lost.
     */
    public static ArrayList<CategoriesArrayListModel> getArrayListCategories(Context context) {
        if (arrayListCategories != null) {
            return arrayListCategories;
        }
        return new ArrayList<>();
    }

    public static void setCategoryPosition(int position) {
        categoryPosition = position;
    }

    public static int getCategoryPosition() {
        return categoryPosition;
    }

    public static void setCategoryId(Context context) {

    }

    public static void getCategoryId() {

    }

    public static void setArrayListLevels(Context context, ArrayList<LevelDataModel> arrayList) {
        arrayListLevels = arrayList;
    }

    public static ArrayList<LevelDataModel> getArrayListLevels(Context context) {
        if (arrayListLevels != null) {
            return arrayListLevels;
        }
        return new ArrayList<>();
    }

    public static void setLevelPosition(int position) {
        levelPosition = position;
    }

    public static int getLevelPosition() {
        return levelPosition;
    }
}
