/*
 * Wraps a single ForcedupdateRequestF under the field user; toString prints it inside a "ClassPojo
 * [user = ...]" label, using that object's own toString.
 */
package com.garvelor.safefoldervaultapp.model;

public class User {
    private ForcedupdateRequestF user;

    public ForcedupdateRequestF getUser() {
        return this.user;
    }

    public void setUser(ForcedupdateRequestF user) {
        this.user = user;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ClassPojo [user = ");
        sb.append(this.user);
        sb.append("]");
        return sb.toString();
    }
}
