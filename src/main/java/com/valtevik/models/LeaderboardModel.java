/*
 * Serializable row for one leaderboard entry: rank, a rank colour, a profile picture reference,
 * scores, time used, a date string, a username and a pro flag. Only rankColor is an int; all other
 * values except the boolean are Strings, kept as given without parsing. Setters store values
 * without checks, and unset fields stay null, 0 or false.
 */
package com.valtevik.models;

import java.io.Serializable;

public class LeaderboardModel implements Serializable {

    private String rank;
    /**
     * Plain int with no range check; any meaning as a colour depends on how callers use it.
     */
    private int rankColor;
    private String profilePic;
    private String scoreObtained;
    private String maxMarks;
    private String totalTimeConsumed;
    private String date;
    private String username;
    /**
     * Bean-style accessors are isProuser and setProuser, so tools that map properties see the name
     * "prouser".
     */
    private boolean isProuser;

    public boolean isProuser() {
        return isProuser;
    }

    public void setProuser(boolean prouser) {
        isProuser = prouser;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getRankColor() {
        return rankColor;
    }

    public void setRankColor(int rankColor) {
        this.rankColor = rankColor;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getScoreObtained() {
        return scoreObtained;
    }

    public void setScoreObtained(String scoreObtained) {
        this.scoreObtained = scoreObtained;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getTotalTimeConsumed() {
        return totalTimeConsumed;
    }

    public void setTotalTimeConsumed(String totalTimeConsumed) {
        this.totalTimeConsumed = totalTimeConsumed;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored String unchanged; no rank is computed here from the score fields.
     */
    public String getRank() {

        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
