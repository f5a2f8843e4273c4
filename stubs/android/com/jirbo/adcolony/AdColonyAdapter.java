/* Stand-in for AdColony's AdMob mediation adapter: the app only names the class as the key of
 * its mediation extras; there is no AdColony network behind it. */
package com.jirbo.adcolony;

public final class AdColonyAdapter {
}
