/*
 * Lists the device's audio files from MediaStore in a single-column RecyclerView and lets the user
 * select or clear every entry with one checkbox. onCreateView builds the view once and hooks the
 * checkbox to the adapter's selectAll and deselectAll. It then calls loading_audio, which reads
 * one Model_Audio per row into al_audio, newest first, and attaches Adapter_Music over that list.
 * Because loading_audio runs synchronously right after the listener is attached, obj_adapter is
 * set before the user can toggle the checkbox.
 */
package com.norrano.share.all;

import android.content.ContentResolver;
import android.content.Context;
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
import android.widget.ListView;

import java.util.ArrayList;

public class Music extends Fragment {
    View rootView;
    /**
     * Filled in cursor order by loading_audio, and this same list object is handed to
     * Adapter_Music.
     */
    ArrayList<Model_Audio> al_audio = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Context context;
    Adapter_Music obj_adapter;
    ArrayList absolutepath;
    ArrayList msqlist;
    ListView listView;
    CheckBox seelct_all_checbox;
    /**
     * Mirrors the last select-all state, written only by the checkbox listener.
     */
    Boolean checked = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so inflating, wiring and the MediaStore query run
        // once per fragment instance and al_audio is not filled twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.music_layout, container, false);
            context = getActivity().getApplicationContext();
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_viewmusic);
            // A span count of 1 makes the grid a plain vertical list, one item per row.
            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            seelct_all_checbox=(CheckBox)rootView.findViewById(R.id.seelct_all_checbox);
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener does not fire when it is attached, only on later toggles, by
                    // which time loading_audio has set obj_adapter.
                    if(isChecked){
                        checked=true;
                        obj_adapter.selectAll();
                    }else {
                        checked=false;
                        obj_adapter.deselectAll();
                    }

                }
            });
            loading_audio();
        }
        return rootView;
    }


    private void loading_audio(){

        // Any failure in the query or a row stops reading; rows read so far stay in al_audio and
        // the adapter is still attached below, possibly with an empty list.
        try{

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Columns are looked up by name below, so the order and the repeated DATA entry here
            // do not shift any index.
            String[] projection = {
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME
                    , MediaStore.Audio.AudioColumns._ID
                    , MediaStore.Audio.AudioColumns.DATA
                    , MediaStore.Audio.AudioColumns.SIZE
            };
            ContentResolver cr = getActivity().getApplicationContext().getContentResolver();
            // DATE_ADDED DESC puts the most recently added audio first; a null cursor fails on the
            // next line and ends in the catch.
            Cursor cur = cr.query(uri, projection, null, null, MediaStore.Audio.AudioColumns.DATE_ADDED+" DESC");
            // getColumnIndex returns -1 for a missing column instead of throwing, unlike the
            // OrThrow lookups that follow.
            int column_index_size = cur.getColumnIndex(MediaStore.Audio.Media.SIZE);
            int column_index_data = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int column_index_name = cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int column_index_id = cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);


            // The "thumb" column is DATA again, so str_thumb always receives the same file path as
            // str_path.
            String  thum=MediaStore.Audio.AudioColumns.DATA;
            int column_index_thum = cur.getColumnIndexOrThrow(thum);
            while (cur.moveToNext()) {
                String absolute_path = cur.getString(column_index_data);
                Log.e("Column", absolute_path);
                String display_name=cur.getString(column_index_name);
                Log.e("Folder", cur.getString(column_index_name));
                Log.e("column_id", cur.getString(column_index_id));
                Log.e("thum", cur.getString(column_index_thum));
                Model_Audio obj_model=new Model_Audio();
                // Every item starts unselected; only the adapter's select calls change it.
                obj_model.setBoolean_selected(false);
                obj_model.setStr_path(absolute_path);
                obj_model.setStr_thumb(cur.getString(column_index_thum));
                obj_model.setAudio_video_name(display_name);
                // SIZE is the file size in bytes, kept as a long.
                obj_model.setSize( cur.getLong(column_index_size));

                al_audio.add(obj_model);

            }
            cur.close();


        }catch (Exception e){
            Log.e("Music", "loading audio failed", e);


        }

        // The adapter gets both the application context and the activity.
        obj_adapter = new Adapter_Music(getActivity().getApplicationContext(), al_audio, getActivity());

        recyclerView.setAdapter(obj_adapter);

    }



}
