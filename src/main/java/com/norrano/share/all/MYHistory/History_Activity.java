/*
 * Shows the files received into the SHAREALL folder on external storage, one tab at a time, in a
 * single RecyclerView. Selecting a tab calls show, which rescans the folder through received,
 * filters by extension, wraps each match in that tab's model, and replaces both the layout manager
 * and the adapter. Images, music and apps come from the top level of SHAREALL and documents only
 * from SHAREALL/Documents. Nothing is cached, so each selection reflects the folder as it is at
 * that moment.
 */
package com.norrano.share.all.MYHistory;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrano.share.all.Model_Audio;
import com.norrano.share.all.Model_Images;
import com.norrano.share.all.NewAdapters.Adapter_apps_history;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;
import com.norrano.share.all.just4checkingFragments.TxtDoc;
import com.norrano.share.all.just4checkingFragments.fragmentApps;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists what was received into SHAREALL in four tabs: images, music, documents (from
 * SHAREALL/Documents) and apps.
 */
public class History_Activity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_history);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // The listener is added before the tabs because TabLayout selects the first tab added and
        // fires onTabSelected for it, which fills the list with images when the screen opens.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting a tab does not rescan, so files that arrive while the screen is open
            // appear only after switching tabs.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String title : new String[]{"Images", "Music", "Documents", "Apps"}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    private void show(int tab) {
        // If the folder does not exist yet, received returns an empty list and the tab shows
        // nothing.
        File store = new File(Environment.getExternalStorageDirectory(), "SHAREALL");
        if (tab == 0) {
            ArrayList<Model_Images> images = new ArrayList<>();
            // Extensions are compared in lower case, so IMG.JPG matches, but jpeg and gif files do
            // not.
            for (File file : received(store, "jpg", "png", "bmp")) {
                Model_Images image = new Model_Images();
                image.setStr_path(file.getAbsolutePath());
                image.setName(file.getName());
                images.add(image);
            }
            // Each tab installs a new layout manager: a three-column grid for images and a single
            // column for the other tabs.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new Adapter_Images_history(this, images, this));
        } else if (tab == 1) {
            ArrayList<Model_Audio> music = new ArrayList<>();
            for (File file : received(store, "mp3", "wav", "ogg", "flac", "mid", "xmf", "aac")) {
                Model_Audio audio = new Model_Audio();
                audio.setAudio_video_name(file.getName());
                audio.setStr_path(file.getAbsolutePath());
                audio.setSize(file.length());
                music.add(audio);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new Adapter_Music_history(this, music, this));
        } else if (tab == 2) {
            ArrayList<TxtDoc> documents = new ArrayList<>();
            for (File file : received(new File(store, "Documents"), "pdf", "txt", "zip")) {
                TxtDoc document = new TxtDoc();
                document.setTxt_name(file.getName());
                document.setTxt_path(file.getAbsolutePath());
                document.setsize(file.length());
                // Lowering the case lets PDF or Pdf pick the pdf icon. Anything else that passed
                // the filter can only be zip and gets the zip icon.
                String ext = Utils.getFileExtension(file.getName()).toLowerCase();
                document.setImageView_resource(ext.equals("pdf") ? R.mipmap.pdficon : ext.equals("txt") ? R.mipmap.txt : R.mipmap.zip);
                documents.add(document);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new Adapter_history_Documents(this, documents, this));
        } else {
            ArrayList<Model_Apps> apps = new ArrayList<>();
            PackageManager pm = getPackageManager();
            for (File file : received(store, "apk")) {
                Model_Apps app = new Model_Apps();
                String path = file.getAbsolutePath();
                String name = file.getName();
                // This generic icon, and the file name set above, are kept when the archive cannot
                // be parsed.
                Bitmap icon = fragmentApps.drawableToBitmap(getResources().getDrawable(R.mipmap.application));
                // Label and icon are read from the received archive, which is not installed.
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info != null && info.applicationInfo != null) {
                    // An archive that is not installed comes back without these paths. Pointing
                    // both at the file lets loadLabel and loadIcon read the archive's own
                    // resources instead of falling back to the package name and default icon.
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    name = info.applicationInfo.loadLabel(pm).toString();
                    icon = fragmentApps.drawableToBitmap(info.applicationInfo.loadIcon(pm));
                }
                app.setName(name);
                app.setImageView(icon);
                app.setSize(file.length());
                app.setapp_path(path);
                apps.add(app);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new Adapter_apps_history(this, apps, this));
        }
    }

    /**
     * The files directly in dir whose extension is one of exts, in any case.
     */
    private static List<File> received(File dir, String... exts) {
        List<File> files = new ArrayList<>();
        File[] list = dir.listFiles();
        // listFiles returns null when dir is missing or unreadable, which gives an empty list
        // here.
        if (list != null) {
            for (File file : list) {
                // Folders are skipped and nothing below dir is scanned, so Documents does not
                // count when scanning SHAREALL. A file such as song.MP3 yields MP3, which is
                // lowered to mp3 and matches the music tab.
                if (file.isFile() && Arrays.asList(exts).contains(Utils.getFileExtension(file.getName()).toLowerCase())) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
