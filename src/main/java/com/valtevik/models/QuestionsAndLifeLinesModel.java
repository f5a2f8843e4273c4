/*
 * Serializable bundle of a question list, the time per question, and fifty-fifty and swap lifeline
 * counts. Each count is split into a default value and an add-on value kept in separate fields. No
 * totals are computed here, so callers combine and parse these Strings themselves.
 */
package com.valtevik.models;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionsAndLifeLinesModel implements Serializable
{
  private ArrayList<QuestionModel> arrayListQuestions;
  private String numOfFiftyFiftyDefault;
  /**
   * The default count is kept separate from numOfSwapItsAddOn, so either part can be updated
   * without losing the other.
   */
  private String numOfSwapItsDefault;
  /**
   * The getter and setter repeat this spelling, so renaming the field means renaming both
   * accessors.
   */
  private String numOfFiftyFityAddOn;
  private String numOfSwapItsAddOn;
  /**
   * Time per question as text; callers parse it before using it in a timer.
   */
  private String perQuestionTime;

  public String getPerQuestionTime() {
    return perQuestionTime;
  }

  public void setPerQuestionTime(String perQuestionTime) {
    this.perQuestionTime = perQuestionTime;
  }

  public ArrayList<QuestionModel> getArrayListQuestions() {
        return arrayListQuestions;
    }

    public void setArrayListQuestions(ArrayList<QuestionModel> arrayListQuestions) {
        this.arrayListQuestions = arrayListQuestions;
    }

    public String getNumOfFiftyFiftyDefault() {
        return numOfFiftyFiftyDefault;
    }

    public void setNumOfFiftyFiftyDefault(String numOfFiftyFiftyDefault) {
        this.numOfFiftyFiftyDefault = numOfFiftyFiftyDefault;
    }

    public String getNumOfSwapItsDefault() {
        return numOfSwapItsDefault;
    }

    public void setNumOfSwapItsDefault(String numOfSwapItsDefault) {
        this.numOfSwapItsDefault = numOfSwapItsDefault;
    }

    public String getNumOfFiftyFityAddOn() {
        return numOfFiftyFityAddOn;
    }

    public void setNumOfFiftyFityAddOn(String numOfFiftyFityAddOn) {
        this.numOfFiftyFityAddOn = numOfFiftyFityAddOn;
    }

    public String getNumOfSwapItsAddOn() {
        return numOfSwapItsAddOn;
    }

    public void setNumOfSwapItsAddOn(String numOfSwapItsAddOn) {
        this.numOfSwapItsAddOn = numOfSwapItsAddOn;
    }
}
