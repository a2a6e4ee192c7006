// Stand-in for Google Play services on this machine, written from the app's callers
// (GcmRegistrationIntentService). subscribe keeps the subscription in the private SharedPreferences
// file "gms_standin" as a string set under the key "topics". It refuses (IOException) a topic that is
// not "/topics/" followed by letters, digits or - _ . ~ %, and a token other than the one InstanceID
// made (the same file, key "token").
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {

    private final Context context;

    private GcmPubSub(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public void subscribe(String token, String topic, Bundle extras) throws IOException {
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9\\-_.~%]+")) {
            throw new IOException("Tema no válido: " + topic);
        }
        synchronized (GcmPubSub.class) {
            SharedPreferences prefs = context.getSharedPreferences("gms_standin", Context.MODE_PRIVATE);
            String instanceToken = prefs.getString("token", null);
            if (token == null || !token.equals(instanceToken)) {
                throw new IOException("Token no válido");
            }
            Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
            topics.add(topic);
            prefs.edit().putStringSet("topics", topics).commit();
        }
    }
}
