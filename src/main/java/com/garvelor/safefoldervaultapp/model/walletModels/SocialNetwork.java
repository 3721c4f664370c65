/*
 * Maps one social-network login to tblSocialNetwork through ORMLite. It holds login details, a
 * website, a note and three custom text columns, all nullable Strings, plus a generated id. Fields
 * are public, and each setter assigns its value unchanged.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblSocialNetwork")
public class SocialNetwork implements Serializable {
    /**
     * Assigned by the database on insert and used to match this object to its row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "website")
    public String website;
    @DatabaseField(columnName = "note")
    public String note;
    /**
     * This model has three custom columns, so custom4 and custom5 do not exist here.
     */
    @DatabaseField(columnName = "custom1")
    public String custom1;
    @DatabaseField(columnName = "custom2")
    public String custom2;
    @DatabaseField(columnName = "custom3")
    public String custom3;

    /**
     * ORMLite uses this to create instances when reading rows.
     */
    public SocialNetwork() {
    }

    public int getId() {
        return id;
    }

    /**
     * Lets an object built in code stand for an existing row in an update or delete.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setWebsite(String website) {
        this.website = website;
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
}
