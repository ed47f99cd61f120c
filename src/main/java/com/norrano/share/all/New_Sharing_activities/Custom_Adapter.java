/*
 * Lists received items in a ListView, one row per RecevingModel, showing its two text lines and a
 * thumbnail, with the send and delete controls hidden. Rows whose title ends in a video or image
 * extension get a Glide thumbnail of the file at the same position in Utils.finallist_pf_files.
 * All other rows use the bitmap stored in the model. The item list is held in a static field that
 * each constructor call replaces.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_Adapter extends BaseAdapter {
    /**
     * Static, so a new empty list is created on every construction and shared by all instances.
     */
    static ArrayList<Model_Apps> appLists_selected_items;
    public static List<RecevingModel> listStorage = new ArrayList<>();
    private LayoutInflater layoutInflater;
    Context context;
    public Custom_Adapter(Context context_activity, List<RecevingModel> customizedListView) {
        layoutInflater = (LayoutInflater) context_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the reference is stored, so later changes to the caller's list show up after
        // notifyDataSetChanged.
        listStorage = customizedListView;
        this.context=context_activity;
        appLists_selected_items=new ArrayList<Model_Apps>();
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder listViewHolder;
        // A recycled row reuses its ViewHolder from the tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.transmittable_media_list_item, parent, false);

            listViewHolder.tv = (TextView) convertView.findViewById(R.id.text_title);
            listViewHolder.tv3 = (TextView) convertView.findViewById(R.id.text_detail);
            listViewHolder.img = (ImageView) convertView.findViewById(R.id.image_state);
            listViewHolder.image_delete = (ImageView) convertView.findViewById(R.id.image_delete);
            listViewHolder.button_send=(Button)convertView.findViewById(R.id.button_send);

            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }



            listViewHolder.tv.setText(listStorage.get(position).getText1());
            listViewHolder.tv3.setText(listStorage.get(position).getText2());


        // Hidden again on every bind, because a recycled row may come from a layout where they
        // were visible.
        listViewHolder.button_send.setVisibility(View.GONE);


        listViewHolder.image_delete.setVisibility(View.GONE);

        // The extension is taken from the displayed title and matched case-sensitively, apart from
        // the extra JPG check. For example "photo.PNG" falls through to the model's bitmap. Glide
        // loads the file at the same position in Utils.finallist_pf_files, and any exception from
        // that lookup or load is caught and ignored.
        if (!listViewHolder.tv.getText().toString().endsWith("mp4") && !listViewHolder.tv.getText().toString().endsWith("3gp") && !listViewHolder.tv.getText().toString().endsWith("avi")) {
                if (!listViewHolder.tv.getText().toString().endsWith("jpg") && !listViewHolder.tv.getText().toString().endsWith("JPG") && !listViewHolder.tv.getText().toString().endsWith("png") && !listViewHolder.tv.getText().toString().endsWith("bmp")) {
                    listViewHolder.img.setImageBitmap(listStorage.get(position).getImageView());

                } else {

                    try {
                        Glide.with(context.getApplicationContext())
                                .load("file://" + Utils.finallist_pf_files.get(position))
                                .asBitmap().skipMemoryCache(false)
                                .centerCrop()
                                .thumbnail(0.1f)
                                .into(listViewHolder.img);
                    }catch (Exception e){}


                }

            } else {
            try {
                Glide.with(context.getApplicationContext())
                        .load("file://" + Utils.finallist_pf_files.get(position)).asBitmap()
                        .skipMemoryCache(false)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into(listViewHolder.img);
            }catch (Exception e){}


        }
        return convertView;
    }

    /**
     * Caches the row's views once per inflated row.
     */
    static class ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        ImageView img;
        ImageView image_delete;

        Button button_send;
        LinearLayout linearLayoutItems;
    }
}
