/*
 * Serializable scorecard: obtained and maximum marks, wrong answers, result text, passing marks,
 * category and level names, a result announcement date, and a flag for the Facebook follow option.
 * Every value except the flag is a String stored as given, so nothing here derives the result from
 * the marks. Callers compare the values after parsing and must allow for null on fields never set.
 */
package com.valtevik.models;

import java.io.Serializable;

public class ScorecardObtainedModel implements Serializable
{
  private String scoreObtained;
  private String maximumMarks;
  private String wrongAnswers;
  /**
   * Free text that is set independently, so it can disagree with the marks unless callers keep the
   * two in step.
   */
  private String result;
  /**
   * The accessors are isFacebookFollowEnahbled and setFacebookFollowEnahbled with this spelling;
   * the default is false.
   */
  private boolean isFacebookFollowEnahbled;
  /**
   * Stored as an unparsed String, so its format depends entirely on whoever sets it.
   */
  private String resultAnnouncementDate;
  private String categoryName;
  private String levelName;
  private String passingMarks;

  public String getCategoryName() {
    return categoryName;
  }

  public String getPassingMarks() {
    return passingMarks;
  }

  public boolean isFacebookFollowEnahbled() {
    return isFacebookFollowEnahbled;
  }

  public void setFacebookFollowEnahbled(boolean facebookFollowEnahbled) {
    isFacebookFollowEnahbled = facebookFollowEnahbled;
  }

  public void setPassingMarks(String passingMarks) {
        this.passingMarks = passingMarks;
    }

    public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public String getLevelName() {
    return levelName;
  }

  public void setLevelName(String levelName) {
    this.levelName = levelName;
  }

  public String getResultAnnouncementDate() {
    return resultAnnouncementDate;
  }

  public void setResultAnnouncementDate(String resultAnnouncementDate) {
    this.resultAnnouncementDate = resultAnnouncementDate;
  }

  public String getScoreObtained() {
    return scoreObtained;
  }

  public void setScoreObtained(String scoreObtained) {
    this.scoreObtained = scoreObtained;
  }

  public String getMaximumMarks() {
    return maximumMarks;
  }

  public void setMaximumMarks(String maximumMarks) {
    this.maximumMarks = maximumMarks;
  }

  public String getWrongAnswers() {
    return wrongAnswers;
  }

  public void setWrongAnswers(String wrongAnswers) {
    this.wrongAnswers = wrongAnswers;
  }

  public String getResult() {
    return result;
  }

  public void setResult(String result) {
    this.result = result;
  }
}
