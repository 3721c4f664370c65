/*
 * Keeps one email account's login and server settings as a row of tblEmailAccount, mapped by
 * ORMLite. Numbers and flags such as the port and the SSL setting are Strings like every other
 * column, so turning them into an int or a boolean is left to the code that reads them. Fields are
 * public with plain setters. Five custom columns and a note hold extra text.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblEmailAccount")
public class EmailAccount implements Serializable {
    /**
     * Generated by the database on insert; update and delete by object rely on it to find the row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "type")
    public String type;
    @DatabaseField(columnName = "userId")
    public String userId;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "website")
    public String website;
    @DatabaseField(columnName = "server")
    public String server;
    /**
     * Text, so a value such as 993 is stored as those three characters and is never range-checked
     * here.
     */
    @DatabaseField(columnName = "port")
    public String port;
    /**
     * A String rather than a boolean, so it can hold any text, or null when unset.
     */
    @DatabaseField(columnName = "usesSSL")
    public String usesSSL;
    @DatabaseField(columnName = "authenticationMethod")
    public String authenticationMethod;
    @DatabaseField(columnName = "provider")
    public String provider;
    @DatabaseField(columnName = "note")
    public String note;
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
     * Required by ORMLite to instantiate rows read from tblEmailAccount.
     */
    public EmailAccount() {
    }

    public int getId() {
        return id;
    }

    /**
     * Lets a newly built object stand for an existing row in an update or delete.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUsesSSL(String usesSSL) {
        this.usesSSL = usesSSL;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setNote(String note) {
        this.note = note;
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
