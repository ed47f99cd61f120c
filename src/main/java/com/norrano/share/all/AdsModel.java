/*
 * Plain holder for one advertised app's image URL, title and app URL, each read and set through a
 * getter/setter pair with no checks, so unset fields stay null.
 */
package com.norrano.share.all;

public class AdsModel {

    private String imageUrl;
    private String title;
    private String urlApp;



    public String getUrlApp() {
        return urlApp;
    }

    public void setUrlApp(String urlApp) {
        this.urlApp = urlApp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getApptitle() {
        return title;
    }

    public void setAppTitle(String title) {
        this.title = title;
    }
}
