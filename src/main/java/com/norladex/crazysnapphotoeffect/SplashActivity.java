package com.norladex.crazysnapphotoeffect;

import a.aa;
import a.q;
import a.w;
import a.z;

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

import com.a.a.r;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    Handler handler = new Handler();
    NetworkChecker networkChecker;
    boolean hasInternet;

    public com.google.android.gms.ads.e adView;
    String token;
    public String bannerId, interstitialId, status, message;
    AdsConfig adsConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        networkChecker = new NetworkChecker(SplashActivity.this);
        adView = new com.google.android.gms.ads.e(this);

        if (networkChecker.isNetworkAvailable()) {
            Log.e("Internet", "Available");
            fetchAds();
            token = FirebaseInstanceId.a().d();
            Log.e("TOKEN", token + "Success");
            hasInternet = true;
        } else {
            hasInternet = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.a(getString(R.string.app_name));
            builder.b("No Internet Connection");
            builder.a("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });
            final AlertDialog dialog = builder.b();
            dialog.show();
        }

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
            finish();
        }
    };

    private void fetchAds() {
        com.a.a.a.i stringRequest;
        stringRequest = new com.a.a.a.i(0, "http://backend.example/service/ads/72", new com.a.a.m.b_2<String>() {
            @Override
            public void a(String response) {
                try {

                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("message").equals("Success!")) {
                        if (obj.has("ads")) {
                            JSONObject arr = obj.getJSONObject("ads");
                            bannerId = arr.getString("banner").toString();
                            Log.e("bannerInner", "" + bannerId);
                            interstitialId = arr.getString("interstrial").toString();
                            Log.e("interstrialInner", "" + interstitialId);
                            message = obj.getString("message");
                            status = obj.getString("status");
                            adsConfig = new AdsConfig(bannerId, interstitialId, status, message);
                            adsConfig.setBanner(bannerId);
                            adsConfig.setInterstitial(interstitialId);
                            adsConfig.setMessage(message);
                            adsConfig.setStatus(status);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    boolean first = prefs.getBoolean("firstTime", false);
                                    // The token is posted only once per installation
                                    if (first == false) {
                                        token = FirebaseInstanceId.a().d();
                                        Log.e("First Time", "first");
                                        Log.e("Post Token", token + "first");
                                        sendToken(token);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("firstTime", true);
                                        editor.commit();
                                    }
                                }
                            }, 5000);

                        }

                    } else {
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
        }, new com.a.a.m.a_2() {
            @Override
            public void a(r error) {


                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        com.a.a.a.j.a(SplashActivity.this).a(stringRequest);


    }

    private void sendToken(String token) {
        w client = new w();

        q formBody = new q.a_2().a("token", token).a();
        Log.e("Body-token", token + "t");
        Log.e("Body", formBody + "b");

        z request = new z.a_2().a("http://backend.example/service/token/72").a("POST", aa.a(null, new byte[0])).a(formBody).a();

        try {
            client.a(request).a();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
