/*
 * Holds one contact card in the tblBusinessCard table, mapped by ORMLite with one column per
 * annotated field. Apart from the database-generated id, every value is a nullable String that is
 * stored as given, with no format check on phone numbers, email or URL. Fields are public with
 * matching setters, and the five custom columns hold any extra values.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblBusinessCard")
public class BusinessCard implements Serializable {
    /**
     * Set by the database on insert and used by ORMLite to find the row for later updates and
     * deletes.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "company")
    public String company;
    /**
     * Text, so a leading plus sign or zero in a number is kept.
     */
    @DatabaseField(columnName = "telephone")
    public String telephone;
    @DatabaseField(columnName = "cell")
    public String cell;
    @DatabaseField(columnName = "email")
    public String email;
    @DatabaseField(columnName = "fax")
    public String fax;
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "url")
    public String url;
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
     * ORMLite calls this no-argument constructor when it maps a result row to an object.
     */
    public BusinessCard() {
    }

    public int getId() {
        return id;
    }

    /**
     * Changing the id changes which row a later update or delete on this object affects.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
