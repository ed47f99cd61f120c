/*
 * Binds Zip_Model entries to list rows with a zip icon, the archive name and a checkbox restored
 * from its set_slected flag. A row tap flips that flag and adds or removes the zip path in both
 * shared selection lists in Utils, as a string and as a File. It then redraws the MainActivity
 * floating action button with the new count. The selection state is shared with the PDF and text
 * adapters through those lists.
 */
package com.norrano.share.all.just4checkingFragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

public class ZIPAdapter extends BaseAdapter {
    Context c;
    /**
     * Static; holds only the last-bound row's icon, which is the one changeimage alters.
     */
    static ImageView zip_image;
    ArrayList<Zip_Model> zipDocs;

    public ZIPAdapter(Context c, ArrayList<Zip_Model> zipDocs) {
        this.c = c;
        this.zipDocs = zipDocs;
    }

    @Override
    public int getCount() {
        return zipDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return zipDocs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {

            view = LayoutInflater.from(c).inflate(R.layout.zipmodel, viewGroup, false);
        }
        // The click listener below captures doc, so each bind attaches a listener tied to this
        // position's entry and replaces the one from the row's earlier use.
        Zip_Model doc = (Zip_Model) getItem(i);

        TextView name = (TextView) view.findViewById(R.id.zip_txt);
        zip_image = (ImageView) view.findViewById(R.id.zip_icons);
        final CheckBox files_checkbox = (CheckBox) view.findViewById(R.id.checkbox_files_zip);
        zip_image.setImageResource(R.mipmap.zip);
        name.setText(doc.getZip_name());
        files_checkbox.setChecked(doc.isSet_slected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branches on the checkbox rather than the model; each branch sets both to the
                // same value so they stay equal.
                if (files_checkbox.isChecked()) {
                    doc.setSet_slected(false);
                    files_checkbox.setChecked(false);
                    Utils.EXTRA_ARRAY_LIST.remove(doc.getZip_path());
                    Utils.finallist_pf_files.remove(new File(doc.getZip_path()));
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    doc.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // If the path is already selected, neither list is extended, keeping
                    // EXTRA_ARRAY_LIST and finallist_pf_files the same length.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(doc.getZip_path())) {
                        Utils.EXTRA_ARRAY_LIST.add(doc.getZip_path());
                        Utils.finallist_pf_files.add(new File(doc.getZip_path()));
                    }

                    // Size 1 after an add marks the move from no selection to some selection.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                // Always refreshes the button with the current count, e.g. a second selected file
                // passes 2 to textAsBitmap.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });
        return view;
    }

    /**
     * Puts the txt mipmap on the last-bound zip icon; zip_image is null until getView has run at
     * least once.
     */
    public static void changeimage() {
        zip_image.setImageResource(R.mipmap.txt);
    }
}
