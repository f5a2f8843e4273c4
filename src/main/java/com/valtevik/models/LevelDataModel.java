/*
 * Serializable description of one level: ids for the level and its category, a type, an image
 * reference, a question count, the time per question and passing marks. All values are Strings
 * stored without validation, so callers parse counts and times themselves and must allow for null
 * on fields never set. No serialVersionUID is declared, so changing the field set breaks reading
 * of instances serialized earlier.
 */
package com.valtevik.models;

import java.io.Serializable;

public class LevelDataModel implements Serializable {

    private String levelId;
    private String categoryId;
    private String levelType;
    private String levelImage;
    private String totalNumOfQuestions;
    /**
     * Time allowed per question, stored as text; any total for the level is derived by callers,
     * for example by multiplying it by totalNumOfQuestions.
     */
    private String perQuestionsTime;
    /**
     * Stored as text; a pass check must parse both this value and the score before comparing them.
     */
    private String passingMarks;

    public String getLevelId() {
        return levelId;
    }

    public String getPassingMarks() {
        return passingMarks;
    }

    public void setPassingMarks(String passingMarks) {
        this.passingMarks = passingMarks;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public String getTotalNumOfQuestions() {
        return totalNumOfQuestions;
    }

    public void setTotalNumOfQuestions(String totalNumOfQuestions) {
        this.totalNumOfQuestions = totalNumOfQuestions;
    }

    public String getPerQuestionsTime() {
        return perQuestionsTime;
    }

    public void setPerQuestionsTime(String perQuestionsTime) {
        this.perQuestionsTime = perQuestionsTime;
    }
}
