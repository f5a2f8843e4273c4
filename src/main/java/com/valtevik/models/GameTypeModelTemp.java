/*
 * Serializable bean describing one round of a game type: its question list, its timing, round name
 * and type, cut-off and obtained scores, wrong-answer and question counts, and two lifeline
 * counts. Every numeric value is a String, so comparisons such as score against cut-off need
 * parsing by the caller. It matches QualifierOrChampionshipDataModel field for field except for
 * the added gameTypeName and the QuestionsModelTemp element type. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and adding or removing a field makes instances
 * serialized before the change unreadable.
 */
package com.valtevik.models;

import java.io.Serializable;
import java.util.ArrayList;

public class GameTypeModelTemp implements Serializable
{
    /**
     * Java serialization writes each element of this list, so writing an instance fails with
     * NotSerializableException unless QuestionsModelTemp is Serializable.
     */
    private  ArrayList<QuestionsModelTemp> arrayListQuestions;
    private String gameTypeName;
    private String totalTime;
    private String roundName;
    private String roundType;
    /**
     * cutOffScore and scoreObtained are both text, so comparing them as Strings orders by
     * characters, not numbers; for example "9" sorts after "10".
     */
    private String cutOffScore;
    private String scoreObtained;
    private String wrongAnswers;
    private String totalQuestions;
    /**
     * Getter and setter names repeat this spelling, so renaming the field means renaming both
     * accessors and every caller.
     */
    private String numOfFiffyFiftyLifeLine;
    private String numOfSwapLifeLine;

    public ArrayList<QuestionsModelTemp> getArrayListQuestions() {
        return arrayListQuestions;
    }

    public void setArrayListQuestions(ArrayList<QuestionsModelTemp> arrayListQuestions) {
        this.arrayListQuestions = arrayListQuestions;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getRoundType() {
        return roundType;
    }

    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    public String getCutOffScore() {
        return cutOffScore;
    }

    public void setCutOffScore(String cutOffScore) {
        this.cutOffScore = cutOffScore;
    }

    public String getScoreObtained() {
        return scoreObtained;
    }

    public void setScoreObtained(String scoreObtained) {
        this.scoreObtained = scoreObtained;
    }

    public String getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(String wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getNumOfFiffyFiftyLifeLine() {
        return numOfFiffyFiftyLifeLine;
    }

    public void setNumOfFiffyFiftyLifeLine(String numOfFiffyFiftyLifeLine) {
        this.numOfFiffyFiftyLifeLine = numOfFiffyFiftyLifeLine;
    }

    public String getNumOfSwapLifeLine() {
        return numOfSwapLifeLine;
    }

    public void setNumOfSwapLifeLine(String numOfSwapLifeLine) {
        this.numOfSwapLifeLine = numOfSwapLifeLine;
    }
}
