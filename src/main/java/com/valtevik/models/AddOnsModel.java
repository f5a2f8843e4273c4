/*
 * Serializable bean that holds one integer type value, read and written through plain accessors.
 */
package com.valtevik.models;

import java.io.Serializable;

public class AddOnsModel implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
