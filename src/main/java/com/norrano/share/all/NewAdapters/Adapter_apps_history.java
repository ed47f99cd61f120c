/*
 * Lists apps as rows with icon, name and formatted size, and turns a tap on a row into a request
 * to install the APK file at that app's path. Binding fills the row from its Model_Apps entry and
 * sets a click listener that plays a bounce animation and starts the system installer, picking the
 * intent and URI form by Android version.
 */
package com.norrano.share.all.NewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps_history extends RecyclerView.Adapter<Adapter_apps_history.ViewHolder> {

    Context context;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    ViewHolder viewHolder1;
    ArrayList<Model_Apps> al_apps;
    Activity activity;

    int path = 0;
    int i = 0;
    ArrayList<String> arrayList = new ArrayList<>();
    String mypaths;
    String paths[];
    
    public Adapter_apps_history(Context context, ArrayList<Model_Apps> al_apps, Activity activity) {
        this.al_apps = al_apps;
        this.context = context;
        this.activity = activity;

    }


    @Override
    public Adapter_apps_history.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apps_history, parent, false);
        viewHolder1 = new ViewHolder(itemView);
        return viewHolder1;
    }

    String[] getpath = new String[4];

    String[] files;
    String[] pathz;

    /**
     * Same thresholds as the selection adapter: below 1024 bytes raw, KB by integer division, MB
     * and GB to two decimals, so 3221225472 bytes shows 3 GB.
     */
    private String getHumanReadableSize(long size) {
        if (size < 1024) {
            return size + " Bytes";
        } else if (size < Math.pow(1024, 2)) {
            return size / 1024 + " KB";
        } else if (size < Math.pow(1024, 3)) {
            return new DecimalFormat("#.##").format(size / Math.pow(1024, 2)) + " MB";
        } else {
            return new DecimalFormat("#.##").format(size / Math.pow(1024, 3)) + " GB";
        }
    }

    @Override
    public void onBindViewHolder(final Adapter_apps_history.ViewHolder holder, final int position) {

        // A transparent white overlay that still takes taps, which start the install below.
        holder.rl_select.setBackgroundColor(Color.WHITE);
        holder.rl_select.setAlpha(0.0f);

        holder.iv_image.setImageBitmap(al_apps.get(position).getImageView());
        holder.appname.setText(al_apps.get(position).getName());
        holder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));


        holder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure, such as a missing file or no app to handle the intent, is caught and
                // shown as a message.
                try {
                    SlideToDown(holder.rl_select, holder.iv_image);

                    // position is the value captured at bind time, used to find the APK path when
                    // the tap happens.
                    File apk = new File(al_apps.get(position).getapp_path());
                    // From Android N on, file:// URIs cannot be shared, so a FileProvider URI is used
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Uri uri = Uri.fromFile(apk);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The package-archive MIME type lets the system route the file to its
                        // installer, and NEW_TASK starts it as a separate task.
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        // The authority string must match a FileProvider declared for the app, and
                        // the file must lie under one of its configured paths, or getUriForFile
                        // throws and the catch shows the message.
                        Uri apkUri = FileProvider.getUriForFile(activity, "com.norrano.share.all.provider", apk);
                        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(apkUri);
                        // setFlags replaces any existing flags; read permission lets the installer
                        // open the content URI.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);

                    }
                }
                catch(Exception ex){
                    Toast.makeText(activity, "Opps Something went wrong...", Toast.LENGTH_LONG).show();

                }


            }
        });




    }


    /**
     * Plays bounce_from_top on the row image only.
     */
    public void SlideToDown(RelativeLayout linearLayout, ImageView imageView) {
        imageView.startAnimation(
                AnimationUtils.loadAnimation(
                        context,
                        R.anim.bounce_from_top
                ));

    }


    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    /**
     * Caches the row's icon, overlay and text views found once at inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;

        RelativeLayout rl_select;
        TextView appname;
        TextView appsize;
        public ViewHolder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);

            rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
            appname = (TextView)v.findViewById(R.id.app_name);
            appsize = (TextView)v.findViewById(R.id.app_size);
        }
    }
}
