/*
 * Binds a list of image items to RecyclerView cells, each showing a thumbnail and a checkbox that
 * adds or removes the image's path in selection lists held as static fields of Utils. Checkbox
 * changes, cell taps and selectAll/deselectAll all update EXTRA_ARRAY_LIST and finallist_pf_files
 * together, set the item's selected flag, and then redraw MainActivity's floating button with the
 * selection count. The item list and context are static, so the constructor must run before any
 * ViewHolder is built, and every instance sees the most recently passed list.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import static com.norrano.share.all.MainActivity.fab_text;
import static com.norrano.share.all.New_Sharing_activities.Utils.EXTRA_ARRAY_LIST;
import static com.norrano.share.all.New_Sharing_activities.Utils.finallist_pf_files;
import static com.norrano.share.all.New_Sharing_activities.Utils.newpaths;

public class Adapter_Images extends RecyclerView.Adapter<Adapter_Images.ViewHolder> {


    /**
     * Static, so constructing another adapter replaces the list seen by all instances and by
     * listeners already bound.
     */
    static  ArrayList<Model_Images> al_images;
    /**
     * Static because the static ViewHolder reads it to load its animation; it is set only in the
     * constructor.
     */
    static  Context context;
    ViewHolder viewHolder1;
    String[] files;
    String[] pathz;
    int path = 0;
    int i = 0;
    String mypaths;
    String[] paths;
    Activity activity;
    static ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];

    public Adapter_Images(Context ctx, ArrayList<Model_Images> al_images, Activity activity) {
        this.al_images = al_images;
      context=ctx;
        this.activity = activity;
    }



    @NonNull
    @Override
    public Adapter_Images.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_images, viewGroup, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final Adapter_Images.ViewHolder Vholder, final int position) {
        Glide.with(context).load("file://" + al_images.get(position).getStr_thumb())
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.image)
                .thumbnail(0.1f)
                .into(Vholder.iv_image);
        Vholder.rl_select.setBackgroundColor(Color.WHITE);
        Vholder.rl_select.setAlpha(0f);
        // The old listener is cleared before restoring the checked state, otherwise a recycled
        // holder's listener from another position would fire and add or remove the wrong path in
        // the shared lists.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_images.get(position).isBoolean_selected());
        Vholder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String str = al_images.get(position).getStr_path();
                if (isChecked) {

                    // The contains check keeps each path in the selection lists at most once, even
                    // when selectAll already added it.
                    if (!EXTRA_ARRAY_LIST.contains(str)) {
                        EXTRA_ARRAY_LIST.add(str);
                        finallist_pf_files.add(new File(str));
                    }
                    Vholder.chekboz.setVisibility(View.VISIBLE);
                    // Shakes the panel sideways over 600 ms with swings shrinking from 25 to 6,
                    // ending at 0 so it rests where it began.
                    Animator animation =
                            ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
                    animation.setDuration(600).start();
                    // A size of 1 right after an add means the selection just went from empty to
                    // non-empty; fab_text runs only on that change and on the reverse one below.
                    if (EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();

                    }
                    // The flag is set through the holder's current adapter position, while str
                    // came from the position captured when the row was bound.
                    al_images.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);

                } else {

                    // File equality compares path names, so a new File with the same path removes
                    // the earlier entry.
                    EXTRA_ARRAY_LIST.remove(al_images.get(position).getStr_path());
                    finallist_pf_files.remove(new File(str));
                    if (EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();

                    }
                    al_images.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);

                }
                // Runs after both branches so the button always shows the current count, e.g. 3
                // after checking a third image.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));

            }
        });
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail URI is added on every tap, whether the cell is being checked or
                // unchecked.
                newpaths.add("file://" + al_images.get(position).getStr_thumb());

                // Flipping the checkbox here routes the tap through the change listener above, so
                // taps and checkbox clicks share one update path.
                if (Vholder.chekboz.isChecked()) {
                    Vholder.chekboz.setChecked(false);

                } else {
                    Vholder.chekboz.setChecked(true);
                }

            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel, bottom_layout;
        Animation bottom_down, bottomUp;

        public ViewHolder(View view) {
            super(view);
            iv_image =  view.findViewById(R.id.iv_image);
            chekboz = view.findViewById(R.id.chekboz);
            rl_select = view.findViewById(R.id.rl_select);
            // Reads the adapter's static context, which is null until an adapter has been
            // constructed.
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
            hiddenPanel = (ViewGroup) view.findViewById(R.id.hidden_panel);

        }

    }


    /**
     * Marks every item selected and adds any missing paths, then refreshes the count and rebinds
     * all cells so the checkboxes match the flags.
     */
    public void selectAll() {
        for (int i = 0; i < al_images.size(); i++) {
            String str = al_images.get(i).getStr_path();
            if (!EXTRA_ARRAY_LIST.contains(str)) {
                EXTRA_ARRAY_LIST.add(str);
                finallist_pf_files.add(new File(str));

            }

            al_images.get(i).setBoolean_selected(true);

        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }

    /**
     * Removes every item's path from both lists and clears each flag; removing a path that is
     * absent leaves the list unchanged.
     */
    public void deselectAll() {
        for (int i = 0; i < al_images.size(); i++) {
            String str = al_images.get(i).getStr_path();
              if (EXTRA_ARRAY_LIST.contains(str)) {
                EXTRA_ARRAY_LIST.remove(str);

            }


            finallist_pf_files.remove(new File(str));

            al_images.get(i).setBoolean_selected(false);

        }

        fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return al_images.size();
    }


}
