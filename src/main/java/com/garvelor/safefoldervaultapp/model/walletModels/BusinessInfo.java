/*
 * Holds one row of tblBusinessInfo as a plain ORMLite entity. The annotated fields map one to one
 * onto columns. A DAO builds each instance with the no-argument constructor and then fills it, and
 * other code reads or changes the values through getters, setters or the public fields directly.
 * Apart from the generated integer id, every value is stored as free text, so dates, ratings and
 * statuses are neither parsed nor checked here.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * This table name ties the class to its stored rows. Changing it points the DAO at another table
 * and leaves existing rows unread.
 */
@DatabaseTable(tableName = "tblBusinessInfo")
public class BusinessInfo implements Serializable {
    /**
     * The database assigns this key on insert and ORMLite writes it back into the field. A new
     * object therefore holds the default 0 until it has been created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    /**
     * Each columnName repeats its field name. A field can be renamed in Java without losing data
     * only if its columnName string stays the same.
     */
    @DatabaseField(columnName = "companyName")
    public String companyName;
    @DatabaseField(columnName = "businessStatus")
    public String businessStatus;
    @DatabaseField(columnName = "establishedDate")
    public String establishedDate;
    @DatabaseField(columnName = "mediaResponse")
    public String mediaResponse;
    @DatabaseField(columnName = "productRating")
    public String productRating;
    @DatabaseField(columnName = "rating")
    public String rating;
    @DatabaseField(columnName = "rewards")
    public String rewards;
    /**
     * The five custom columns have no fixed meaning in this class. They are stored and returned
     * exactly like the named fields.
     */
    @DatabaseField(columnName = "custom1")
    public String custom1;
    @DatabaseField(columnName = "custom2")
    public String custom2;
    @DatabaseField(columnName = "custom3")
    public String custom3;
    @DatabaseField(columnName = "custom4")
    public String custom4;
    @DatabaseField(columnName = "custom5")
    public String custom5;

    /**
     * ORMLite needs this empty constructor to create an instance before it copies a row's column
     * values into the fields.
     */
    public BusinessInfo() {
    }

    /**
     * Sets all thirteen values at once, including id. Twelve String parameters sit side by side,
     * so swapping two arguments still compiles and silently stores each value in the other column.
     */
    public BusinessInfo(int id, String companyName, String businessStatus, String establishedDate, String mediaResponse, String productRating, String rating, String rewards, String custom1, String custom2, String custom3, String custom4, String custom5) {
        this.id = id;
        this.companyName = companyName;
        this.businessStatus = businessStatus;
        this.establishedDate = establishedDate;
        this.mediaResponse = mediaResponse;
        this.productRating = productRating;
        this.rating = rating;
        this.rewards = rewards;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustom1() {
        return custom1;
    }

    public String getCustom2() {
        return custom2;
    }

    public String getCustom3() {
        return custom3;
    }

    public String getCustom4() {
        return custom4;
    }

    public String getCustom5() {
        return custom5;
    }

    public String getEstablishedDate() {
        return establishedDate;
    }

    public int getId() {
        return id;
    }

    public String getMediaResponse() {
        return mediaResponse;
    }

    public String getProductRating() {
        return productRating;
    }

    public String getRating() {
        return rating;
    }

    public String getRewards() {
        return rewards;
    }

    /**
     * Setters only assign the field. There is no validation or trimming, and nothing reaches the
     * table until the object is saved through a DAO.
     */
    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustom1(String custom1) {
        this.custom1 = custom1;
    }

    public void setCustom2(String custom2) {
        this.custom2 = custom2;
    }

    public void setCustom3(String custom3) {
        this.custom3 = custom3;
    }

    public void setCustom4(String custom4) {
        this.custom4 = custom4;
    }

    public void setCustom5(String custom5) {
        this.custom5 = custom5;
    }

    public void setEstablishedDate(String establishedDate) {
        this.establishedDate = establishedDate;
    }

    /**
     * Overwriting id makes the object point at a different row on its next update or delete.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMediaResponse(String mediaResponse) {
        this.mediaResponse = mediaResponse;
    }

    public void setProductRating(String productRating) {
        this.productRating = productRating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    @Override
    public String toString() {
        // Lists every column in declaration order and wraps text values in single quotes without
        // escaping them. With no company name and a rating of "4", the output contains
        // companyName='null' and rating='4'.
        return "BusinessInfo{id=" + this.id + ", companyName='" + this.companyName + '\'' + ", businessStatus='" + this.businessStatus + '\'' + ", establishedDate='" + this.establishedDate + '\'' + ", mediaResponse='" + this.mediaResponse + '\'' + ", productRating='" + this.productRating + '\'' + ", rating='" + this.rating + '\'' + ", rewards='" + this.rewards + '\'' + ", custom1='" + this.custom1 + '\'' + ", custom2='" + this.custom2 + '\'' + ", custom3='" + this.custom3 + '\'' + ", custom4='" + this.custom4 + '\'' + ", custom5='" + this.custom5 + '\'' + '}';
    }
}
