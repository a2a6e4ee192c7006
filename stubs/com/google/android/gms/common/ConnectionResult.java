// Stand-in for Google Play services on this machine, written from the app's callers (LoginActivity).
// Holds only the result code the app compares against: SUCCESS, the services are usable.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
