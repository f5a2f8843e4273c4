/*
 * Callback that InAppHandling invokes after a matching purchase and again after a successful
 * consume.
 */
package com.valtevik.interfaces;

public interface InAppInterface {

    public void handleInApp();
}
