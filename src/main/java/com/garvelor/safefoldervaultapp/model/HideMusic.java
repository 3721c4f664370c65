/*
 * Describes one hidden song as a row that ORMLite maps to a table, with each @DatabaseField member
 * becoming a column named after its field. The constructor fills the song's metadata and both its
 * old and new paths. The database fills id when the row is created. mimeType and whichVault start
 * null and change only through their setters. Instances are Serializable, so they can be carried
 * in an Intent or Bundle extra, and the selected flag carries list state next to the stored data.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A hidden song. id is the row key; musicId is the MediaStore _ID the song had before it was hidden.
 */
public class HideMusic implements Serializable {
    /**
     * Assigned by the database on insert; reads 0 on an object that has not yet been created
     * through a DAO.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int musicId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String mimeType;
    @DatabaseField
    private String oldPathUrl;
    @DatabaseField
    private String newPathUrl;
    /**
     * Boxed, so a missing size can be stored as NULL rather than 0.
     */
    @DatabaseField
    private Long size;
    /**
     * Boxed like size, so it may be null; no unit or format is enforced in this class.
     */
    @DatabaseField
    private Long moveDate;
    @DatabaseField
    private String parentDir;
    /**
     * Primitive, so it defaults to 0 and can never be null, unlike size and moveDate.
     */
    @DatabaseField
    private long duration;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;
    @DatabaseField
    private String whichVault;
    private boolean selected;

    /**
     * ORMLite builds each queried row with this constructor and then fills the fields.
     */
    public HideMusic() {
    }

    /**
     * Leaves id at 0 for the database to assign, and leaves mimeType and whichVault null.
     */
    public HideMusic(int musicId, String title, String displayName, String oldPathUrl, String newPathUrl, Long size, Long moveDate, String parentDir, long duration, String album, String artist) {
        this.musicId = musicId;
        this.title = title;
        this.displayName = displayName;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
        this.parentDir = parentDir;
        this.duration = duration;
        this.album = album;
        this.artist = artist;
    }

    public int getId() {
        return id;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }

    /**
     * Selection state of the song lists only; not stored.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
