/*
 * Serializable model of one quiz question: ids linking it to a category and level, the question
 * text, an optional file reference and type, the correct choice and a list of options. It also
 * records per-attempt results: time used, whether the answer was right and whether the fifty-fifty
 * lifeline was used. The same object therefore carries both the question and the player's outcome
 * for it.
 */
package com.valtevik.models;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable {
    private String categoryId;
    private String levelId;
    /**
     * Stored as a String and compared by callers; nothing here checks that it matches an entry in
     * arrayListOptions.
     */
    private String correctChoice;
    private String file;
    private String type;
    private String question;
    private String questionId;
    private String timeConsumedPerQuestion;
    /**
     * Package-private rather than private, so classes in this package can set it without the
     * setter; it defaults to false.
     */
    boolean isAnsweredRight;
    /**
     * Also package-private and false by default, so a question counts as lifeline-free until
     * setFifftyFifftyUsed(true) is called.
     */
    boolean isFifftyFifftyUsed;
    /**
     * Serialization also writes this list, so OptionsModel must be Serializable for the question
     * to serialize.
     */
    private ArrayList<OptionsModel> arrayListOptions;

    public String getTimeConsumedPerQuestion() {
        return timeConsumedPerQuestion;
    }

    public void setTimeConsumedPerQuestion(String timeConsumedPerQuestion) {
        this.timeConsumedPerQuestion = timeConsumedPerQuestion;
    }

    public boolean isFifftyFifftyUsed() {
        return isFifftyFifftyUsed;
    }

    public void setFifftyFifftyUsed(boolean fifftyFifftyUsed) {
        isFifftyFifftyUsed = fifftyFifftyUsed;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isAnsweredRight() {
        return isAnsweredRight;
    }

    public void setAnsweredRight(boolean answeredRight) {
        isAnsweredRight = answeredRight;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getCorrectChoice() {
        return correctChoice;
    }

    public void setCorrectChoice(String correctChoice) {
        this.correctChoice = correctChoice;
    }

    public ArrayList<OptionsModel> getArrayListOptions() {
        return arrayListOptions;
    }

    public void setArrayListOptions(ArrayList<OptionsModel> arrayListOptions) {
        this.arrayListOptions = arrayListOptions;
    }
}
