/*
 * Holds one audio file for the music lists: its path, a thumbnail path, its display name, its size
 * and whether it is picked. The getters and setters do no checks; size stays 0 and the selection
 * stays false until set. History_Activity fills the name, path and size from the file itself.
 */
package com.norrano.share.all;

public class Model_Audio {
    String str_path;
    String str_thumb;
    String audio_video_name;
    long size;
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

    public String getAudio_video_name() {
        return audio_video_name;
    }

    public void setAudio_video_name(String audio_video_name) {
        this.audio_video_name = audio_video_name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }
}
