/*
 * An entry screen with three buttons, each of which starts one activity: MainActivity for sending,
 * Creatinhhotpost for receiving and History_Activity for received files. On its first creation on
 * Android 6.0 or later it also asks, in a single request, for the storage and location permissions
 * that the other screens depend on.
 */
package com.norrano.share.all;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norrano.share.all.MYHistory.History_Activity;
import com.norrano.share.all.New_Sharing_activities.Creatinhhotpost;

/**
 * Chooses what to do: send files, receive them, or look at what was received.
 */
public class Choose_Activity_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        // Each button only starts its activity and leaves this one on the back stack, so Back
        // returns here.
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Choose_Activity_new.this, MainActivity.class));
            }
        });
        findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Choose_Activity_new.this, Creatinhhotpost.class));
            }
        });
        findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Choose_Activity_new.this, History_Activity.class));
            }
        });

        // Asked once here, for the dangerous permissions the manifest declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && savedInstanceState == null) {
            // The savedInstanceState check keeps the dialog from coming back on every recreation,
            // such as a rotation. Below API 23 these permissions are granted at install and no
            // request is made.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }
}
