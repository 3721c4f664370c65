package com.garvelor.safefoldervaultapp.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component of the uninstall protection: while it is an active admin the app cannot
 * be uninstalled. UninstallProtectionActivity adds and removes it.
 */
public class UnInstallAppProtectionReceiver extends DeviceAdminReceiver {
}
