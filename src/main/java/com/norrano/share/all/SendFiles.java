/*
 * Shows PDF, text and zip files from shared storage in three grids behind a menu of category
 * icons. Tapping a category hides main_layout, shows one grid and a top bar whose icon marks the
 * category; the top-bar icon or the back key brings the menu back. open_filez records whether a
 * grid is showing. At creation three AsyncTasks scan the Downloads folder, the Documents folder
 * (API 19+), the storage root and SHAREALL/Documents, each filling one grid. The zip and documents
 * icons first show an interstitial ad when one is loaded and open their grid once it closes.
 */
package com.norrano.share.all;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norrano.share.all.just4checkingFragments.PDFAdapter;
import com.norrano.share.all.just4checkingFragments.PdfDoc;
import com.norrano.share.all.just4checkingFragments.TxtAdapter;
import com.norrano.share.all.just4checkingFragments.TxtDoc;
import com.norrano.share.all.just4checkingFragments.ZIPAdapter;
import com.norrano.share.all.just4checkingFragments.Zip_Model;

import java.io.File;
import java.util.ArrayList;

public class SendFiles extends Fragment {

    /**
     * Kept across view recreation, so the listeners and scans below run once per fragment
     * instance.
     */
    View rootView;
    Context context;
    ImageView send_filez_documents, send_filez_ebook, send_filez_zip, directory, filez_txtview;
    FilePickerDialog dialog;
    GridView gv, gv_txt, gv_zip;
    ArrayList pdf = new ArrayList();
    ArrayList newpds = new ArrayList();
    InterstitialAd mInterstitialAd;
    /**
     * True while a grid is showing; the back-key listener consumes the key only in that state.
     */
    Boolean open_filez = false;
    LinearLayout main_layout, top_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.send_filez_layout, container, false);
            context = getActivity().getApplicationContext();
            send_filez_documents = (ImageView) rootView.findViewById(R.id.send_filez_documents);
            send_filez_ebook = (ImageView) rootView.findViewById(R.id.send_filez_ebook);
            send_filez_zip = (ImageView) rootView.findViewById(R.id.send_filez_zip);
            directory = (ImageView) rootView.findViewById(R.id.directory);
            filez_txtview = (ImageView) rootView.findViewById(R.id.filez_txtview);

            gv = (GridView) rootView.findViewById(R.id.gv);
            gv_txt = (GridView) rootView.findViewById(R.id.gv_txt);
            gv_zip = (GridView) rootView.findViewById(R.id.gv_zip);
            main_layout = (LinearLayout) rootView.findViewById(R.id.main_linear_layout);
            top_layout = (LinearLayout) rootView.findViewById(R.id.toplayout);
            // The top bar stays hidden until a category grid is opened.
            top_layout.setVisibility(View.GONE);



            // Returns to the menu the same way the back key does, hiding all three grids.
            filez_txtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    top_layout.setVisibility(View.GONE);
                    main_layout.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                    gv_txt.setVisibility(View.GONE);
                    gv_zip.setVisibility(View.GONE);
                    open_filez = false;
                }
            });


            // The ebook icon opens gv, the PDF grid, with no ad in front of it.
            send_filez_ebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    main_layout.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                    gv_txt.setVisibility(View.GONE);
                    gv_zip.setVisibility(View.GONE);
                    top_layout.setVisibility(View.VISIBLE);
                    open_filez = true;
                    directory.setImageResource(R.mipmap.ebook2);

                }
            });


            send_filez_zip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With an ad ready, the grid opens only from onAdClosed below; otherwise a new
                    // ad load starts and the zip grid opens at once.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                        open_zip_files();
                    }


                    // The ad holds a single listener, so each click replaces the previous one;
                    // after the zip and documents icons are tapped in turn, closing the ad opens
                    // whichever was tapped last.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            open_zip_files();
                        }
                    });
                }
            });


            send_filez_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                        open_documents();
                    }


                    // Replaces any listener set by the zip icon, so this ad's close now opens the
                    // documents grid.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            open_documents();
                        }
                    });

                }
            });


            // The three scans run independently, and each grid fills whenever its own task
            // finishes.
            new backgroundtask_txt().execute();
            new backgroundtask().execute();
            new backgroundtask_Zip().execute();


            // The root view needs focus in touch mode to receive key events through the listener
            // below.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (open_filez) {
                            // Only the key-up event is consumed; with no grid open the method
                            // returns false and the back key reaches the activity.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                main_layout.setVisibility(View.VISIBLE);
                                gv.setVisibility(View.GONE);
                                gv_txt.setVisibility(View.GONE);
                                top_layout.setVisibility(View.GONE);
                                gv_zip.setVisibility(View.GONE);
                                open_filez = false;
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }

        // This runs on every onCreateView, outside the rootView check, so each call replaces
        // mInterstitialAd and drops listeners set on the earlier instance.
        initilize_ads();
        return rootView;
    }


    /**
     * Shows only the zip grid and marks the top bar with the zip icon.
     */
    private void open_zip_files() {
        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.GONE);
        gv_zip.setVisibility(View.VISIBLE);
        top_layout.setVisibility(View.VISIBLE);
        open_filez = true;
        directory.setImageResource(R.mipmap.zip_arrow);
    }


    /**
     * The ad unit id comes from resources, and the first load starts immediately.
     */
    private void initilize_ads() {

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }


    /**
     * Starts loading a fresh ad; the request adds no test device.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * The documents icon opens gv_txt, the text-file grid, marked with the document icon.
     */
    private void open_documents() {
        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.VISIBLE);
        top_layout.setVisibility(View.VISIBLE);
        gv_zip.setVisibility(View.GONE);
        open_filez = true;
        directory.setImageResource(R.mipmap.document);
    }


    /**
     * Collects the direct children (no recursion) of Downloads, Documents, the storage root and
     * SHAREALL/Documents whose path ends in "zip", in that order. The suffix has no dot, so
     * "backupzip" also matches, as would a folder with that ending.
     */
    private ArrayList<Zip_Model> get_zip() {

        ArrayList<Zip_Model> zi = new ArrayList<>();
        File downloadsDir = null;
        File shareall = null;
        File home_dir = null;
        File documentsDir = null;

        // Unlike the other two scanners, this call sits outside the try block.
        downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {

            // DIRECTORY_DOCUMENTS is only read from API 19; below that documentsDir stays null and
            // the same version check guards its use further down.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }

            home_dir = Environment.getExternalStorageDirectory();
            // The app's own folder under the storage root; it may not exist, and then it is
            // skipped.
            shareall = new File(home_dir.getAbsolutePath() + "/SHAREALL/Documents");


            if (downloadsDir.exists()) {
                // listFiles returns null when the folder cannot be listed; the loop then throws
                // NullPointerException, the catch ends the scan, and entries found so far are
                // still returned.
                File[] entries = downloadsDir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("zip")) {

                        Zip_Model tx = new Zip_Model();
                        tx.setZip_name(file.getName());
                        tx.setZip_path(file.getAbsolutePath());
                        zi.add(tx);

                    }
                }
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // documentsDir was set under the same version check above, so it is not null here.
                if (documentsDir.exists()) {
                    File[] entries = documentsDir.listFiles();
                    for (int i = 0; i < entries.length; i++) {


                        File file = entries[i];
                        if (file.getPath().endsWith("zip")) {

                            Zip_Model tx = new Zip_Model();
                            tx.setZip_name(file.getName());
                            tx.setZip_path(file.getAbsolutePath());
                            zi.add(tx);

                        }
                    }
                }
            }

            if (home_dir.exists()) {
                File[] entries = home_dir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("zip")) {
                        Zip_Model tx = new Zip_Model();
                        tx.setZip_name(file.getName());
                        tx.setZip_path(file.getAbsolutePath());
                        zi.add(tx);
                    }
                }
            }


            if (shareall.exists()) {
                File[] entries = shareall.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("zip")) {
                        Zip_Model tx = new Zip_Model();
                        tx.setZip_name(file.getName());
                        tx.setZip_path(file.getAbsolutePath());
                        zi.add(tx);
                    }
                }
            }


        } catch (Exception e) {

        }catch (NoSuchFieldError e) {

        }

        return zi;

    }


    /**
     * Same four-folder scan as get_zip, matching paths that end in "txt"; only RuntimeException
     * and NoSuchFieldError are caught.
     */
    private ArrayList<TxtDoc> gettxt() {

        ArrayList<TxtDoc> txt = new ArrayList<>();
        File downloadsDir = null;
        File shareall = null;
        File home_dir = null;
        File documentsDir = null;

        try {
            downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }
            home_dir = Environment.getExternalStorageDirectory();
            shareall = new File(home_dir.getAbsolutePath() + "/SHAREALL/Documents");

            if (downloadsDir.exists()) {
                File[] entries = downloadsDir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("txt")) {
                        TxtDoc tx = new TxtDoc();
                        tx.setTxt_name(file.getName());
                        tx.setTxt_path(file.getAbsolutePath());
                        txt.add(tx);

                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (documentsDir.exists()) {
                    File[] entries = documentsDir.listFiles();
                    for (int i = 0; i < entries.length; i++) {


                        File file = entries[i];
                        if (file.getPath().endsWith("txt")) {
                            TxtDoc tx = new TxtDoc();
                            tx.setTxt_name(file.getName());
                            tx.setTxt_path(file.getAbsolutePath());
                            txt.add(tx);
                        }
                    }
                }
            }

            if (home_dir.exists()) {
                File[] entries = home_dir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("txt")) {
                        TxtDoc tx = new TxtDoc();
                        tx.setTxt_name(file.getName());
                        tx.setTxt_path(file.getAbsolutePath());
                        txt.add(tx);
                    }
                }
            }


            if (shareall.exists()) {
                File[] entries = shareall.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("txt")) {
                        TxtDoc tx = new TxtDoc();
                        tx.setTxt_name(file.getName());
                        tx.setTxt_path(file.getAbsolutePath());
                        txt.add(tx);
                    }
                }
            }

        } catch (RuntimeException e1) {
        }catch (NoSuchFieldError e1) {
        }
        return txt;

    }


    /**
     * Same four-folder scan matching paths that end in "pdf"; the local list shadows the pdf
     * field, which is left untouched.
     */
    private ArrayList<PdfDoc> getpdfs() {

        ArrayList<PdfDoc> pdf = new ArrayList<>();
        File downloadsDir = null;
        File shareall = null;
        File home_dir = null;
        File documentsDir = null;
        try {
            downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }
            home_dir = Environment.getExternalStorageDirectory();
            shareall = new File(home_dir.getAbsolutePath() + "/SHAREALL/Documents");


            if (downloadsDir.exists()) {
                File[] entries = downloadsDir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("pdf")) {
                        PdfDoc tx = new PdfDoc();
                        tx.setName(file.getName());
                        tx.setPath(file.getAbsolutePath());
                        pdf.add(tx);
                    }
                }
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (documentsDir.exists()) {
                    File[] entries = documentsDir.listFiles();
                    for (int i = 0; i < entries.length; i++) {


                        File file = entries[i];
                        if (file.getPath().endsWith("pdf")) {
                            PdfDoc tx = new PdfDoc();
                            tx.setName(file.getName());
                            tx.setPath(file.getAbsolutePath());
                            pdf.add(tx);
                        }
                    }
                }
            }

            if (home_dir.exists()) {
                File[] entries = home_dir.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("pdf")) {
                        PdfDoc tx = new PdfDoc();
                        tx.setName(file.getName());
                        tx.setPath(file.getAbsolutePath());
                        pdf.add(tx);
                    }
                }
            }

            if (shareall.exists()) {
                File[] entries = shareall.listFiles();
                for (int i = 0; i < entries.length; i++) {


                    File file = entries[i];
                    if (file.getPath().endsWith("pdf")) {
                        PdfDoc tx = new PdfDoc();
                        tx.setName(file.getName());
                        tx.setPath(file.getAbsolutePath());
                        pdf.add(tx);
                    }
                }
            }


        } catch (Exception e1) {

        }catch (NoSuchFieldError e1) {

        }
        return pdf;

    }

    /**
     * Fills gv, the PDF grid.
     */
    public class backgroundtask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The list built here is discarded; the adapter below uses a second scan.
            getpdfs();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // getpdfs runs again on the main thread, and that result feeds the adapter.
            PDFAdapter adapter = new PDFAdapter(getActivity(), getpdfs());
            gv.setAdapter(adapter);
        }
    }


    /**
     * Fills gv_zip, following the same two-scan pattern as the PDF task.
     */
    public class backgroundtask_Zip extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            get_zip();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            ZIPAdapter grid_adapter = new ZIPAdapter(getActivity(), get_zip());
            gv_zip.setAdapter(grid_adapter);

        }
    }


    /**
     * Fills gv_txt, following the same two-scan pattern as the PDF task.
     */
    public class backgroundtask_txt extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            gettxt();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            TxtAdapter adapter = new TxtAdapter(getActivity(), gettxt());
            gv_txt.setAdapter(adapter);
        }
    }
}
