/*
 * Static lists and counters that the sending and receiving screens read and write in place, so a
 * pick or a received file is seen by every adapter without being passed along; the tests clear
 * them before each run.
 */
package com.norrano.share.all.New_Sharing_activities;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the adapters and activities. On the sending phone EXTRA_ARRAY_LIST and
 * finallist_pf_files hold the selection; on the receiving phone finallist_pf_files holds the
 * received files in arrival order, which increment walks through.
 */
public class Utils {

    public static ArrayList<String> EXTRA_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<File> finallist_pf_files = new ArrayList<>();
    public static ArrayList<String> newpaths = new ArrayList<>();
    public static int increment = 0;
    public static boolean FIRST_TIME = true;

    /**
     * The text after the last dot, or "" when there is none.
     */
    public static String getFileExtension(String path) {
        // For "a/b.tar.gz" the last dot is the one before "gz", so "gz" is returned; "readme" has
        // no dot and gives "". A null path throws NullPointerException here.
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
