/*
 * Plain accessors that do no checks, for two strings and a bitmap. img can be set but has no
 * getter in this class, so a row's icon can be read back only through getImageView.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One row of the received list: the file's title, its size text and its icon.
 */
public class RecevingModel {
    String text1;
    String text2;
    Bitmap imageView;
    Drawable img;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public void setImageView(Bitmap imageView) {
        this.imageView = imageView;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
