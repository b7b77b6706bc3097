/*
 * Splash screen that checks for a network connection and, when online, starts the ad-config
 * request with Volley and opens MainActivity after three seconds. When offline it shows a dialog
 * whose OK button finishes the activity. A successful ad response fills the fields and the static
 * AdsConfig values, then five seconds later posts the Firebase token once per installation with
 * OkHttp on a background thread. Any other message value marks AdsConfig as failed, and Volley
 * errors show a toast.
 */
package com.norladex.crazysnapphotoeffect;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    /**
     * Created during field initialisation on the main thread, so its delayed runnables run on the
     * main looper.
     */
    Handler handler = new Handler();
    NetworkChecker networkChecker;
    boolean hasInternet;

    public com.google.android.gms.ads.AdView adView;
    String token;
    public String bannerId, interstitialId, status, message;
    AdsConfig adsConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Lifts StrictMode thread checks for the main thread, so disk or network work done on it
        // is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        networkChecker = new NetworkChecker(SplashActivity.this);
        adView = new com.google.android.gms.ads.AdView(this);

        // Only the online branch sets hasInternet to true, and only that case schedules
        // MainActivity below.
        if (networkChecker.isNetworkAvailable()) {
            Log.e("Internet", "Available");
            fetchAds();
            token = FirebaseInstanceId.getInstance().getToken();
            Log.e("TOKEN", token + "Success");
            hasInternet = true;
        } else {
            hasInternet = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("No Internet Connection");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        // The three-second timer does not wait for the ad response, so MainActivity may start
        // before the AdsConfig fields are filled.
        if (hasInternet == true) {
            scheduleMainActivity();
        }

    }

    public void scheduleMainActivity() {
        handler.postDelayed(startMainRunnable, 3000);
    }

    Runnable startMainRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();
        }
    };

    /**
     * Volley delivers both listeners on the main thread. Each call creates a new request queue.
     */
    private void fetchAds() {
        StringRequest stringRequest;
        stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "http://backend.example/service/ads/72", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = new JSONObject(response);
                    // A missing "message" key throws JSONException, which the catch below only
                    // logs. A success response without "ads" does nothing.
                    if (obj.getString("message").equals("Success!")) {
                        if (obj.has("ads")) {
                            JSONObject arr = obj.getJSONObject("ads");
                            bannerId = arr.getString("banner");
                            Log.e("bannerInner", "" + bannerId);
                            // Read from the key exactly as spelled here; the JSON key must match
                            // it.
                            interstitialId = arr.getString("interstrial");
                            Log.e("interstrialInner", "" + interstitialId);
                            message = obj.getString("message");
                            status = obj.getString("status");
                            // The constructor already writes the static fields, so the setters
                            // below store the same values again.
                            adsConfig = new AdsConfig(bannerId, interstitialId, status, message);
                            adsConfig.setBanner(bannerId);
                            adsConfig.setInterstitial(interstitialId);
                            adsConfig.setMessage(message);
                            adsConfig.setStatus(status);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    // A default of false means the token has not yet been accepted
                                    // by the backend.
                                    boolean first = prefs.getBoolean("firstTime", false);
                                    // The token is posted only once per installation, off the main
                                    // thread, and counts as sent only when the backend took it
                                    if (first == false) {
                                        token = FirebaseInstanceId.getInstance().getToken();
                                        Log.e("First Time", "first");
                                        Log.e("Post Token", token + "first");
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If sending fails, the flag stays false and the
                                                // next launch tries again.
                                                if (sendToken(token)) {
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    editor.putBoolean("firstTime", true);
                                                    editor.commit();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }, 5000);

                        }

                    } else {
                        // Reached when the message is anything but "Success!". Setting the message
                        // on an AdsConfig writes the class-wide static field.
                        if (adsConfig == null) {
                            adsConfig = new AdsConfig();
                        }
                        adsConfig.setMessage("Failed");
                        Toast.makeText(getApplicationContext(), "Failed", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        Volley.newRequestQueue(SplashActivity.this).add(stringRequest);


    }

    /**
     * Blocks until the response arrives, so it must run off the main thread, as the caller does.
     * It returns true only for a 2xx response. An IOException is logged and gives false, and the
     * try-with-resources closes the response.
     */
    private boolean sendToken(String token) {
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder().add("token", token).build();
        Log.e("Body-token", token + "t");
        Log.e("Body", formBody + "b");

        // The final post(formBody) replaces the method and body set before it, so the request sent
        // is a POST carrying the form field "token".
        Request request = new Request.Builder().url("http://backend.example/service/token/72").method("POST", RequestBody.create(null, new byte[0])).post(formBody).build();

        try (okhttp3.Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

}
