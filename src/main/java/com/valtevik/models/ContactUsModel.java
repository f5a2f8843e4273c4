/*
 * Serializable bean that holds two string values, success and isBlock; both are kept as text, so
 * any check on them compares strings, not booleans.
 */
package com.valtevik.models;

import java.io.Serializable;

public class ContactUsModel implements Serializable {

    private String success;
    private String isBlock;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(String isBlock) {
        this.isBlock = isBlock;
    }
}
