/*
 * Binds TxtDoc entries to list rows with a txt icon, the entry's txt name and a checkbox restored
 * from its set_elected_txt_checbox flag. A row tap toggles that flag and adds or removes the
 * entry's txt path in Utils.EXTRA_ARRAY_LIST as a string and in Utils.finallist_pf_files as a
 * File. These are the same shared selection lists the PDF and ZIP adapters write to. The
 * MainActivity floating action button is then redrawn with the updated count.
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

public class TxtAdapter extends BaseAdapter {
    Context c;
    /**
     * Static and reassigned on every bind, so it holds only the most recently bound row's icon.
     */
    static ImageView txt_image;
    ArrayList<TxtDoc> txtDocs;

    public TxtAdapter(Context c, ArrayList<TxtDoc> txtDocs) {
        this.c = c;
        this.txtDocs = txtDocs;
    }

    @Override
    public int getCount() {
        return txtDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return txtDocs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {

            // Recycled rows arrive with the old content and old click listener; both are replaced
            // below for the current position.
            view = LayoutInflater.from(c).inflate(R.layout.txtmodel, viewGroup, false);
        }
        TxtDoc doc = (TxtDoc) getItem(i);

        TextView name = (TextView) view.findViewById(R.id.txt_txt);
        txt_image = (ImageView) view.findViewById(R.id.txt_icons);
        final CheckBox files_checkbox = (CheckBox) view.findViewById(R.id.checkbox_files_txt);
        txt_image.setImageResource(R.mipmap.txt);
        name.setText(doc.getTxt_name());
        // Restores the checkbox from the model so a recycled row does not keep the previous
        // entry's checked state.
        files_checkbox.setChecked(doc.isSet_elected_txt_checbox());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (files_checkbox.isChecked()) {
                    doc.setSet_elected_txt_checbox(false);
                    files_checkbox.setChecked(false);
                    // Lists are keyed by path, so a matching path selected through another adapter
                    // is removed here as well.
                    Utils.EXTRA_ARRAY_LIST.remove(doc.getTxt_path());
                    Utils.finallist_pf_files.remove(new File(doc.getTxt_path()));
                    // Empty after this removal, so fab_text runs once for the change to no
                    // selection.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    doc.setSet_elected_txt_checbox(true);
                    files_checkbox.setChecked(true);
                    // Both adds are skipped when the path is already present, so a shared path is
                    // never counted twice.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(doc.getTxt_path())) {
                        Utils.EXTRA_ARRAY_LIST.add(doc.getTxt_path());
                        Utils.finallist_pf_files.add(new File(doc.getTxt_path()));
                    }

                    // Exactly one path after adding means this tap started the selection.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });
        return view;
    }


}
