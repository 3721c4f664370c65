package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One row of the app-lock list: an app (or the Bluetooth/Wifi switch) and whether it is locked.
 * Objects built with the three-argument constructor are the list's section headers and are not
 * stored. Two objects are equal when they have the same package name; headers (no package) are
 * equal only to themselves.
 */
public class AppListInfo implements Serializable, Comparable<AppListInfo> {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Unique, so creating a row for a package that is already stored fails instead of adding a
     * second row.
     */
    @DatabaseField(columnName = "package_name", unique = true)
    public String packageName;
    @DatabaseField(columnName = "app_name")
    public String appName;
    @DatabaseField(columnName = "islocked")
    public boolean isLocked;
    @DatabaseField(columnName = "version_code")
    private String versionCode;
    @DatabaseField(columnName = "version_name")
    private String versionName;
    /**
     * Headers have the even priorities 8, 6, 4, 2 and the rows under each the next lower one.
     */
    @DatabaseField(columnName = "priority")
    private int priority;
    /**
     * False only for section headers. Stored rows are always apps.
     */
    private boolean isApp = true;

    public AppListInfo() {
    }

    public AppListInfo(String appName, int priority, boolean isApp) {
        this.appName = appName;
        this.priority = priority;
        this.isApp = isApp;
    }

    public AppListInfo(String packageName, String appName, boolean isLocked, String versionCode, String versionName, int priority) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.priority = priority;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isApp() {
        return isApp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Higher priority first, so each header stays ahead of its rows; equal priorities keep their
     * order.
     */
    @Override
    public int compareTo(AppListInfo other) {
        return Integer.compare(other.priority, priority);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppListInfo)) {
            return false;
        }
        return packageName != null && packageName.equals(((AppListInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
