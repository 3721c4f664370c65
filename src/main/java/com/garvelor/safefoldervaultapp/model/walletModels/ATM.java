/*
 * Stores one saved card entry in the tblAtm table through ORMLite, with every column except the
 * generated id held as free text. Fields are public and also have setters, so callers may read
 * them directly and write them either way. Only id is private, behind getId and setId. The five
 * custom columns hold extra values that have no fixed meaning in this class.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblAtm")
public class ATM implements Serializable {
    /**
     * Filled in by the database on insert. ORMLite's update and delete by object locate the row
     * through this field, so it must match an existing row before those calls.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    @DatabaseField(columnName = "bankName")
    public String bankName;
    /**
     * Kept as a String, so leading zeros survive and no length or digit rule is applied here.
     */
    @DatabaseField(columnName = "pin")
    public String pin;
    @DatabaseField(columnName = "holderName")
    public String holderName;
    /**
     * Also a String, so any spaces or dashes in the input are stored as given.
     */
    @DatabaseField(columnName = "cardNumber")
    public String cardNumber;
    @DatabaseField(columnName = "accountNumber")
    public String accountNumber;
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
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
     * ORMLite needs this no-argument constructor to build objects from query results.
     */
    public ATM() {
    }

    public int getId() {
        return id;
    }

    /**
     * Setting the id on an object built from scratch lets it stand for an existing row in an
     * update or delete.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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
