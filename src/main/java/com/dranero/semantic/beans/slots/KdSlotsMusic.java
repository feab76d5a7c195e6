/*
 * Holds the music service's slots as four independent strings, stored and returned as given with
 * no check or conversion.
 */
package com.dranero.semantic.beans.slots;

/**
 * Slots of the music service.
 */
public class KdSlotsMusic {
    /**
     * A field that is never set stays null, so a reader must check each of the four on its own.
     */
    private String song;
    private String artist;
    private String album;
    private String category;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
