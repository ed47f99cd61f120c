/*
 * Shows audio entries as RecyclerView rows with a fixed music icon, the file name and a readable
 * size. Tapping a row spins the icon and hands the file to an outside audio player. The delete
 * button removes the file after a confirm dialog. Sizes are byte counts that pass through
 * getHumanReadableSize before display. The list is held by reference, so deletions change the
 * caller's list, and a row is dropped only after its file is gone.
 */
package com.norrano.share.all.MYHistory;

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
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.Model_Audio;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_Music_history extends RecyclerView.Adapter<Adapter_Music_history.ViewHolder> {

    ArrayList<Model_Audio> al_audio;
    Context context;
    ViewHolder holder;
    String[] paths;
    String mypaths;
    String[] files;
    String[] pathz;
    int path = 0;
    Activity activity;
    int i = 0;
    ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];
    private List<Model_Audio> appArrayList;


    public Adapter_Music_history(Context context_1, ArrayList<Model_Audio> al_audio_1,Activity activity) {
        al_audio = al_audio_1;
        context = context_1;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image, delete;
        ViewGroup hiddenPanel;
        RelativeLayout rl_select;
        TextView music_name, music_size;
        /**
         * Created anew on each tap in the row's click handler, replacing any earlier one.
         */
        RotateAnimation rotate;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            music_name = (TextView) itemView.findViewById(R.id.music_name);
            music_size = (TextView) itemView.findViewById(R.id.music_size);
            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_history, parent, false);
        return new Adapter_Music_history.ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final Adapter_Music_history.ViewHolder Vholder, final int position) {


        // Every row shows the same bundled icon, not anything taken from the audio file.
        Glide.with(context).load(R.mipmap.music_new).skipMemoryCache(false).into(Vholder.iv_image);


        Model_Audio audio = al_audio.get(position);
        Vholder.music_name.setText(audio.getAudio_video_name());
        // The byte count is turned into a Bytes, KB, MB or GB string by getHumanReadableSize.
        Vholder.music_size.setText(getHumanReadableSize(al_audio.get(position).getSize()));

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //..................Animation.........................

                Vholder.rotate = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

//time duration
                Vholder.rotate.setDuration(600);
                // The RotateAnimation built above turns the icon through one full turn, from 360
                // to 0 degrees around its centre, over 600 ms.
                Vholder.iv_image.startAnimation(Vholder.rotate);


                //................................................
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(al_audio.get(position).getStr_path());
                // Required when the context is not an Activity, as starting an activity from
                // outside one needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // No app for the type, or a file URI that Android 7 and later refuse to share.
                    Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
                }

            }
        });


        //------------------------------Delete Music items--------------------------------------------------
        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Built on the Activity, because a dialog needs an Activity window.
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Video !")
                        .setMessage("Are you sure you want to delete this video ?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Continue with delete operation


                                if (!new File((al_audio.get(position).getStr_path())).delete()) {
                                    // File.delete returned false, so the list is left unchanged
                                    // and no rebind happens.
                                    Toast.makeText(context, "Music File could not be deleted", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context, "Music File Deleted", Toast.LENGTH_LONG).show();
                                // Removed from the list once its file is deleted; positions of
                                // later rows shift down by one.
                                al_audio.remove(al_audio.get(position));

                                // Rebinds every row so each handler captures its row's current
                                // position.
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

    /**
     * Picks the unit by stepping in powers of 1024. For example, 500 gives "500 Bytes", 1536 gives
     * 1536/1024 = 1 and so "1 KB", and 1572864 gives 1.5 and so "1.5 MB". Negative sizes fall into
     * the Bytes branch.
     */
    private String getHumanReadableSize(final long fileSize) {
        String size = "";

        if (fileSize < 1024) {
            size = fileSize + " " + "Bytes";

        } else if (fileSize < Math.pow(1024, 2)) {
            // Integer division, so the KB value is truncated, never rounded: 2047 bytes shows as
            // "1 KB".
            size = fileSize / 1024 + " " + "KB";

        } else if (fileSize < Math.pow(1024, 3)) {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 2097152
            // gives "2 MB".
            size = new DecimalFormat("#.##").format(fileSize / (Math.pow(1024, 2))) + " " + "MB";

        } else {
            size = new DecimalFormat("#.##").format(fileSize / (Math.pow(1024, 3))) + " " + "GB";

        }
        return size;
    }

    @Override
    public int getItemCount() {
        return al_audio.size();
    }

}
