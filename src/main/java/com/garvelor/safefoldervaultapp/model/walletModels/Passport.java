/*
 * Maps one passport record to tblPassport through ORMLite. The database generates the id, and
 * every other column is a public, nullable String. Dates are kept as text, so this class does no
 * date parsing, no check that expiry follows issue and no age calculation. Each field also has a
 * setter that assigns its value unchanged, and five custom columns hold extra details.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tblPassport")
public class Passport implements Serializable {
    /**
     * Generated on insert; ORMLite uses it to find the row in update and delete calls.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    @DatabaseField(columnName = "passportCardNumber")
    public String passportCardNumber;
    @DatabaseField(columnName = "givenName")
    public String givenName;
    @DatabaseField(columnName = "surname")
    public String surname;
    /**
     * Separate from passportCardNumber; both are free text, and neither is checked against the
     * other.
     */
    @DatabaseField(columnName = "passportNumber")
    public String passportNumber;
    /**
     * Text with no fixed format, so 01/02/2030 and 2030-02-01 are both stored as given;
     * dateOfExpiry and dateOfBirth work the same way.
     */
    @DatabaseField(columnName = "dateOfIssue")
    public String dateOfIssue;
    @DatabaseField(columnName = "dateOfExpiry")
    public String dateOfExpiry;
    /**
     * Free text rather than an enum, so any value, or null, is accepted.
     */
    @DatabaseField(columnName = "gender")
    public String gender;
    @DatabaseField(columnName = "dateOfBirth")
    public String dateOfBirth;
    @DatabaseField(columnName = "placeOfBirth")
    public String placeOfBirth;
    @DatabaseField(columnName = "authority")
    public String authority;
    @DatabaseField(columnName = "type")
    public String type;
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
     * ORMLite needs this constructor to build objects from rows.
     */
    public Passport() {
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

    public void setPassportCardNumber(String passportCardNumber) {
        this.passportCardNumber = passportCardNumber;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setType(String type) {
        this.type = type;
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
