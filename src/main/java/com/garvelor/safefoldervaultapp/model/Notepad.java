/*
 * Describes one note row in the ORMLite table tblNotepad. A row has a generated id, title and body
 * text, a name and file path, a date string, a long time value, a length kept as a string and a
 * whichVault tag. Getters and setters read and write the fields directly with no checks.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblNotepad")
public class Notepad implements Serializable {

    /**
     * Filled by the database on insert and 0 until then.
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

    /**
     * The date is stored as text, separate from the numeric mTime column, so this class does not
     * keep the two in step.
     */
    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "mTime")
    private long mTime;

    @DatabaseField(columnName = "mLength")
    private String mLength;

    /**
     * With no columnName given, the column is named whichVault after the field.
     */
    @DatabaseField
    private String whichVault;

    public Notepad() {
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

    /**
     * Delegates to Object.toString, so the result shows the class name and hash code rather than
     * the note's fields.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
