/*
 * Serializable bean that holds a user's id, name, age, email, profile picture and pro status, each
 * with a getter and a setter.
 */
package com.valtevik.models;

import java.io.Serializable;

public class SignInOrSignUpModel implements Serializable {

    /**
     * Id and age are strings, so they compare as text and age is never range-checked.
     */
    private String userId;
    private String name;
    private String age;
    private String email;
    private String profilePic;
    /**
     * Primitive boolean, so it reads false until setProUser is called; the setter can skip this
     * because its parameter name differs from the field.
     */
    private boolean isProUser;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public boolean isProUser() {
        return isProUser;
    }

    public void setProUser(boolean proUser) {
        isProUser = proUser;
    }
}
