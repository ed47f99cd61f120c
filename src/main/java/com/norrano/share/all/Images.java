/*
 * Reads every image on external storage from MediaStore into Model_Images rows, newest first by
 * DATE_ADDED, and hands them to Adapter_Images in a three-column grid. onCreateView builds the
 * view and runs the query only on its first call, so later calls return the same view over the
 * same list and selections. The select-all checkbox forwards to the adapter, which requires
 * loading_images to have created the adapter before the box can be toggled.
 */
package com.norrano.share.all;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * Lists images from MediaStore, newest first, in a three-column grid, with a checkbox that
 * selects or clears every item.
 */
public class Images extends Fragment {
    View rootView;
    /**
     * Filled once by loading_images and then passed to Adapter_Images; nothing in this class adds
     * to it later.
     */
    ArrayList<Model_Images> al_images = new ArrayList<>();
    RecyclerView recyclerView;
    Adapter_Images obj_adapter;
    CheckBox seelct_all_checbox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in Music, the view and the query are made once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.images_layout, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_viewimages);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
            seelct_all_checbox = (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
            // This listener fires on every change of the box, including setChecked calls made in
            // code, so setting the box from code also selects or clears every item.
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        obj_adapter.selectAll();
                    } else {
                        obj_adapter.deselectAll();
                    }
                }
            });
            loading_images();
        }
        return rootView;
    }

    private void loading_images() {
        // As in Music, a failure stops reading and the rows read so far are shown.
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only the path and display name are read. DATA fills both the path and the thumbnail,
            // so the thumbnail field always holds the file's own path.
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME};
            // Without storage permission the query throws a SecurityException, and a null cursor
            // fails on the next line. Either error lands in the catch below and the grid stays
            // empty or partial.
            Cursor cur = getActivity().getApplicationContext().getContentResolver()
                    .query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            int column_index_data = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int column_index_name = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            while (cur.moveToNext()) {
                Model_Images obj_model = new Model_Images();
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(cur.getString(column_index_data));
                obj_model.setStr_thumb(cur.getString(column_index_data));
                obj_model.setName(cur.getString(column_index_name));
                al_images.add(obj_model);
            }
            cur.close();
        } catch (Exception e) {
            Log.e("Images", "loading images failed", e);
        }

        // The adapter is created after the try so that it exists even when loading failed, because
        // the checkbox listener calls it without a null check.
        obj_adapter = new Adapter_Images(getActivity().getApplicationContext(), al_images, getActivity());
        recyclerView.setAdapter(obj_adapter);
    }
}
