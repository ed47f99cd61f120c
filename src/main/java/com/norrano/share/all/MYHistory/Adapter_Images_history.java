/*
 * Binds image entries to RecyclerView rows. Each row loads its image file through Glide, shows the
 * entry's name, opens the file in an outside viewer on tap, and deletes it after a confirm dialog.
 * The list and the context are static, so the static ViewHolder can read the context, and a newly
 * built adapter replaces both for every instance. Deleting removes the file first, drops the list
 * entry only when that succeeds, then rebinds all rows.
 */
package com.norrano.share.all.MYHistory;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.Model_Images;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Images_history extends RecyclerView.Adapter<Adapter_Images_history.ViewHolder> {
    /**
     * Shared by all instances and replaced by each new adapter, so binding, the click handlers and
     * getItemCount all read whichever list was set last.
     */
    static ArrayList<Model_Images> al_images;
    /**
     * Static so the static ViewHolder can load its animation with it, which means an adapter must
     * be constructed before any holder is created.
     */
    static Context context;
    static ArrayList<String> arrayList = new ArrayList<>();
    String[] files;
    String[] paths;
    String mypaths;
    String[] pathz;
    int path = 0;
    int i = 0;
    Adapter_Images_history.ViewHolder viewHolder1;
    String[] getpath = new String[4];
    Activity activity;



    /**
     * The list is kept by reference, so the removals done on delete change the caller's list as
     * well.
     */
    public Adapter_Images_history(Context context1, ArrayList<Model_Images> al_images_1, Activity activity) {
        al_images = al_images_1;
        context = context1;
        this.activity = activity;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public ImageView delete;
        Animation bottomUp, bottom_down;
        ViewGroup bottom_layout, hiddenPanel;
        LinearLayout rl_select;
        TextView title_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            title_image = (TextView) itemView.findViewById(R.id.title_image);
            rl_select = (LinearLayout) itemView.findViewById(R.id.rl_select);
            // Reads the adapter's static context, which the adapter constructor sets.
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
            hiddenPanel = (ViewGroup)itemView.findViewById(R.id.hidden_panel);

        }
    }

    @Override
    public Adapter_Images_history.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_history, parent, false);
        return new Adapter_Images_history.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adapter_Images_history.ViewHolder Vholder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(context).load("file://" + al_images.get(position).getStr_path()).skipMemoryCache(false).centerCrop().placeholder(R.mipmap.image).thumbnail(0.1f).into(Vholder.iv_image);

        // A tap shakes the hidden panel sideways, easing from 25 to 15 to 6 pixels and ending at
        // 0, then asks another app to show the image.
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //......Animation..................

                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(600).start();


                // The URI given here is replaced below by setDataAndType, which sets the data and
                // the MIME type together, because setting either one alone clears the other.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + al_images.get(position).getStr_path()));
                // Needed because the context may be an application context, and starting an
                // activity from outside an Activity requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + al_images.get(position).getStr_path()), "image/*");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No app for the type, or a file URI that Android 7 and later refuse to share.
                    Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
                }

            }
        });

        Vholder.title_image.setText(al_images.get(position).getName());

        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog is built on the Activity, since a dialog needs an Activity window
                // that an application context does not have.
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Image !")
                        .setMessage("Are you sure you want to delete this Image ?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Continue with delete operation


                                if (!new File((al_images.get(position).getStr_path())).delete()) {
                                    Toast.makeText(context, "Image could not be deleted", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // The entry is removed from the list only once its file is gone.
                                Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();
                                // remove(Object) drops the first entry equal to the one at this
                                // position.
                                al_images.remove(al_images.get(position));

                                // Rebinds every row, so each click listener captures its row's new
                                // position after the shift.
                                notifyDataSetChanged();
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


                }
        });


    }


    @Override
    public int getItemCount() {
        return al_images.size();
    }

}
