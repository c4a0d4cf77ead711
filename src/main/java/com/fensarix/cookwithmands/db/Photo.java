/*
 * Holds one photo record: a nullable Long id and four strings, url160, url320, url640 and url1280,
 * read and replaced through plain getters and setters. The constructors build an empty object, one
 * with only the id, or one with every field set, and fields not given stay null.
 */
package com.fensarix.cookwithmands.db;

public class Photo {

    public Photo() {
    }

    public Photo(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order with id first, so positional callers must match it.
     */
    public Photo(Long id, String url160, String url320, String url640, String url1280) {
        this.id = id;
        this.url160 = url160;
        this.url320 = url320;
        this.url640 = url640;
        this.url1280 = url1280;
    }

    private Long id;
    private String url160;
    private String url320;
    private String url640;
    private String url1280;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl160() {
        return url160;
    }

    public void setUrl160(String url160) {
        this.url160 = url160;
    }

    public String getUrl320() {
        return url320;
    }

    public void setUrl320(String url320) {
        this.url320 = url320;
    }

    public String getUrl640() {
        return url640;
    }

    public void setUrl640(String url640) {
        this.url640 = url640;
    }

    public String getUrl1280() {
        return url1280;
    }

    public void setUrl1280(String url1280) {
        this.url1280 = url1280;
    }

}
