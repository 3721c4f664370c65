/*
 * Mirrors Notepad field for field and column for column (title, body, mName, mFilePath, date,
 * mTime, mLength and whichVault) as a separate ORMLite entity. It has no @DatabaseTable
 * annotation, so ORMLite's default table naming applies, and it keeps Object's toString.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class NotesTrash implements Serializable {

    /**
     * Generated by the database on insert for this entity's own rows.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "body")
    private String body;

    @DatabaseField(columnName = "mName")
    private String mName;

    @DatabaseField(columnName = "mFilePath")
    private String mFilePath;

    @DatabaseField(columnName = "date")
    private String date;

    /**
     * mTime is a primitive long, so a row never reads back a null time; it is 0 when unset, while
     * mLength and date, being strings, can be null.
     */
    @DatabaseField(columnName = "mTime")
    private long mTime;

    @DatabaseField(columnName = "mLength")
    private String mLength;

    @DatabaseField
    private String whichVault;

    public NotesTrash() {
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWhichVault() {
        return whichVault;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public String getmLength() {
        return mLength;
    }

    public String getmName() {
        return mName;
    }

    public long getmTime() {
        return mTime;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setmLength(String mLength) {
        this.mLength = mLength;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }
}
