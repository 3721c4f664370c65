package com.garvelor.safefoldervaultapp.model;

/**
 * The force-update record that User wraps (the "user" database node read by the splash): the
 * newest app version. The splash asks for an update when it is above the installed version.
 */
public class ForcedupdateRequestF {
    private double version;

    public double getVersion() {
        return version;
    }

    public void setVersion(double version) {
        this.version = version;
    }
}
