/*
 * Lists installed apps that do not carry FLAG_SYSTEM in a four-column grid, each with its label,
 * icon, package file path and size. A select-all checkbox drives the adapter's selectAll and
 * deselectAll. onCreateView builds everything once per fragment instance and returns the same
 * rootView afterwards, so the package scan in Loadappz runs only on the first call. Loadappz
 * passes the installed list through userApps, turns each ApplicationInfo into a Model_Apps and
 * hands al_apps to Adapter_apps.
 */
package com.norrano.share.all.just4checkingFragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.norrano.share.all.NewAdapters.Adapter_apps;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class fragmentApps extends Fragment {
    View rootView;
    CheckBox seelct_all_checbox;
    Context context;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Adapter_apps obj_adapter;
    private Bitmap icon;

    /**
     * Created in onCreateView but not read in this class.
     */
    ArrayList<Integer> checkedPositions;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept rootView is returned as-is, skipping reinflation and rescanning; all the working
        // lists are created here before Loadappz uses them.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.apps_layout, container, false);
            // Stores the application context, which does not hold the activity.
            context = getActivity().getApplicationContext();
            appArrayList = new ArrayList<Model_Apps>();
            appInfoList = new ArrayList<ApplicationInfo>();
            userAppList = new ArrayList<ApplicationInfo>();
            checkedPositions=new ArrayList<>();
            packageManager = getActivity().getPackageManager();


            seelct_all_checbox = (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
            // obj_adapter is assigned by Loadappz a few lines below, which completes before the
            // user can toggle this box.
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checked=true;
                        obj_adapter.selectAll();

                    } else {
                        checked=false;
                        obj_adapter.deselectAll();

                    }
                }
            });
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_viewimages);
            // Four grid columns per row.
            recyclerViewLayoutManager = new GridLayoutManager( getActivity().getApplicationContext(), 4);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            Loadappz();
        }
        return rootView;
    }

    private PackageManager packageManager = null;
    private List<ApplicationInfo> appInfoList;
    private List<ApplicationInfo> userAppList;

    private ArrayList<Model_Apps> appArrayList;

    /**
     * Must run after packageManager, userAppList and recyclerView are set in onCreateView. Each
     * model gets publicSourceDir as both its path fields and that file's length as its size, and
     * is appended to al_apps before the adapter is built from it.
     */
    private void Loadappz() {

        appInfoList = userApps(packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA));


        for (int i = 0; i < appInfoList.size(); i++) {
            ApplicationInfo app = appInfoList.get(i);

            Model_Apps apps = new Model_Apps();
            // The current select-all state becomes each new model's initial selection.
            apps.setBoolean_selected(checked);
            apps.setStr_path(app.publicSourceDir);
            // loadIcon may return any Drawable type, so it is converted to a Bitmap before being
            // stored in the model.
            icon = drawableToBitmap(app.loadIcon(packageManager));
            apps.setName(app.loadLabel(packageManager).toString());
            apps.setImageView(icon);
            apps.setapp_path(app.publicSourceDir);
            // File.length returns the package file's byte count, or 0 if it cannot be read.
            apps.setSize(new File(app.publicSourceDir).length());

            al_apps.add(apps);
        }
        obj_adapter = new Adapter_apps(getActivity().getApplicationContext(), al_apps,getActivity());
        recyclerView.setAdapter(obj_adapter);


    }
    /**
     * Shared between the select-all listener and Loadappz as the last select-all state.
     */
    Boolean checked =false;
    ArrayList<Model_Apps> al_apps = new ArrayList<Model_Apps>();
    /**
     * Returns a BitmapDrawable's own bitmap without copying it; any other drawable is painted into
     * a new ARGB_8888 bitmap of its intrinsic size, with bounds set to the whole canvas so it
     * fills the bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Appends qualifying entries to the userAppList field and returns that same object, so
     * appInfoList and userAppList end up as one list; entries with FLAG_SYSTEM set are skipped.
     */
    private List<ApplicationInfo> userApps(List<ApplicationInfo> list) {

        for (ApplicationInfo info : list) {
            if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1 || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            try {
                userAppList.add(info);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "user apps loading exception", Toast.LENGTH_SHORT).show();
            }
        }
        return userAppList;
    }
}
