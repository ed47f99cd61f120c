/*
 * Queries the device's MediaStore for videos, newest first, and turns each row into a Model_Video.
 * The results show in a one-column RecyclerView through Adapter_VideoFolder. A select-all checkbox
 * forwards to the adapter's selectAll and deselectAll. Inflating and loading happen only on the
 * first onCreateView call, and later calls return the cached view, so the list is not filled
 * twice.
 */
package com.norrano.share.all;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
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

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Vedioz extends Fragment {

    private Cursor videocursor;

    private int video_column_index;


    int count;
    RecyclerView recyclerView;
    ListView videolist;
    ArrayList<Model_Video> al_video = new ArrayList<>();
    Context context;
    Adapter_VideoFolder obj_adapter;
    Model_Video obj_model;
    private ProgressDialog pdia;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    CheckBox seelct_all_checbox;
    /**
     * Cached across onCreateView calls, and null means the view has not been built yet.
     */
    View rootView = null;
    AdView adView;
    /**
     * Mirrors the select-all checkbox state.
     */
    Boolean checked = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {


        context = getActivity().getApplicationContext();

        // Later calls skip inflating and querying, which keeps al_video from gaining duplicate
        // entries.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.vedioz_layout, container, false);


            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view1);
            // A span count of 1 gives a single column.
            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            seelct_all_checbox = (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);


            // obj_adapter is set by Load_vedioz later in this same block, before the user can tick
            // the box.
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checked = true;
                        obj_adapter.selectAll();
                    } else {
                        checked = false;
                        obj_adapter.deselectAll();

                    }
                }
            });


            new Vedioz.Background().execute();
            // Runs on the thread that calls onCreateView, so the query and the adapter are ready
            // before the view is returned.
            Load_vedioz();


        }
        return rootView;
    }

    public void Load_vedioz() {

        try
        {

            final Uri uri  = MediaStore. Video. Media. EXTERNAL_CONTENT_URI;
            // DATA is listed twice, and the thumbnail index below also reads DATA, so each stored
            // thumb equals the file path.
            final String[] columns = { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE};
            // Sorted by DATE_TAKEN descending, so the newest video comes first. If the query
            // returns null, the next line throws and the catch below logs it.
            final Cursor cursor = getActivity().getApplicationContext().getContentResolver().query(uri, columns, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            final int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            final int column_index_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            final int column_id = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            final int column_index_thum = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            // Unlike the lookups above, getColumnIndex returns -1 instead of throwing when the
            // column is absent.
            final int column_index_size = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);


                    // The cursor starts before the first row, so the loop reads every row, or none
                    // when the result is empty.
                    while (cursor.moveToNext())
                    {
                        String absolute_path = cursor.getString(column_index_data);
                        Log.e("Column", absolute_path);
                        Log.e("Folder", cursor.getString(column_index_name));
                        Log.e("column_id", cursor.getString(column_id));
                        Log.e("thum", cursor.getString(column_index_thum));


                        obj_model = new Model_Video();

                        // Each video starts unselected, and select-all changes that through the
                        // adapter.
                        obj_model.setBoolean_selected(false);
                        obj_model.setStr_path(absolute_path);
                        obj_model.setStr_thumb(cursor.getString(column_index_thum));
                        obj_model.set_name(cursor.getString(column_index_name));
                        obj_model.setSize(cursor.getLong(column_index_size));


                        al_video.add(obj_model);

                    }
                    cursor.close();



            }
            catch (Exception e)
            {
                Log.e("Vedioz", "loading videos failed", e);
            }


        // Runs even when the query throws, since the catch above only logs, so the list shows
        // whatever rows were added before the failure, possibly none.
        obj_adapter = new Adapter_VideoFolder(getActivity().getApplicationContext(), al_video,getActivity());
        recyclerView.setAdapter(obj_adapter);

    }

    public class Background extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

}
