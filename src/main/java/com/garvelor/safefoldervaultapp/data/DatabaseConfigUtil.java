/*
 * Writes ORMLite's table configuration text file into the app's raw resources, which
 * DatabaseHelper loads by resource id at startup.
 */
package com.garvelor.safefoldervaultapp.data;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {


    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile(new File("app/src/main/res/raw/" + "ormlite_config.txt"));
    }
}
