/*
 * Full-screen splash that animates a progress bar from 0 to 100 while an interstitial ad loads. A
 * background thread adds 1 every 60 ms and posts each update to the main thread through handler.
 * The same handler fires a 5000 ms timer that shows the ad if it loaded and otherwise goes
 * straight to Choose_Activity_new. At about 60 ms per step the bar reads near 83 when the timer
 * fires (5000 / 60).
 */
package com.norrano.share.all;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrano.share.all.utils.TextProgressBar;

public class Splaish_Act extends AppCompatActivity {


    TextProgressBar progressBar;
    /**
     * Written by the worker thread; each posted Runnable reads the field when it runs, not when it
     * was posted, so the shown numbers can skip or repeat.
     */
    int progressStatus=0;
    Handler handler ;
    /**
     * Device id from resources, passed to addTestDevice in the ad request.
     */
    private String admob_test_device_white;
    private TextView textView;
    // Splash screen timer
    private int SPLASH_TIME_OUT=5000;

    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splaish_);


        progressBar=(TextProgressBar)findViewById(R.id.progressBar);
        admob_test_device_white = getResources().getString(R.string.test_device_white);

        mInterstitialAd = new InterstitialAd(Splaish_Act.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        // Loading starts now so the ad has the full splash time to become ready.
        requestNewInterstitial();

        textView = (TextView) findViewById(R.id.textView);
        handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // If the ad is not ready, the splash moves on at once; if it is, leaving waits for
                // onAdClosed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {

                    Intent intent = new Intent(Splaish_Act.this, Choose_Activity_new.class);
                    startActivity(intent);
                    finish();
                }

                // Continue to the next screen once the ad is closed
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(Splaish_Act.this, Choose_Activity_new.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }


        }, SPLASH_TIME_OUT);



        // The thread runs about 100 × 60 ms and keeps its own loop even after the activity
        // finishes.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    // Update the progress bar and display the
                    //current value in the text view
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            progressBar.setText(progressStatus+"/"+progressBar.getMax());
                            textView.setText(progressStatus+" %");
                        }
                    });
                    try {
                        // Sleep for 60 milliseconds.
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early cancels the pending move to the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike the request in SendFiles, this one registers the test device.
     */
    private void requestNewInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(admob_test_device_white).build();

        mInterstitialAd.loadAd(adRequest);

    }
}
