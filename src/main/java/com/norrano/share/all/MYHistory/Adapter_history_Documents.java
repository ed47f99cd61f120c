/*
 * Lists documents as RecyclerView rows with name, readable size and a per-entry icon resource. On
 * tap it shakes the row's hidden panel and opens zip, txt or pdf files in an outside app. The
 * document list and the two file lists are static, so SendData can turn the list kept by the last
 * constructed adapter into File objects without an adapter instance. The number of files SendData
 * returns comes from Utils.EXTRA_ARRAY_LIST, not from the size of this list.
 */
package com.norrano.share.all.MYHistory;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;
import com.norrano.share.all.just4checkingFragments.TxtDoc;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_history_Documents extends RecyclerView.Adapter<Adapter_history_Documents.ViewHolder> {

    /**
     * Static so SendData can read it, and each new adapter replaces it.
     */
    static ArrayList<TxtDoc> al_documents;
    Context context;
    ViewHolder viewHolder1;
    String[] paths;
    String mypaths;
    String[] files;
    String[] pathz;
    int path = 0;
    int i = 0;
    ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];
    public Boolean isSelectedAll = false;
    /**
     * Reused by each SendData call, which clears it and refills it.
     */
    public static List<File> testlist = new ArrayList<File>();
    /**
     * After SendData runs, this is the same list object as testlist, so it changes whenever
     * testlist does.
     */
    public static List<File>mSelectedfiles = new ArrayList<File>();
    Activity activity;


    public Adapter_history_Documents(Context context_1, ArrayList<TxtDoc> al_documents_1,Activity activity) {
        al_documents = al_documents_1;
        context = context_1;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        TextView name,size;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            chekboz = (CheckBox) itemView.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            name = (TextView) itemView.findViewById(R.id.video_name);
            size = (TextView) itemView.findViewById(R.id.video_size);
            hiddenPanel = (ViewGroup)itemView.findViewById(R.id.hidden_panel);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_document_history, parent, false);
        // Keeps the most recently created holder, and each new holder replaces it.
        viewHolder1 = new ViewHolder(view);
        return viewHolder1;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final Adapter_history_Documents.ViewHolder Vholder, final int position) {

        // A white background at alpha 0.0 leaves the row overlay invisible, while it still
        // receives the row's taps.
        Vholder.rl_select.setBackgroundColor(Color.WHITE);
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.name.setText(al_documents.get(position).getTxt_name());
        Vholder.size.setText(getHumanReadableSize(al_documents.get(position).getsize()));
        // The icon comes from the entry as a drawable resource id.
        Vholder.iv_image.setImageResource(al_documents.get(position).getImageView_resource());

        // A tap shakes the hidden panel, easing from 25 to 6 pixels and ending at rest, then picks
        // a MIME type from the ending of the name.
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //........................Animation..................
                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(600).start();


                // The file comes from the stored path, while the MIME type is chosen from the
                // display name.
                File file = new File(al_documents.get(position).getTxt_path());
            try {

                // The name is compared in lower case and needs no dot, so "A.PDF" counts as pdf and
                // "notetxt" counts as txt. Names with other endings only animate.
                if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("zip")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/zip");
                    // NEW_TASK is needed when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                }
                else if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("txt")) {
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
                else if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("pdf")) {
                    {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    }

                }
            } catch (Exception e) {
                // No app for the type, or a file URI that Android 7 and later refuse to share.
                Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
            }


            }
        });

    }
    /**
     * Uses the same 1024-step scale. For example, 1023 gives "1023 Bytes", 1048575 gives
     * 1048575/1024 = 1023 by integer division and so "1023 KB", and 1073741824 gives "1 GB".
     */
    private String getHumanReadableSize(final long fileSize)
    {
        String size = "";

        if (fileSize < 1024)
        {
            size = fileSize + " " + "Bytes";

        }
        else if (fileSize < Math.pow(1024, 2))
        {
            size = fileSize / 1024 + " " + "KB";

        }
        else if (fileSize < Math.pow(1024, 3))
        {
            size = new DecimalFormat("#.##").format(fileSize / (Math.pow(1024, 2))) + " " + "MB";

        }
        else
        {
            size = new DecimalFormat("#.##").format(fileSize / (Math.pow(1024, 3))) + " " + "GB";

        }

        return size;
    }
    /**
     * Returns files for the first N documents, where N = Utils.EXTRA_ARRAY_LIST.size(). al_documents
     * must hold at least N entries or get(j) throws IndexOutOfBoundsException.
     */
    public static List<File> SendData()
    {
        // Clearing first keeps the entries from an earlier call out of the result.
        testlist.clear();

        for(int j = 0; j< Utils.EXTRA_ARRAY_LIST.size(); j++)
        {
            // Takes entries in list order, starting from index 0.
            testlist.add(new File(al_documents.get(j).getTxt_path()));
        }
        // Returns the shared testlist object itself, so a later call clears and refills what an
        // earlier caller holds.
        mSelectedfiles = testlist;
        return mSelectedfiles;
    }

    @Override
    public int getItemCount() {
        return al_documents.size();
    }

}
