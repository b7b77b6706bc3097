/*
 * Reports whether the device has a connected network by asking the activity's ConnectivityManager
 * for the active network. Only the link state is checked; whether any server can be reached is
 * not.
 */
package com.norladex.crazysnapphotoeffect;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    Activity activity;

    public NetworkChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null result means there is no default network, which counts as offline.
        if (activeNetwork != null && activeNetwork.isConnected()) {

            return true;
        } else {

            return false;
        }
    }
}
