/*
 * Serializable bean for one category: a string id, name, type, image and status, plus the list of
 * LevelDataModel entries that belong to it.
 */
package com.valtevik.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoriesArrayListModel implements Serializable {

    /**
     * All fields are strings, including the id, so no numeric check is made on any of them.
     */
    private String categoryId;
    private String categoryName;
    private String categoryType;
    private String categoryImage;
    private String categoryStatus;
    /**
     * The setter stores the list it is given without copying it, and the getter returns that same
     * list, so changes through either reference show in both; it stays null until set.
     */
    private ArrayList<LevelDataModel> arrayListLevel;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public void setCategoryStatus(String categoryStatus) {
        this.categoryStatus = categoryStatus;
    }

    public ArrayList<LevelDataModel> getArrayListLevel() {
        return arrayListLevel;
    }

    public void setArrayListLevel(ArrayList<LevelDataModel> arrayListLevel) {
        this.arrayListLevel = arrayListLevel;
    }
}
