/*
 * Holds one app row: two path fields, a name, a size, an icon bitmap and a picked flag, with
 * accessors that do no checks.
 */
package com.norrano.share.all.NewAdapters;

import android.graphics.Bitmap;

/**
 * One app row; its thumb is the app's path.
 */
public class Model_Apps {
    String str_path;
    String app_path;
    String name;
    long size;
    Bitmap imageView;
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    /**
     * Returns app_path, not str_path, so the thumbnail is whatever setapp_path stored.
     * History_Activity sets only app_path, so getStr_path stays null for its rows.
     */
    public String getStr_thumb() {
        return app_path;
    }

    public String getapp_path() {
        return app_path;
    }

    public void setapp_path(String app_path) {
        this.app_path = app_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public void setImageView(Bitmap imageView) {
        this.imageView = imageView;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
