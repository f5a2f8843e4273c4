/*
 * Callback interface that receives a list of QuestionModel objects in one call.
 */
package com.valtevik.interfaces;

import com.valtevik.models.QuestionModel;

import java.util.ArrayList;

public interface QuestionsInterface {

    public void handleQuestions(ArrayList<QuestionModel> arrayListQuestions);
}
