/*
 * Binds audio items to RecyclerView cells showing a fixed music icon, the item name and a readable
 * size, plus a checkbox whose changes add or remove the file path in Utils' shared selection
 * lists. Checkbox changes, cell taps and selectAll/deselectAll each update EXTRA_ARRAY_LIST and
 * finallist_pf_files together, set the item's selected flag and redraw MainActivity's floating
 * button with the selection count. The icon spins one way when an item is checked and the other
 * way when it is unchecked.
 */
package com.norrano.share.all;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static com.norrano.share.all.MainActivity.fab_text;
import static com.norrano.share.all.New_Sharing_activities.Utils.EXTRA_ARRAY_LIST;
import static com.norrano.share.all.New_Sharing_activities.Utils.finallist_pf_files;
import static com.norrano.share.all.New_Sharing_activities.Utils.newpaths;

public class Adapter_Music extends RecyclerView.Adapter<Adapter_Music.ViewHolder> {

       ArrayList<Model_Audio> al_audio;
    ViewHolder holder;
    Context context;
    String[] files;
    String[] pathz;
    int path = 0;
    int i = 0;
    String mypaths;
    String[] paths;
    Activity activity;
    ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];
    private List<Model_Audio> appArrayList;
    public Adapter_Music(Context context, ArrayList<Model_Audio> al_audio, Activity activity) {

        this.al_audio = al_audio;
        this.context = context;
        this.activity = activity;
    }



    @NonNull
    @Override
    public Adapter_Music.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_audio, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final Adapter_Music.ViewHolder Vholder, final int position) {
        // Every row loads the same bundled resource, so no per-file thumbnail is read here.
        Glide.with(context).load( R.mipmap.music_new).skipMemoryCache(false).into(Vholder.iv_image);
        final Model_Audio model = al_audio.get(position);
        Vholder.rl_select.setBackgroundColor(Color.WHITE);
        Vholder.rl_select.setAlpha(0f);
        Vholder.music_name.setText(model.getAudio_video_name());
        // The byte count is formatted by getHumanReadableSize, e.g. 1536 is shown as "1 KB".
        Vholder.music_size.setText(getHumanReadableSize(al_audio.get(position).getSize()));
        // Clearing the listener first stops a recycled holder's previous listener from firing on
        // the bind-time setChecked and changing the shared lists.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_audio.get(position).isBoolean_selected());
        Vholder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String str = al_audio.get(position).getStr_path();
                if (isChecked) {

                    // Keeps a path from being added twice when selectAll or an earlier check
                    // already added it.
                    if (!EXTRA_ARRAY_LIST.contains(str)) {
                        EXTRA_ARRAY_LIST.add(str);
                        finallist_pf_files.add(new File(str));
                    }
                    // A size of 1 right after an add marks the change from no selection to some;
                    // fab_text is called only on that change and on its reverse below.
                    if (EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();

                    }
                    // The flag uses the holder's current adapter position, while str comes from
                    // the position captured when the row was bound.
                    al_audio.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    // A fresh 360-to-0 rotation about the icon's centre (pivot at half its own
                    // width and height) turns it counter-clockwise over 600 ms.
                    Vholder.rotate = new RotateAnimation( 360, 0, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    Vholder.rotate.setDuration(600);
                    Vholder. iv_image.startAnimation( Vholder.rotate);

                } else {

                    EXTRA_ARRAY_LIST.remove(al_audio.get(position).getStr_path());
                    finallist_pf_files.remove(new File(str));
                    al_audio.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    if (EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();

                    }

                    // The reverse 0-to-360 rotation turns the icon clockwise when the item is
                    // unchecked.
                    Vholder.rotate = new RotateAnimation( 0, 360, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    Vholder.rotate.setDuration(600);
                    Vholder. iv_image.startAnimation( Vholder.rotate);
                }
                // Runs after either branch so the button shows the new count.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));

            }
        });
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the item's thumbnail value as a file URI on every tap, before the checkbox
                // is toggled.
                newpaths.add("file://" + al_audio.get(position).getStr_thumb());

                // Toggling the checkbox sends the tap through the change listener, so taps and
                // checkbox clicks share one update path.
                if (Vholder.chekboz.isChecked()) {
                    Vholder.chekboz.setChecked(false);

                } else {
                    Vholder.chekboz.setChecked(true);
                }

            }
        });

    }





    /**
     * Picks the unit by powers of 1024. Below 1024 it prints raw bytes; below 1048576 it uses
     * integer division, so both 1536 and 2047 give "1 KB"; MB and GB use "#.##", which keeps up to
     * two decimals and drops trailing zeros, so 1572864 gives "1.5 MB" and 1073741824 gives "1
     * GB". Negative lengths fall into the bytes case.
     */
    private String getHumanReadableSize(long length) {

        if (length < 1024)
            return length+" Bytes";

        else if (length < Math.pow(1024, 2))
            return length/1024+" KB";

        else if (length < Math.pow(1024, 3)) {
            double val = length / Math.pow(1024, 2);
            return new DecimalFormat("#.##").format(val)+" MB";
        }

        else {
            double val = length / Math.pow(1024, 3);
            return new DecimalFormat("#.##").format(val)+" GB";
        }

    }


    /**
     * Adds each missing path once to both lists and sets every flag, then refreshes the button and
     * rebinds all rows so the checkboxes follow the flags.
     */
    public void selectAll(){
        for(int i=0;i<al_audio.size();i++)
        {
            String str = al_audio.get(i).getStr_path();
            if(!EXTRA_ARRAY_LIST.contains(str)){
                EXTRA_ARRAY_LIST.add(str);
                finallist_pf_files.add(new File(str));

            }

            al_audio.get(i).setBoolean_selected(true);

        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }

    /**
     * Removes a path from both lists only when EXTRA_ARRAY_LIST holds it, then clears every flag
     * and refreshes the count and the rows.
     */
    public void deselectAll(){
        for(int i=0;i<al_audio.size();i++)
        {
            String str = al_audio.get(i).getStr_path();
            if(EXTRA_ARRAY_LIST.contains(str)){
                EXTRA_ARRAY_LIST.remove(str);
                finallist_pf_files.remove(new File(str));
            }



            al_audio.get(i).setBoolean_selected(false);

        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return al_audio.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        /**
         * Replaced by a new animation on each checkbox change.
         */
        RotateAnimation rotate;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel;
        TextView music_name,music_size;
        public ViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            chekboz = (CheckBox) view.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
            music_name=view.findViewById(R.id.music_name);
            music_size=view.findViewById(R.id.music_size);
            hiddenPanel=view.findViewById(R.id.hidden_panel);


        }
    }

}
