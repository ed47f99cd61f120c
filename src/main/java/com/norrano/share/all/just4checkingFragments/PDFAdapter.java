/*
 * Binds a list of PdfDoc entries to list rows, each showing a PDF icon, the entry's name and a
 * checkbox that mirrors its set_slected flag. Tapping a row toggles that flag. It also keeps two
 * shared static collections in step: Utils.EXTRA_ARRAY_LIST holds the selected paths as strings,
 * and Utils.finallist_pf_files holds the same paths as File objects. After each tap, the
 * MainActivity floating action button is redrawn with the new selection count.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

public class PDFAdapter extends BaseAdapter {
    Context c;
    /**
     * Static and overwritten on every bind, so it refers only to the icon of the row getView bound
     * most recently.
     */
    static ImageView pdf_image;
    ArrayList<PdfDoc> pdfDocs;

    public PDFAdapter(Context c, ArrayList<PdfDoc> pdfDocs) {
        this.c = c;
        this.pdfDocs = pdfDocs;
    }

    @Override
    public int getCount() {
        return pdfDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return pdfDocs.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {

            // A row is inflated only when no recycled view is handed in; a recycled row still
            // shows the previous entry, so the icon, text and checkbox are all reset below.
            view = LayoutInflater.from(c).inflate(R.layout.pdfmodel, viewGroup, false);
        }
        PdfDoc doc = (PdfDoc) getItem(i);

        TextView name = (TextView) view.findViewById(R.id.pdf_txt);
        pdf_image = (ImageView) view.findViewById(R.id.pdf_icons);
        final RelativeLayout pdf_mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout_model_documents);
        final CheckBox files_checkbox = (CheckBox) view.findViewById(R.id.checkbox_files);
        pdf_image.setImageResource(R.mipmap.pdficon);
        name.setText(doc.getName());
        files_checkbox.setChecked(doc.isSet_slected());
        // The checkbox's current state, not the model, decides whether this tap selects or
        // deselects, so both branches update the model and the checkbox together.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (files_checkbox.isChecked()) {
                    doc.setSet_slected(false);
                    files_checkbox.setChecked(false);
                    // Removing by a new File matches the one added on select because File equality
                    // compares pathnames.
                    Utils.EXTRA_ARRAY_LIST.remove(doc.getPath());
                    Utils.finallist_pf_files.remove(new File(doc.getPath()));
                    // fab_text runs only when the selection has just become empty, e.g. removing
                    // the only selected path drops the size from 1 to 0.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    doc.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // The contains check stops the same path from entering either list twice,
                    // which keeps the two lists the same length.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(doc.getPath())) {
                        Utils.EXTRA_ARRAY_LIST.add(doc.getPath());
                        Utils.finallist_pf_files.add(new File(doc.getPath()));
                    }

                    // A size of 1 after adding means this tap took the selection from empty to
                    // non-empty, the mirror of the case above.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                // Runs on both branches, passing the current count with 40 and Color.WHITE to
                // textAsBitmap so the button always shows the size after this tap.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });
        return view;
    }

    /**
     * Sets the txt mipmap on the last-bound icon only; pdf_image stays null until getView has run
     * once, so a call must come after at least one bind.
     */
    public static void changeimage() {
        pdf_image.setImageResource(R.mipmap.txt);
    }
}
