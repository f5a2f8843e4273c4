/* Stand-in for AdColony's mediation AdColonyBundleBuilder: keeps the zone id and builds the
 * extras Bundle handed to AdRequest.Builder.addNetworkExtrasBundle. */
package com.jirbo.adcolony;

import android.os.Bundle;

public final class AdColonyBundleBuilder {

    private static String zoneId;

    private AdColonyBundleBuilder() {
    }

    public static synchronized void setZoneId(String id) {
        zoneId = id;
    }

    public static synchronized Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString("zone_id", zoneId);
        return bundle;
    }
}
