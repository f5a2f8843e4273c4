/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.valtevik.models;

public class DrawerModels {
}
