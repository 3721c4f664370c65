/*
 * Records a hidden video as an ORMLite row: the file's former and current paths together with its
 * metadata. videoId is the generated key, and the two constructors take everything else; the
 * shorter one leaves beyondGroupId, album and artist null. Among the methods, only setId changes a
 * field after construction, though videoId is also public.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A hidden video. videoId is the row key; id is the MediaStore id the file had before it was hidden.
 */
public class HideMovie implements Serializable {
    /**
     * Neither constructor sets it, so it stays 0 on a new object until ORMLite stores the row and
     * fills in the generated value.
     */
    @DatabaseField(generatedId = true)
    public int videoId;
    /**
     * A boxed Long, so it may be null, unlike the primitive videoId key.
     */
    @DatabaseField
    private Long id;
    @DatabaseField
    private Integer beyondGroupId;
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
     * size and moveDate are boxed and may hold null; duration is a primitive long and cannot.
     */
    @DatabaseField
    private Long size;
    @DatabaseField
    private Long moveDate;
    @DatabaseField(columnName = "parentDir")
    private String parentDir;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;

    /**
     * No-argument constructor that ORMLite uses to build objects from rows.
     */
    public HideMovie() {
    }

    public HideMovie(Long id, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, Long size, Long moveDate, String parentDir, long duration) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
        this.parentDir = parentDir;
        this.duration = duration;
    }

    /**
     * Takes the same values as the shorter constructor, plus beyondGroupId, album and artist.
     */
    public HideMovie(Long id, Integer beyondGroupId, String title, String displayName, String mimeType, String oldPathUrl, String newPathUrl, Long size, Long moveDate, String parentDir, long duration, String album, String artist) {
        this.id = id;
        this.beyondGroupId = beyondGroupId;
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.size = size;
        this.moveDate = moveDate;
        this.parentDir = parentDir;
        this.duration = duration;
        this.album = album;
        this.artist = artist;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBeyondGroupId() {
        return beyondGroupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOldPathUrl() {
        return oldPathUrl;
    }

    public String getNewPathUrl() {
        return newPathUrl;
    }

    public Long getSize() {
        return size;
    }

    public String getParentDir() {
        return parentDir;
    }

    public long getDuration() {
        return duration;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

}
