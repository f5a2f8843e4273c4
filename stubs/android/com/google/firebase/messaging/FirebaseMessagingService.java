/* Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no network. A message is
 * handed in as the messaging host would: startService with an Intent whose action is
 * "com.google.firebase.MESSAGING_EVENT", whose extra "from" is the sender and whose other extras
 * are the data payload. onStartCommand turns it into a RemoteMessage, calls onMessageReceived,
 * then stops itself. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {

    /** The action of the Intent that carries a message. */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    /** The extra naming the sender. */
    public static final String EXTRA_FROM = "from";

    /** Called for each message received; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                onMessageReceived(toRemoteMessage(intent.getExtras()));
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation") // Bundle.get: extras of any type are turned into strings
    private static RemoteMessage toRemoteMessage(Bundle extras) {
        String from = null;
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (EXTRA_FROM.equals(key)) {
                    from = value == null ? null : String.valueOf(value);
                } else if (value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        return new RemoteMessage(from, data);
    }
}
