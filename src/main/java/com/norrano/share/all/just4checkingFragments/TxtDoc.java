/*
 * Data holder for one text-file row: a txt path and name, a size, an image resource id and two
 * separate selection flags. TxtAdapter reads the name and path and toggles only
 * set_elected_txt_checbox; the other fields are stored for callers.
 */
package com.norrano.share.all.just4checkingFragments;

public class TxtDoc {


    /**
     * Byte count supplied through setsize; nothing here computes it.
     */
    long size;
    String txt_path;
    String txt_name;
    int image_resource;


    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
    }


    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }

    public String getTxt_path() {
        return txt_path;
    }


    boolean set_elected_txt_checbox;

    public void setSet_elected_txt_checbox(boolean set_slected) {
        this.set_elected_txt_checbox = set_slected;
    }

    public boolean isSet_elected_txt_checbox() {
        return set_elected_txt_checbox;
    }

    /**
     * Separate from set_elected_txt_checbox; setting one never changes the other.
     */
    boolean set_slected;

    public void setSet_slected(boolean set_slected) {
        this.set_slected = set_slected;
    }

    public boolean isSet_slected() {
        return set_slected;

    }

    public long getsize() {
        return size;

    }

    public void setsize(long size) {
        this.size = size;
    }

    public int getImageView_resource() {
        return image_resource;
    }

    public void setImageView_resource(int image_resource) {
        this.image_resource = image_resource;
    }
}
