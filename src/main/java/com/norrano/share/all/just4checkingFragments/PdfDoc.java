/*
 * Data holder for one document row: a path and a name used by PDFAdapter, a second txt path and
 * name pair, and two separate selection flags.
 */
package com.norrano.share.all.just4checkingFragments;

public class PdfDoc {
    String path;
    String name;
    String txt_path;

    String txt_name;


    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
    }

    public String getName() {
        return name;
    }

    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }

    public String getTxt_path() {
        return txt_path;
    }



    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }
    /**
     * Independent of set_slected; PDFAdapter reads and writes only set_slected, so its row taps
     * leave this flag unchanged.
     */
    boolean set_elected_txt_checbox;

    public void setSet_elected_txt_checbox(boolean set_slected) {
        this.set_elected_txt_checbox = set_slected;
    }

    public boolean isSet_elected_txt_checbox() {
        return set_elected_txt_checbox;
    }
    boolean set_slected;

    public void setSet_slected(boolean set_slected) {
        this.set_slected = set_slected;
    }

    public boolean isSet_slected() {
        return set_slected;
    }


    public void setPath(String path) {
        this.path = path;
    }
}
