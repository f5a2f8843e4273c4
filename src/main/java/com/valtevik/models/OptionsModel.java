/*
 * Serializable bean that pairs a choice text with its choiceNumer; both are strings, and the
 * number is stored as text and never parsed here.
 */
package com.valtevik.models;

import java.io.Serializable;

public class OptionsModel implements Serializable {

    private String choice;
    private String choiceNumer;

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getChoiceNumer() {
        return choiceNumer;
    }

    public void setChoiceNumer(String choiceNumer) {
        this.choiceNumer = choiceNumer;
    }
}
