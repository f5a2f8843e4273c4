/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.valtevik.models;

import java.io.Serializable;

public class QuestionsModelTemp implements Serializable {
}
