/*
 * Holds one intrusion record per row: an app's package and name, a file's MIME type, path and URI,
 * its size, a time value and a latitude/longitude pair. ORMLite maps each annotated field to a
 * column and fills the generated id on insert. The class carries no @DatabaseTable annotation, so
 * ORMLite's default table naming applies. The three constructors differ only in which fields they
 * fill and which defaults they leave, and Serializable lets a whole record be passed by Java
 * serialization.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Intruder implements Serializable {
    /**
     * Assigned by the database on insert; it stays 0 on objects built by any constructor here
     * until ORMLite writes the row.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "app_package_name")
    private String appPackageName;

    @DatabaseField(columnName = "app_name")
    private String appName;
    @DatabaseField(columnName = "mime_type")
    private String mimeType;
    @DatabaseField(columnName = "file_path")
    private String filePath;
    @DatabaseField(columnName = "file_uri")
    private String fileUri;
    /**
     * These four columns take their names from the field names, unlike the fields above, which set
     * columnName explicitly.
     */
    @DatabaseField
    private long size;
    @DatabaseField
    private long time;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows back.
     */
    public Intruder() {
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUri() {
        return fileUri;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Intruder(String appPackageName, String appName, String mimeType, String filePath, String fileUri, long size, long time, double latitude, double longitude) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.fileUri = fileUri;
        this.size = size;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Fixes mimeType to "image/jpeg" and fileUri to an empty string, so callers supply only a file
     * path.
     */
    public Intruder(String appPackageName, String appName, String filePath, long size, long time, double latitude, double longitude) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.mimeType = "image/jpeg";
        this.filePath = filePath;
        this.fileUri = "";
        this.size = size;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves fileUri null and latitude and longitude at 0.0, unlike the constructor above, which
     * sets fileUri to an empty string.
     */
    public Intruder(String appPackageName, String appName, String mimeType, String filePath, long size, long time) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.size = size;
        this.time = time;
    }
}
