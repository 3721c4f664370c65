/*
 * Holds one row of tblIdcard as an ORMLite entity: an identity document's details, one annotated
 * field per column. A DAO instantiates it with the empty constructor and copies a row into it.
 * Callers create or edit it through the twenty-one-argument constructor, the setters or the public
 * fields, and then save it. Apart from the generated integer id, every value, including dates and
 * body measurements, is a String that is neither parsed nor checked here.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name links this class to its stored rows. Changing it leaves existing rows unread by
 * this entity.
 */
@DatabaseTable(tableName = "tblIdcard")
public class IdCard implements Serializable {
    /**
     * The key is generated by the database on insert and copied back into the field by ORMLite. A
     * new object holds 0 until then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    /**
     * Each columnName repeats its field name. A field may be renamed in Java only if the
     * columnName string stays as it is, or existing data stops mapping to it.
     */
    @DatabaseField(columnName = "cardName")
    public String cardName;
    @DatabaseField(columnName = "countryOrg")
    public String countryOrg;
    @DatabaseField(columnName = "email")
    public String email;
    @DatabaseField(columnName = "idNumber")
    public String idNumber;
    @DatabaseField(columnName = "firstName")
    public String firstName;
    @DatabaseField(columnName = "lastName")
    public String lastName;
    /**
     * The three dates are stored as text in whatever format was entered. Sorting or comparing them
     * here compares characters, so "02/01" sorts before "10/12" whatever the year.
     */
    @DatabaseField(columnName = "dateOfBirth")
    public String dateOfBirth;
    @DatabaseField(columnName = "dateOfIssue")
    public String dateOfIssue;
    @DatabaseField(columnName = "expiryDate")
    public String expiryDate;
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "sex")
    public String sex;
    @DatabaseField(columnName = "eyesColor")
    public String eyesColor;
    @DatabaseField(columnName = "hairColor")
    public String hairColor;
    /**
     * Height and weight are text with any unit the caller typed, so values such as "180" and "5 ft
     * 11" can sit side by side and cannot be summed or compared numerically here.
     */
    @DatabaseField(columnName = "height")
    public String height;
    @DatabaseField(columnName = "weight")
    public String weight;
    /**
     * The five custom columns have no fixed meaning in this class and are handled exactly like the
     * named fields.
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
     * ORMLite requires this no-argument constructor to create an instance before it copies column
     * values into the fields.
     */
    public IdCard() {
    }

    /**
     * Takes twenty-one values: id and then twenty Strings in declaration order. Because all twenty
     * are Strings, two swapped arguments, such as firstName and lastName, still compile and are
     * stored in each other's columns.
     */
    public IdCard(int id, String cardName, String countryOrg, String email, String idNumber, String firstName, String lastName, String dateOfBirth, String dateOfIssue, String expiryDate, String address, String sex, String eyesColor, String hairColor, String height, String weight, String custom1, String custom2, String custom3, String custom4, String custom5) {
        this.id = id;
        this.cardName = cardName;
        this.countryOrg = countryOrg;
        this.email = email;
        this.idNumber = idNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.dateOfIssue = dateOfIssue;
        this.expiryDate = expiryDate;
        this.address = address;
        this.sex = sex;
        this.eyesColor = eyesColor;
        this.hairColor = hairColor;
        this.height = height;
        this.weight = weight;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
    }

    public String getAddress() {
        return address;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCountryOrg() {
        return countryOrg;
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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getEyesColor() {
        return eyesColor;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Returns the generated key, which ORMLite uses to find this object's row when it is updated
     * or deleted.
     */
    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSex() {
        return sex;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters only assign the field. They perform no validation or trimming, and nothing is
     * persisted until the object is saved through a DAO.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCountryOrg(String countryOrg) {
        this.countryOrg = countryOrg;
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

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setEyesColor(String eyesColor) {
        this.eyesColor = eyesColor;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHairColor(String hairColor) {
        this.hairColor = hairColor;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Overwriting id makes the next update or delete apply to the row with the new key instead.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints all twenty-one values in declaration order, quoting text without escaping it. A
        // missing value shows as the word null, so an IdCard with no email includes email='null'.
        return "IdCard{id=" + this.id + ", cardName='" + this.cardName + '\'' + ", countryOrg='" + this.countryOrg + '\'' + ", email='" + this.email + '\'' + ", idNumber='" + this.idNumber + '\'' + ", firstName='" + this.firstName + '\'' + ", lastName='" + this.lastName + '\'' + ", dateOfBirth='" + this.dateOfBirth + '\'' + ", dateOfIssue='" + this.dateOfIssue + '\'' + ", expiryDate='" + this.expiryDate + '\'' + ", address='" + this.address + '\'' + ", sex='" + this.sex + '\'' + ", eyesColor='" + this.eyesColor + '\'' + ", hairColor='" + this.hairColor + '\'' + ", height='" + this.height + '\'' + ", weight='" + this.weight + '\'' + ", custom1='" + this.custom1 + '\'' + ", custom2='" + this.custom2 + '\'' + ", custom3='" + this.custom3 + '\'' + ", custom4='" + this.custom4 + '\'' + ", custom5='" + this.custom5 + '\'' + '}';
    }
}
