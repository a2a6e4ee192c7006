// Stand-in for Google Play services on this machine, written from the app's callers
// (GcmRegistrationIntentService). getToken gives one token for this app install: made once from a
// random UUID and kept in the private SharedPreferences file "gms_standin" under the key "token",
// so it stays the same (whatever sender id and scope are asked for) until the app's data is cleared.
// GcmPubSub reads the same file and key to check the token it is given.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String senderId, String scope, Bundle options) throws IOException {
        synchronized (InstanceID.class) {
            SharedPreferences prefs = context.getSharedPreferences("gms_standin", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = "standin:" + UUID.randomUUID().toString();
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
