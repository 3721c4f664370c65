/*
 * Describes one theme entry: a name, a picture reference, version strings, a colour, a package
 * name, a download URL, and flags for whether it is local and selected. Identity rests on the name
 * alone, because equals and hashCode both read getName(). As a result, list lookups and hash-based
 * collections treat two themes with the same name as one, whatever their other fields hold.
 */
package com.garvelor.safefoldervaultapp.model;

import java.io.Serializable;

public class Theme implements Serializable {

    private String app_lock_version;
    private String apkURL;
    private boolean isLocal;
    private boolean isSelected;
    private String name;
    private String packageName;
    private String pic;
    private String themeColor;
    private String version;

    public Theme() {
    }

    /**
     * Leaves apkURL and packageName null; set them afterwards through their setters.
     */
    public Theme(String name, String pic, boolean isSelected, boolean isLocal, String version, String app_lock_version, String themeColor) {
        this.name = name;
        this.pic = pic;
        this.isSelected = isSelected;
        this.isLocal = isLocal;
        this.version = version;
        this.app_lock_version = app_lock_version;
        this.themeColor = themeColor;
    }

    /**
     * Compares names only, so two themes that differ just in isSelected or version are equal; for
     * example, a list's indexOf finds a theme by name even after its selection flag has changed.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Theme)) {
            return false;
        }
        String otherName = ((Theme) obj).getName();
        // Null-safe: two themes with null names count as equal, and a null name never equals a
        // non-null one.
        return getName() == null ? otherName == null : getName().equals(otherName);
    }

    @Override
    public int hashCode() {
        // Hashes the same name that equals compares, so equal themes share a hash; a null name
        // hashes to 0.
        return getName() == null ? 0 : getName().hashCode();
    }

    public String getApkURL() {
        return this.apkURL;
    }

    public String getApp_lock_version() {
        return this.app_lock_version;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPic() {
        return this.pic;
    }

    public String getThemeColor() {
        return this.themeColor;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isLocal() {
        return this.isLocal;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public void setApp_lock_version(String app_lock_version) {
        this.app_lock_version = app_lock_version;
    }

    /**
     * The boolean fields are named isLocal and isSelected, but their setters drop the is prefix.
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints every field except apkURL, with booleans unquoted and strings in single quotes, and a
     * null string shown as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Theme{name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", pic='");
        sb.append(this.pic);
        sb.append('\'');
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", isLocal=");
        sb.append(this.isLocal);
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append(", app_lock_version='");
        sb.append(this.app_lock_version);
        sb.append('\'');
        sb.append(", packageName='");
        sb.append(this.packageName);
        sb.append('\'');
        sb.append(", themeColor='");
        sb.append(this.themeColor);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
