/*
 * Records one item moved to trash. It keeps where the item came from and where it now lives (old
 * and new path, trash path, parent directory), media details such as album, artist, duration,
 * title and display name, its MIME type and size, and the vault and group it belonged to. ORMLite
 * persists every annotated field, with trashId as the generated key and id as an ordinary nullable
 * column beside it. The three constructors fill the same core fields and differ in whether they
 * also set time or id. None of them sets musicId, trashCNum or trashCName, which only their
 * setters assign.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Trash implements Serializable {
    /**
     * The generated primary key, filled by the database on insert; it is public as well as having
     * getTrashId and setTrashId, so code can read or write it directly.
     */
    @DatabaseField(generatedId = true)
    public int trashId;
    @DatabaseField
    private String album;
    @DatabaseField
    private String artist;
    /**
     * An Integer wrapper, so a row can store no group at all as null.
     */
    @DatabaseField
    private Integer beyondGroupId;
    @DatabaseField
    private long duration;
    /**
     * A separate nullable Long, not the table key; only the last constructor and setId assign it,
     * so it stays null otherwise.
     */
    @DatabaseField
    private Long id;
    @DatabaseField
    private String mimeType;
    /**
     * The Long wrappers moveDate and size allow null, while duration, musicId and time are
     * primitives that default to 0.
     */
    @DatabaseField
    private Long moveDate;
    @DatabaseField
    private int musicId;
    @DatabaseField
    private String newPathUrl;
    @DatabaseField
    private String oldPathUrl;
    @DatabaseField
    private String parentDir;
    @DatabaseField
    private Long size;
    @DatabaseField
    private String title;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String trashPath;
    @DatabaseField
    private String whichVault;
    @DatabaseField
    private long time;
    /**
     * trashCNum and trashCName are set only through their setters; every constructor leaves them
     * null.
     */
    @DatabaseField
    private String trashCNum;
    @DatabaseField
    private String trashCName;

    /**
     * ORMLite needs this no-argument constructor to rebuild objects from rows.
     */
    public Trash() {
    }

    public String getAlbum() {
        return this.album;
    }

    public String getArtist() {
        return this.artist;
    }

    public Integer getBeyondGroupId() {
        return this.beyondGroupId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public long getDuration() {
        return this.duration;
    }

    public Long getId() {
        return this.id;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public Long getMoveDate() {
        return this.moveDate;
    }

    public int getMusicId() {
        return this.musicId;
    }

    public String getNewPathUrl() {
        return this.newPathUrl;
    }

    public String getOldPathUrl() {
        return this.oldPathUrl;
    }

    public String getParentDir() {
        return this.parentDir;
    }

    public Long getSize() {
        return this.size;
    }

    public long getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTrashCName() {
        return this.trashCName;
    }

    public String getTrashCNum() {
        return this.trashCNum;
    }

    public int getTrashId() {
        return this.trashId;
    }

    public String getTrashPath() {
        return this.trashPath;
    }

    public String getWhichVault() {
        return this.whichVault;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBeyondGroupId(Integer beyondGroupId) {
        this.beyondGroupId = beyondGroupId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMoveDate(Long moveDate) {
        this.moveDate = moveDate;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setNewPathUrl(String newPathUrl) {
        this.newPathUrl = newPathUrl;
    }

    public void setOldPathUrl(String oldPathUrl) {
        this.oldPathUrl = oldPathUrl;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrashCName(String trashCName) {
        this.trashCName = trashCName;
    }

    public void setTrashCNum(String trashCNum) {
        this.trashCNum = trashCNum;
    }

    public void setTrashId(int trashId) {
        this.trashId = trashId;
    }

    public void setTrashPath(String trashPath) {
        this.trashPath = trashPath;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }

    /**
     * Fills every column except trashId, id, musicId, trashCNum and trashCName, and is the only
     * constructor that sets time.
     */
    public Trash(Long moveDate, String trashPath, String whichVault, Integer beyondGroupId, String album, String artist, String oldPathUrl, String newPathUrl, String mimeType, Long size, long duration, String title, String displayName, String parentDir, long time) {
        this.moveDate = moveDate;
        this.trashPath = trashPath;
        this.whichVault = whichVault;
        this.beyondGroupId = beyondGroupId;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.title = title;
        this.displayName = displayName;
        this.parentDir = parentDir;
        this.time = time;
    }

    /**
     * Same as the constructor above but without time, which stays 0.
     */
    public Trash(Long moveDate, String trashPath, String whichVault, Integer beyondGroupId, String album, String artist, String oldPathUrl, String newPathUrl, String mimeType, Long size, long duration, String title, String displayName, String parentDir) {
        this.moveDate = moveDate;
        this.trashPath = trashPath;
        this.whichVault = whichVault;
        this.beyondGroupId = beyondGroupId;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.title = title;
        this.displayName = displayName;
        this.parentDir = parentDir;
    }

    /**
     * Adds id as a primitive long, so this path never stores a null id, but it leaves time at 0
     * like the previous constructor.
     */
    public Trash(long id, Long moveDate, String trashPath, String whichVault, Integer beyondGroupId, String album, String artist, String oldPathUrl, String newPathUrl, String mimeType, Long size, long duration, String title, String displayName, String parentDir) {
        // Boxes the primitive argument into the Long field.
        this.id = Long.valueOf(id);
        this.moveDate = moveDate;
        this.trashPath = trashPath;
        this.whichVault = whichVault;
        this.beyondGroupId = beyondGroupId;
        this.album = album;
        this.artist = artist;
        this.oldPathUrl = oldPathUrl;
        this.newPathUrl = newPathUrl;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.title = title;
        this.displayName = displayName;
        this.parentDir = parentDir;
    }
}
