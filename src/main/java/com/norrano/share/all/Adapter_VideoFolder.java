/*
 * Binds video items to RecyclerView cells showing a thumbnail, name and readable size, plus a
 * checkbox that adds or removes the file path in Utils' shared selection lists. Checkbox changes,
 * cell taps and selectAll/deselectAll update EXTRA_ARRAY_LIST and finallist_pf_files together, set
 * each item's selected flag and redraw MainActivity's floating button with the count. SendData
 * turns the current EXTRA_ARRAY_LIST into File objects for callers. The item list and the two File
 * lists are static, so every instance shares them.
 */
package com.norrano.share.all;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Adapter_VideoFolder extends RecyclerView.Adapter<Adapter_VideoFolder.ViewHolder> {

       /**
        * Static, so the most recently constructed adapter's list is the one every instance and
        * bound listener reads.
        */
       static ArrayList<Model_Video> al_video;
    ViewHolder viewHolder1;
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
    /**
     * Buffer reused by SendData; each call clears and refills it.
     */
    public static List<File> testlist = new ArrayList<>();
    /**
     * After SendData this refers to the same list object as testlist, not a copy.
     */
    public static List<File> mSelectedfiles = new ArrayList<>();
    public Boolean isSelectedAll = false;

    public Adapter_VideoFolder(Context context, ArrayList<Model_Video> al_video, Activity activity) {

        this.al_video = al_video;
        this.context = context;
        this.activity = activity;
    }



    @NonNull
    @Override
    public Adapter_VideoFolder.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false);
        // Holds the last holder created; each new one replaces it.
        viewHolder1 =  new ViewHolder(view);
        return viewHolder1;
    }


    @Override
    public void onBindViewHolder(@NonNull final Adapter_VideoFolder.ViewHolder Vholder, final int position) {
        Glide.with(context).load("file://" + al_video.get(position).getStr_thumb()).skipMemoryCache(false).centerCrop().into(Vholder.iv_image);
        Vholder.rl_select.setBackgroundColor(Color.WHITE);
        Vholder.rl_select.setAlpha(0f);
        Vholder.name.setText(al_video.get(position).get_name());
        Vholder.size.setText(getHumanReadableSize(al_video.get(position).getSize()));
        // The listener is removed before restoring the checked state so a recycled holder's old
        // listener cannot fire and alter the shared lists for another position.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_video.get(position).isBoolean_selected());
        Vholder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String str = al_video.get(position).getStr_path();
                if (isChecked) {

                    // The contains guard stops a second copy of a path when selectAll or an
                    // earlier check already added it.
                    if (!EXTRA_ARRAY_LIST.contains(str)) {
                        EXTRA_ARRAY_LIST.add(str);
                        finallist_pf_files.add(new File(str));

                    }

                    // Size 1 after an add means the selection just became non-empty; fab_text is
                    // called only then and when the selection empties below.
                    if (EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();

                    }

                    // The flag is set through the current adapter position, while str came from
                    // the position captured at bind time.
                    al_video.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    // Shakes the hidden panel along x with shrinking swings (25, 15, 6) over 600
                    // ms, ending at 0.
                    Animator animation =
                            ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
                    animation.setDuration(600).start();



                } else {

                    EXTRA_ARRAY_LIST.remove(al_video.get(position).getStr_path());
                    // File equality compares path names, so this removes the entry added with the
                    // same string.
                    finallist_pf_files.remove(new File(str));
                    al_video.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    if (EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();

                    }

                }
                // Refreshes the button after either branch so it always shows the current count.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));

            }
        });
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added on every tap, checked or not, before the checkbox flips.
                newpaths.add("file://" + al_video.get(position).getStr_thumb());

                // Toggling through the checkbox lets the change listener do the list updates, so
                // taps and checkbox clicks share one path.
                if (Vholder.chekboz.isChecked()) {
                    Vholder.chekboz.setChecked(false);

                } else {
                    Vholder.chekboz.setChecked(true);
                }

            }
        });

    }





    /**
     * Chooses units by powers of 1024: under 1024 raw bytes, under 1048576 whole KB by integer
     * division (3000 gives "2 KB"), then MB or GB with at most two decimals and trailing zeros
     * dropped, so 1572864 gives "1.5 MB".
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


    public void selectAll(){
        for(int i=0;i<al_video.size();i++)
        {
            String str = al_video.get(i).getStr_path();
            if(!EXTRA_ARRAY_LIST.contains(str)){
                EXTRA_ARRAY_LIST.add(str);
                finallist_pf_files.add(new File(str));

            }

            al_video.get(i).setBoolean_selected(true);

        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }

    /**
     * Clears every item's path and flag; the File removal runs even for paths not present, which
     * leaves the list unchanged. It then refreshes the count and rebinds the rows.
     */
    public void deselectAll(){
        for(int i=0;i<al_video.size();i++)
        {
            String str = al_video.get(i).getStr_path();
            if(EXTRA_ARRAY_LIST.contains(str)){
                EXTRA_ARRAY_LIST.remove(str);
            }


            finallist_pf_files.remove(new File(str));

            al_video.get(i).setBoolean_selected(false);
        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }

    /**
     * Builds one File per path in EXTRA_ARRAY_LIST, in list order, and returns testlist itself, so
     * the next call clears and refills the list a caller already holds. An empty selection returns
     * an empty list.
     */
    public static List<File> SendData() {
        testlist.clear();
        for (int i = 0; i < EXTRA_ARRAY_LIST.size(); i++) {
            testlist.add(new File(EXTRA_ARRAY_LIST.get(i)));


        }
        mSelectedfiles = testlist;
        return mSelectedfiles;

    }


    @Override
    public int getItemCount() {
        return al_video.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        TextView name, size;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel;
        public ViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            chekboz = (CheckBox) view.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
            name = (TextView) view.findViewById(R.id.video_name);
            size=view.findViewById(R.id.video_size);
            hiddenPanel=view.findViewById(R.id.hidden_panel);


        }
    }

}
