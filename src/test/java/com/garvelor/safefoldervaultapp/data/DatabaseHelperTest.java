/*
 * Checks the schema DatabaseHelper builds on a new database. It reads the table names SQLite
 * holds, then uses reflection to call each declared method returning Dao and round-trip one row
 * through it. The lowercased table names from both sides must match, and there must be 26 of them.
 */
package com.garvelor.safefoldervaultapp.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.garvelor.safefoldervaultapp.Device;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void setUp() {
        Device.boot();
    }

    /** A new install's database holds every table, and each DAO getter stores a row and reads it back. */
    @Test
    public void freshDatabaseCreatesEveryTableAndEachDaoStoresAndReadsARow() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        Set<String> tables = new TreeSet<>();
        // Lists user tables from sqlite_master, leaving out Android's locale table and SQLite's
        // AUTOINCREMENT counter table; names are lowercased so they compare with the DAO table
        // names.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
            while (c.moveToNext()) tables.add(c.getString(0).toLowerCase());
        }
        Set<String> daoTables = new TreeSet<>();
        for (Method getter : DatabaseHelper.class.getDeclaredMethods()) {
            // Only methods whose declared return type is exactly Dao count as DAO getters; each is
            // invoked with no arguments.
            if (getter.getReturnType() != Dao.class) continue;
            @SuppressWarnings("unchecked") Dao<Object, Integer> dao = (Dao<Object, Integer>) getter.invoke(helper);
            daoTables.add(dao.getTableName().toLowerCase());
            Object row = dao.getDataClass().getDeclaredConstructor().newInstance();
            Field text = null;
            // The first String field marked @DatabaseField gets a marker naming the getter; an
            // entity class without such a field or without a no-argument constructor fails the
            // test.
            for (Field f : dao.getDataClass().getDeclaredFields()) {
                if (text == null && f.getType() == String.class && f.isAnnotationPresent(DatabaseField.class)) text = f;
            }
            text.setAccessible(true);
            text.set(row, "stored " + getter.getName());
            // On the new database this is the table's only row, so the single row read back must
            // carry the marker.
            assertEquals(getter.getName(), 1, dao.create(row));
            assertEquals(getter.getName(), 1, dao.queryForAll().size());
            assertEquals("stored " + getter.getName(), text.get(dao.queryForAll().get(0)));
        }
        // The count pins the schema at 26 tables; adding or removing a table or DAO getter must
        // change this number.
        assertEquals(26, tables.size());
        assertEquals(tables, daoTables);
        helper.close();
    }
}
