/*
 * Holds one image row: its path, thumbnail path, name and picked flag, with getters and setters
 * that do no checks. Images sets the thumbnail to the file's own path, while History_Activity sets
 * only the path and name and leaves the thumbnail null.
 */
package com.norrano.share.all;

public class Model_Images {
    String str_path;
    String str_thumb;
    String name;
    boolean boolean_selected;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
