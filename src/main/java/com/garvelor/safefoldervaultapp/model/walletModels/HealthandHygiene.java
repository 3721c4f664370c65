/*
 * Holds one row of tblHealthAndHygiene as an ORMLite entity, with one annotated field per column.
 * A DAO creates each instance with the empty constructor and copies a row into it. Callers fill or
 * change the values through the long constructor, the setters or the public fields, and then save
 * the object back. Every health, contact and login value is free text, and only the integer id
 * comes from the database.
 */
package com.garvelor.safefoldervaultapp.model.walletModels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * This name binds the class to its table. Changing it makes the DAO read and write a different
 * table and leaves existing rows untouched.
 */
@DatabaseTable(tableName = "tblHealthAndHygiene")
public class HealthandHygiene implements Serializable {

    /**
     * The database assigns the key on insert and ORMLite writes it back into the field, so an
     * unsaved object still holds 0.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;
    /**
     * Column names mirror the field names. When renaming a field, keep its columnName string
     * unchanged, or stored values will no longer map to it.
     */
    @DatabaseField(columnName = "cardTitle")
    public String cardTitle;
    @DatabaseField(columnName = "idNumber")
    public String idNumber;
    /**
     * The blood group is stored as free text, so any spelling the caller enters is kept and none
     * is checked against a fixed set.
     */
    @DatabaseField(columnName = "bloodGroup")
    public String bloodGroup;
    @DatabaseField(columnName = "plan")
    public String plan;
    @DatabaseField(columnName = "telephone")
    public String telephone;
    @DatabaseField(columnName = "infectionAllergy")
    public String infectionAllergy;
    @DatabaseField(columnName = "healthNumber")
    public String healthNumber;
    /**
     * Phone-style numbers are kept as Strings, so a leading plus sign, spaces and leading zeros
     * survive.
     */
    @DatabaseField(columnName = "emergencyNumber")
    public String emergencyNumber;
    @DatabaseField(columnName = "url")
    public String url;
    @DatabaseField(columnName = "username")
    public String username;
    @DatabaseField(columnName = "password")
    public String password;
    /**
     * The five custom columns carry no fixed meaning here. They are stored and returned like every
     * other text field.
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
     * ORMLite calls this empty constructor to create an instance before it sets the fields from a
     * row.
     */
    public HealthandHygiene() {
    }

    /**
     * Takes seventeen values, id first and then sixteen Strings in declaration order. Because
     * every one of those parameters is a String, two swapped arguments still compile and end up in
     * each other's columns.
     */
    public HealthandHygiene(int id, String cardTitle, String idNumber, String bloodGroup, String plan, String telephone, String infectionAllergy, String healthNumber, String emergencyNumber, String url, String username, String password, String custom1, String custom2, String custom3, String custom4, String custom5) {
        this.id = id;
        this.cardTitle = cardTitle;
        this.idNumber = idNumber;
        this.bloodGroup = bloodGroup;
        this.plan = plan;
        this.telephone = telephone;
        this.infectionAllergy = infectionAllergy;
        this.healthNumber = healthNumber;
        this.emergencyNumber = emergencyNumber;
        this.url = url;
        this.username = username;
        this.password = password;
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCardTitle() {
        return cardTitle;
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

    public String getEmergencyNumber() {
        return emergencyNumber;
    }

    public String getHealthNumber() {
        return healthNumber;
    }

    /**
     * Returns the generated key, which ORMLite uses to find this object's row on update or delete.
     */
    public int getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getInfectionAllergy() {
        return infectionAllergy;
    }

    public String getPassword() {
        return password;
    }

    public String getPlan() {
        return plan;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Setters only assign the field. There is no validation or normalisation, and nothing is
     * written until the object is saved through a DAO.
     */
    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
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

    public void setEmergencyNumber(String emergencyNumber) {
        this.emergencyNumber = emergencyNumber;
    }

    public void setHealthNumber(String healthNumber) {
        this.healthNumber = healthNumber;
    }

    /**
     * Assigning a new id makes the next update or delete act on the row with that key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setInfectionAllergy(String infectionAllergy) {
        this.infectionAllergy = infectionAllergy;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Lists all seventeen values in declaration order, with text in single quotes that are not
        // escaped. A null field shows as the word null, for example infectionAllergy='null'.
        return "HealthandHygiene{id=" + this.id + ", cardTitle='" + this.cardTitle + '\'' + ", idNumber='" + this.idNumber + '\'' + ", bloodGroup='" + this.bloodGroup + '\'' + ", plan='" + this.plan + '\'' + ", telephone='" + this.telephone + '\'' + ", infectionAllergy='" + this.infectionAllergy + '\'' + ", healthNumber='" + this.healthNumber + '\'' + ", emergencyNumber='" + this.emergencyNumber + '\'' + ", url='" + this.url + '\'' + ", username='" + this.username + '\'' + ", password='" + this.password + '\'' + ", custom1='" + this.custom1 + '\'' + ", custom2='" + this.custom2 + '\'' + ", custom3='" + this.custom3 + '\'' + ", custom4='" + this.custom4 + '\'' + ", custom5='" + this.custom5 + '\'' + '}';
    }
}
