/*
 * Shows installed apps as rows with icon, name and formatted size, and keeps the shared selection
 * in Utils in step with each row's checkbox. Binding restores a row's checked state from its
 * Model_Apps entry. The checkbox listener adds or removes the app path in Utils.EXTRA_ARRAY_LIST
 * and a matching File in Utils.finallist_pf_files. After each change the MainActivity floating
 * button is redrawn with the selection count, and fab_text is called when a check leaves exactly
 * one entry or an uncheck leaves none. selectAll and deselectAll apply the same bookkeeping to
 * every row at once and then rebind all rows.
 */
package com.norrano.share.all.NewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps extends RecyclerView.Adapter<Adapter_apps.ViewHolder> {

    Context context;
    /**
     * Set to each new holder in onCreateViewHolder, so it refers only to the most recently
     * inflated row; selectAll and deselectAll write to that row's checkbox.
     */
    ViewHolder viewHolder1;
    ArrayList<Model_Apps> al_apps;
    Activity activity;

    int path = 0;
    int i = 0;
    ArrayList<String> arrayList = new ArrayList<>();
    String mypaths;
    String[] paths;

    public Adapter_apps(Context context, ArrayList<Model_Apps> al_apps, Activity activity) {
        this.al_apps = al_apps;
        this.context = context;
        this.activity = activity;

    }


    @Override
    public Adapter_apps.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apps, parent, false);
        viewHolder1 = new ViewHolder(itemView);
        return viewHolder1;
    }

    String[] getpath = new String[4];

    String[] files;
    String[] pathz;

   /**
    * Chooses the unit by thresholds of 1024. KB uses integer division, so 1536 gives 1 KB, while
    * MB and GB keep up to two decimals, so 1572864 gives 1.5 MB.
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
    public void onBindViewHolder(final Adapter_apps.ViewHolder holder, final int position) {

        // The overlay is fully transparent but still receives clicks, which toggle the checkbox
        // below.
        holder.rl_select.setBackgroundColor(Color.WHITE);
        holder.rl_select.setAlpha(0.0f);

        holder.iv_image.setImageBitmap(al_apps.get(position).getImageView());
        holder.appname.setText(al_apps.get(position).getName());
        holder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));
        // Detach the listener so restoring the recycled checked state does not fire it
        holder.chekboz.setOnCheckedChangeListener(null);
        holder.chekboz.setChecked(al_apps.get(position).isBoolean_selected());

        holder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                String filepath = al_apps.get(position).getapp_path();

                if (isChecked) {
                    PackageManager pm = context.getPackageManager();
                    try
                    {
                        pm.getPackageInfo(filepath, 0);
                    }
                    catch(PackageManager.NameNotFoundException e)
                    {
                        e.printStackTrace();
                    }

                    // The contains check means the path and its File are added only once, even
                    // when a recycled row is checked again.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(filepath)) {
                        Utils.EXTRA_ARRAY_LIST.add(filepath);
                        Utils.finallist_pf_files.add(new File(filepath));
                    }

                    // A size of one after the add covers the first selected app.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }

                    // getAdapterPosition returns -1 if the holder is no longer bound to a
                    // position; the resulting exception is swallowed so the selection bookkeeping
                    // above still stands.
                    try {
                        al_apps.get(holder.getAdapterPosition()).setBoolean_selected(isChecked);
                    } catch (Exception e) {

                    }
                           SlideToDown(holder.rl_select, holder.iv_image);

                } else {
                    SlideTo_Up(holder.rl_select, holder.iv_image);
                    // Removal goes by value: the path string and an equal File are taken out of
                    // the shared lists, and nothing happens if they were absent.
                    Utils.EXTRA_ARRAY_LIST.remove(al_apps.get(position).getapp_path());
                    Utils.finallist_pf_files.remove(new File(filepath));
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }

                    try {
                        al_apps.get(position).setBoolean_selected(isChecked);
                    } catch (Exception e) {

                    }

                            SlideToDown(holder.rl_select, holder.iv_image);
                    // Rebinding all rows makes every visible checkbox reread its model state.
                    notifyDataSetChanged();
                }
                // Redraws the floating button as the current selection count in white at size 40,
                // on both check and uncheck.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });


       holder.rl_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The thumbnail path is appended on every click, whether the click selects or
               // deselects the row.
               Utils.newpaths.add("file://"+al_apps.get(position).getStr_thumb());

               // Flipping the checkbox fires the listener set above, so all selection bookkeeping
               // happens there.
               if (holder.chekboz.isChecked()) {
                   holder.chekboz.setChecked(false);
               } else {
                   holder.chekboz.setChecked(true);
               }
           }
       });
    }


    /**
     * Plays bounce_from_top on the image only; SlideTo_Up does the same with bounce_from_bottom.
     */
    public void SlideToDown(RelativeLayout linearLayout, ImageView imageView) {
        imageView.startAnimation(
                AnimationUtils.loadAnimation(
                        context,
                        R.anim.bounce_from_top
                ));

    }

    public void SlideTo_Up(RelativeLayout linearLayout, ImageView imageView) {
        imageView.startAnimation(
                AnimationUtils.loadAnimation(
                        context,
                        R.anim.bounce_from_bottom
                ));
    }

    /**
     * Marks every app selected, adding each missing path and File to the shared lists, then
     * redraws the floating button once and rebinds all rows so their checkboxes follow the models.
     */
    public void selectAll() {
        for (int i = 0; i < al_apps.size(); i++) {
            String path = al_apps.get(i).getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.add(path);
                Utils.finallist_pf_files.add(new File(path));
            }
            al_apps.get(i).setBoolean_selected(true);
            viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();
    }

    /**
     * Reverse of selectAll: removes each app's path and File if present, clears every model's
     * flag, then updates the floating button and rebinds.
     */
    public void deselectAll() {
        for (int i = 0; i < al_apps.size(); i++) {
            String path = al_apps.get(i).getStr_path();
            if (Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.remove(path);
                Utils.finallist_pf_files.remove(new File(path));
            }
            al_apps.get(i).setBoolean_selected(false);
            viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();
    }


    /**
     * The layout animation must be set before notifying and scheduling, so the rows laid out after
     * the data change run bottom_down.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.bottom_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    /**
     * Caches the row's view lookups once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        TextView appname;
        TextView appsize;
        public ViewHolder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            chekboz = (CheckBox) v.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
            appname = (TextView)v.findViewById(R.id.app_name);
            appsize = (TextView)v.findViewById(R.id.app_size);
        }
    }
}
