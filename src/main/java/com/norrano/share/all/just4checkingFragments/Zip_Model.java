/*
 * Data holder for one archive row: its path, display name and two independent selection flags.
 * ZIPAdapter uses the name, the path and set_slected; set_elected_txt_checbox is stored separately
 * and never touched by that adapter.
 */
package com.norrano.share.all.just4checkingFragments;

public class Zip_Model {
    String zip_path;
    String zip_name;

    public String getZip_name() {
        return zip_name;
    }

    public void setZip_name(String zip_name) {
        this.zip_name = zip_name;
    }


    public void setZip_path(String zip_path) {
        this.zip_path = zip_path;
    }

    public String getZip_path() {
        return zip_path;
    }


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
}
