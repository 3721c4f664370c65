/*
 * Holds a deleted contact's name, number and vault as an ORMLite row with a generated key. The key
 * and the vault have setters only, so through this class a row exposes just its name and number
 * for reading.
 */
package com.garvelor.safefoldervaultapp.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A deleted private contact, kept until it is restored or deleted for good.
 */
public class ContactTrash implements Serializable {
    @DatabaseField(generatedId = true)
    private int trashId;
    @DatabaseField
    private String trashCName;
    @DatabaseField
    private String trashCNum;
    @DatabaseField
    private String whichVault;

    /**
     * No-argument constructor that ORMLite uses to build objects from rows.
     */
    public ContactTrash() {
    }

    public void setTrashId(int trashId) {
        this.trashId = trashId;
    }

    public String getTrashCName() {
        return trashCName;
    }

    public void setTrashCName(String trashCName) {
        this.trashCName = trashCName;
    }

    public String getTrashCNum() {
        return trashCNum;
    }

    public void setTrashCNum(String trashCNum) {
        this.trashCNum = trashCNum;
    }

    public void setWhichVault(String whichVault) {
        this.whichVault = whichVault;
    }
}
