/*
 * Plain bean for a profile: name, age, gender, picture, two match counts and a list of
 * AccomplishmentModel entries; unlike the other models here, it does not implement Serializable.
 */
package com.valtevik.models;

import java.util.ArrayList;

public class ProfileModel {

    private String name;
    private String age;
    private String gender;
    private String profilePic;
    /**
     * Match counts are strings, so arithmetic on them needs parsing first, and a null or
     * non-numeric value would make that parse fail.
     */
    private String totalMatchPlayed;
    private String championshipMatchesWon;
    /**
     * Kept by reference: the setter stores the given list and the getter returns that same list,
     * which is null until set.
     */
    private ArrayList<AccomplishmentModel> arrayListAccomplishment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getTotalMatchPlayed() {
        return totalMatchPlayed;
    }

    public void setTotalMatchPlayed(String totalMatchPlayed) {
        this.totalMatchPlayed = totalMatchPlayed;
    }

    public String getChampionshipMatchesWon() {
        return championshipMatchesWon;
    }

    public void setChampionshipMatchesWon(String championshipMatchesWon) {
        this.championshipMatchesWon = championshipMatchesWon;
    }

    public ArrayList<AccomplishmentModel> getArrayListAccomplishment() {
        return arrayListAccomplishment;
    }

    public void setArrayListAccomplishment(ArrayList<AccomplishmentModel> arrayListAccomplishment) {
        this.arrayListAccomplishment = arrayListAccomplishment;
    }
}
