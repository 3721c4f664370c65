/*
 * Carries email, new email, package name, password and password-type strings as a plain
 * serializable holder. It has no ORMLite annotations, and its setters do no validation.
 */
package com.garvelor.safefoldervaultapp.model;

import java.io.Serializable;

public class Request implements Serializable {
    private String email;
    private String new_email;
    private String package_name;
    private String password;
    private String password_type;

    public String getEmail() {
        return email;
    }

    public String getNew_email() {
        return new_email;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword_type() {
        return password_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNew_email(String new_email) {
        this.new_email = new_email;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_type(String password_type) {
        this.password_type = password_type;
    }

    /**
     * Lists fields in the order email, password, new_email, password_type, package_name, which
     * differs from declaration order. Each value is wrapped in single quotes, and a null field
     * prints as null inside them, for example email='null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Request{email='");
        sb.append(this.email);
        sb.append('\'');
        sb.append(", password='");
        sb.append(this.password);
        sb.append('\'');
        sb.append(", new_email='");
        sb.append(this.new_email);
        sb.append('\'');
        sb.append(", password_type='");
        sb.append(this.password_type);
        sb.append('\'');
        sb.append(", package_name='");
        sb.append(this.package_name);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
