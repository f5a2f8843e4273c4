/*
 * Serializable data holder for one finished quiz's scorecard: category type, cut-off, time taken,
 * score, ids of correctly answered questions, result, wrong-answer count and total question count.
 * Every value is kept as a String with a plain getter and setter, so any parsing or formatting is
 * left to the code that fills or reads it.
 */
package com.valtevik.models;

import java.io.Serializable;

public class ScorecardSentModel implements Serializable {


    /**
     * Numeric-looking values such as cutOff, totalScoreObtained and numberOfWrongAnswered are
     * stored as text, so callers must parse them before doing arithmetic or comparisons.
     */
    private String   categoryType;
    private String   cutOff;
    private String   totalTimeConsumed;
    private String   totalScoreObtained;
    /**
     * All correct-answer ids share this one String, so its format is whatever the caller of the
     * setter chose.
     */
    private String   idsOfCorrectAnsweredQuestions;
    private String   result;
    private String   numberOfWrongAnswered;

    private String totalNumberOfQuestion;

    public String getTotalNumberOfQuestion() {
        return totalNumberOfQuestion;
    }

    public void setTotalNumberOfQuestion(String totalNumberOfQuestion) {
        this.totalNumberOfQuestion = totalNumberOfQuestion;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getCutOff() {
        return cutOff;
    }

    public void setCutOff(String cutOff) {
        this.cutOff = cutOff;
    }

    public String getTotalScoreObtained() {
        return totalScoreObtained;
    }

    public void setTotalScoreObtained(String totalScoreObtained) {
        this.totalScoreObtained = totalScoreObtained;
    }

    public String getNumberOfWrongAnswered() {
        return numberOfWrongAnswered;
    }

    public void setNumberOfWrongAnswered(String numberOfWrongAnswered) {
        this.numberOfWrongAnswered = numberOfWrongAnswered;
    }

    public String getIdsOfCorrectAnsweredQuestions() {
        return idsOfCorrectAnsweredQuestions;
    }

    public void setIdsOfCorrectAnsweredQuestions(String idsOfCorrectAnsweredQuestions) {
        this.idsOfCorrectAnsweredQuestions = idsOfCorrectAnsweredQuestions;
    }

    public String getTotalTimeConsumed() {
        return totalTimeConsumed;
    }

    public void setTotalTimeConsumed(String totalTimeConsumed) {
        this.totalTimeConsumed = totalTimeConsumed;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
