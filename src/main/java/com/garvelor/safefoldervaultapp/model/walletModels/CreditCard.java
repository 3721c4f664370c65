/*
 * Holds one row of tblCreditcard as an ORMLite entity, with one annotated field per column. A DAO
 * creates instances with the empty constructor and fills them from a row. Callers build or edit
 * them through the full constructor, the setters or the public fields, and then save them back.
 * Every card detail, including numbers and dates, is kept as an unparsed String, and only id is
 * generated by the database.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name links this class to its stored rows. Renaming it leaves earlier rows out of reach
 * of this entity.
 */
@DatabaseTable(tableName = "tblCreditcard")
public class CreditCard implements Serializable {

    /**
     * The key is generated on insert and ORMLite copies it back into this field. Until then it
     * keeps the int default of 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "cardName")
    public String cardName;
    /**
     * Because the number is stored as text, leading zeros and spaces are kept exactly as typed. No
     * digit check or length limit is applied here.
     */
    @DatabaseField(columnName = "cardNumber")
    public String cardNumber;
    /**
     * Dates are stored as text in whatever format the caller supplies. Ordering or comparing them
     * here would compare characters, not calendar dates.
     */
    @DatabaseField(columnName = "expirationDate")
    public String expirationDate;
    @DatabaseField(columnName = "cvc")
    public String cvc;
    @DatabaseField(columnName = "issuingDate")
    public String issuingDate;
    @DatabaseField(columnName = "pin")
    public String pin;
    @DatabaseField(columnName = "startDate")
    public String startDate;
    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
    /**
     * The custom columns are five open slots that are stored and returned like the named fields,
     * with no meaning assigned in this class.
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
     * ORMLite needs this no-argument constructor to instantiate the class before it copies a row's
     * values into the fields.
     */
    public CreditCard() {
    }

    /**
     * Takes all seventeen values, id first. Sixteen String parameters sit in a row, so an argument
     * in the wrong position still compiles and lands in the wrong column; passing expirationDate
     * where cardNumber belongs is one example.
     */
    public CreditCard(int id, String cardName, String cardNumber, String expirationDate, String cvc, String issuingDate, String pin, String startDate, String phoneNumber, String url, String username, String password, String custom1, String custom2, String custom3, String custom4, String custom5) {
        this.id = id;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.cvc = cvc;
        this.issuingDate = issuingDate;
        this.pin = pin;
        this.startDate = startDate;
        this.phoneNumber = phoneNumber;
        this.url = url;
        this.username = username;
        this.password = password;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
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

    public String getCvc() {
        return cvc;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Returns the generated key, which ORMLite uses to match this object to its row on update or
     * delete.
     */
    public int getId() {
        return id;
    }

    public String getIssuingDate() {
        return issuingDate;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPin() {
        return pin;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters only assign the field. There is no validation, and nothing is persisted until the
     * object is saved through a DAO.
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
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

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Changing id redirects the object's next update or delete to the row with the new key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIssuingDate(String issuingDate) {
        this.issuingDate = issuingDate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints every column in declaration order, quoting text values without escaping them. A
        // null value appears as the word null, so an unset pin gives pin='null'.
        return "CreditCard{id=" + this.id + ", cardName='" + this.cardName + '\'' + ", cardNumber='" + this.cardNumber + '\'' + ", expirationDate='" + this.expirationDate + '\'' + ", cvc='" + this.cvc + '\'' + ", issuingDate='" + this.issuingDate + '\'' + ", pin='" + this.pin + '\'' + ", startDate='" + this.startDate + '\'' + ", phoneNumber='" + this.phoneNumber + '\'' + ", url='" + this.url + '\'' + ", username='" + this.username + '\'' + ", password='" + this.password + '\'' + ", custom1='" + this.custom1 + '\'' + ", custom2='" + this.custom2 + '\'' + ", custom3='" + this.custom3 + '\'' + ", custom4='" + this.custom4 + '\'' + ", custom5='" + this.custom5 + '\'' + '}';
    }
}
