/* Stand-in for Firebase Cloud Messaging's RemoteMessage: the sender and the data payload of a
 * message handed to FirebaseMessagingService. */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /** A message from the given sender with the given data payload (null means empty). */
    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    /** The data payload; a missing key yields null. */
    public Map<String, String> getData() {
        return data;
    }
}
