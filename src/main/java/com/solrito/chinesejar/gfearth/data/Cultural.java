/*
 * A read-only record of one site, with a nested album entry type; lat and lon are where a click on
 * the site sends the camera.
 */
package com.solrito.chinesejar.gfearth.data;

import java.util.List;

/**
 * A cultural site from the cultural service, with its position and its album of images.
 */
public class Cultural {
    private String name;
    private double lat;
    private double lon;
    /**
     * Null until filled, and nothing here guarantees the list has an entry to use as a thumbnail.
     */
    private List<Album> album;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public List<Album> getAlbum() {
        return album;
    }

    /**
     * One album entry; image is the file name that the image server resolves.
     */
    public static class Album {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
