/*
 * Holds three string properties, v, url and about, behind bean getters and setters, with a
 * no-argument constructor so an instance can be made empty and filled property by property.
 */
package com.ralnorex.growfy.Model;

/** The record under Updates/MustUpdate: version, store link and what is new. */
public class UpdateModel {

    private String v;
    private String url;
    private String about;

    public UpdateModel() {
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
