/*
 * Maps one shopping-site login and contact record to the tblEcommerce table through ORMLite. Every
 * column other than the generated id is a String that may be null, and each is public and has a
 * setter that simply assigns it. No field depends on another, so the setters may be called in any
 * order before the object is created or updated through a DAO.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblEcommerce")
public class Ecommerce implements Serializable {
    /**
     * Assigned by the database when the row is inserted; 0 on an object not yet saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    @DatabaseField(columnName = "firstName")
    public String firstName;
    @DatabaseField(columnName = "username")
    public String username;
    /**
     * Stored as the text the setter receives, with no change made in this class.
     */
    @DatabaseField(columnName = "password")
    public String password;
    @DatabaseField(columnName = "email")
    public String email;
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "city")
    public String city;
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
     * ORMLite calls this to create an empty instance before filling it from a row.
     */
    public Ecommerce() {
    }

    public int getId() {
        return id;
    }

    /**
     * Points this object at an existing row before an update or delete.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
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
