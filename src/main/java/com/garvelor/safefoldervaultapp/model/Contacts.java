/*
 * Stores one private contact as an ORMLite row: a generated key, a name, a number and the vault it
 * belongs to. Name and number are public fields as well as having getters and setters, while the
 * vault can only be written through this class.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A private contact. contactId is the row key.
 */
public class Contacts implements Serializable {
    /**
     * Assigned by the database when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int contactId;
    @DatabaseField
    public String contactName;
    @DatabaseField
    public String contactNumber;
    @DatabaseField
    private String whichVault;

    /**
     * No-argument constructor that ORMLite uses to build objects from rows.
     */
    public Contacts() {
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }
}
