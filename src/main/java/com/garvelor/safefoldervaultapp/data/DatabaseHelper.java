/*
 * Opens the app's single SQLite database through ORMLite and hands out one lazily built DAO for
 * each stored model class: wallet records, hidden media, contacts, notes, to-do items, trash and
 * intruder entries. The constructor points ORMLite at the generated raw config file, so table
 * definitions are read from that file. Each getter fills its own field on the first call and
 * returns that same object afterwards. Android calls onCreate on first open to build all 26
 * tables. It calls onUpgrade when the stored version is below DATABASE_VERSION, and onUpgrade
 * drops every table and rebuilds them empty.
 */
package com.garvelor.safefoldervaultapp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvelor.safefoldervaultapp.R;
import com.garvelor.safefoldervaultapp.model.AppListInfo;
import com.garvelor.safefoldervaultapp.model.ContactTrash;
import com.garvelor.safefoldervaultapp.model.Contacts;
import com.garvelor.safefoldervaultapp.model.HideMovie;
import com.garvelor.safefoldervaultapp.model.HideMusic;
import com.garvelor.safefoldervaultapp.model.HidePhoto;
import com.garvelor.safefoldervaultapp.model.Intruder;
import com.garvelor.safefoldervaultapp.model.Notepad;
import com.garvelor.safefoldervaultapp.model.NotesTrash;
import com.garvelor.safefoldervaultapp.model.ToDoList;
import com.garvelor.safefoldervaultapp.model.Trash;
import com.garvelor.safefoldervaultapp.model.walletModels.ATM;
import com.garvelor.safefoldervaultapp.model.walletModels.BankAccount;
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessCard;
import com.garvelor.safefoldervaultapp.model.walletModels.BusinessInfo;
import com.garvelor.safefoldervaultapp.model.walletModels.CreditCard;
import com.garvelor.safefoldervaultapp.model.walletModels.Ecommerce;
import com.garvelor.safefoldervaultapp.model.walletModels.EmailAccount;
import com.garvelor.safefoldervaultapp.model.walletModels.GeneralPurpose;
import com.garvelor.safefoldervaultapp.model.walletModels.HealthandHygiene;
import com.garvelor.safefoldervaultapp.model.walletModels.IdCard;
import com.garvelor.safefoldervaultapp.model.walletModels.Insurance;
import com.garvelor.safefoldervaultapp.model.walletModels.License;
import com.garvelor.safefoldervaultapp.model.walletModels.Passport;
import com.garvelor.safefoldervaultapp.model.walletModels.SocialNetwork;
import com.garvelor.safefoldervaultapp.model.walletModels.WebAccount;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Stored inside the database file. Raising it makes Android call onUpgrade on the next open,
     * which recreates every table. For example, a device holding version 1 that opens a build set
     * to 2 gets onUpgrade(db, cs, 1, 2) and loses all saved rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name under the app's database directory. Changing it makes the helper open a separate,
     * empty database, while the old file stays where it was.
     */
    private static final String DATABASE_NAME = "greensecurefolder.db";
    /**
     * Cached DAOs, one per entity, each null until its getter runs. A getter leaves its field null
     * when getDao throws, so the next call tries the lookup again.
     */
    private Dao<ATM, Integer> atmIntegerDao;
    private Dao<BankAccount, Integer> bankAccountIntegerDao;
    private Dao<CreditCard, Integer> creditCardIntegerDao;
    private Dao<IdCard, Integer> idCardIntegerDao;
    private Dao<License, Integer> licenseIntegerDao;
    private Dao<Passport, Integer> passportIntegerDao;
    private Dao<Insurance, Integer> insuranceIntegerDao;
    private Dao<EmailAccount, Integer> emailAccountIntegerDao;
    private Dao<SocialNetwork, Integer> socialNetworkIntegerDao;
    private Dao<BusinessCard, Integer> businessCardIntegerDao;
    private Dao<Ecommerce, Integer> eCommerceIntegerDao;
    private Dao<WebAccount, Integer> webAccountIntegerDao;
    private Dao<BusinessInfo, Integer> businessInfoIntegerDao;
    private Dao<GeneralPurpose, Integer> generalPurposeIntegerDao;
    private Dao<HealthandHygiene, Integer> healthAndHygieneIntegerDao;
    private Dao<HidePhoto, Integer> hidePhotosDao;
    private Dao<HideMovie, Integer> hideMoviesDao;
    private Dao<AppListInfo, Integer> appListInfoDao;
    private Dao<Trash, Integer> trashDao;
    private Dao<Contacts, Integer> contactsDao;
    private Dao<Notepad, Integer> notepadDao;
    private Dao<ToDoList, Integer> toDoListDao;
    private Dao<Intruder, Integer> intruderDao;
    private Dao<ContactTrash, Integer> contactTrashes;
    private Dao<NotesTrash, Integer> notesTrashes;
    private Dao<HideMusic, Integer> hideMusicDao;

    /**
     * Null selects the default cursor factory. The raw resource id makes ORMLite take table
     * configs from the file written by DatabaseConfigUtil, so that file has to match the current
     * entity classes.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

    }

    /**
     * Builds the DAO on the first call and returns the cached one after that. An SQLException from
     * getDao is printed and null is returned, so the declared throws never fires from this body.
     */
    public Dao<AppListInfo, Integer> getAppListInfoDao() throws SQLException {
        if (appListInfoDao == null) {
            try {
                // getDao goes through ORMLite's DaoManager, which keeps its own per-class cache,
                // so two unsynchronized first calls end up with the same DAO.
                appListInfoDao = getDao(AppListInfo.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return appListInfoDao;
    }

    /**
     * Same lazy pattern, for ATM rows. No checked exception reaches the caller; a failed lookup
     * shows up only as a null return.
     */
    public Dao<ATM, Integer> getAtmIntegerDao() {
        if (atmIntegerDao == null) {
            try {
                atmIntegerDao = getDao(ATM.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return atmIntegerDao;
    }

    /**
     * Callers need a null check on the result, because the catch below turns any getDao failure
     * into a null return.
     */
    public Dao<BankAccount, Integer> getBankAccountIntegerDao() {
        if (bankAccountIntegerDao == null) {
            try {
                bankAccountIntegerDao = getDao(BankAccount.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return bankAccountIntegerDao;
    }


    public Dao<BusinessCard, Integer> getBusinessCardIntegerDao() {
        if (businessCardIntegerDao == null) {
            try {
                businessCardIntegerDao = getDao(BusinessCard.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return businessCardIntegerDao;
    }

    /**
     * Same lazy pattern as the other wallet getters; the field keeps the first DAO that getDao
     * produced, for the life of this helper.
     */
    public Dao<BusinessInfo, Integer> getBusinessInfoIntegerDao() {
        if (businessInfoIntegerDao == null) {
            try {
                businessInfoIntegerDao = getDao(BusinessInfo.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return businessInfoIntegerDao;
    }

    /**
     * Declares SQLException, as getAppListInfoDao, getNotesTrashes and getTrashDao do. The catch
     * absorbs it, but callers still have to handle it to compile.
     */
    public Dao<ContactTrash, Integer> getContactTrashes() throws SQLException {
        if (contactTrashes == null) {
            try {
                contactTrashes = getDao(ContactTrash.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return contactTrashes;
    }

    public Dao<Contacts, Integer> getContactsDao() {
        if (contactsDao == null) {
            try {
                contactsDao = getDao(Contacts.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return contactsDao;
    }

    /**
     * If getDao fails, creditCardIntegerDao stays null; the stack trace is printed and null flows
     * out of the return.
     */
    public Dao<CreditCard, Integer> getCreditCardIntegerDao() {
        if (creditCardIntegerDao == null) {
            try {
                creditCardIntegerDao = getDao(CreditCard.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }


        return creditCardIntegerDao;
    }

    public Dao<EmailAccount, Integer> getEmailAccountIntegerDao() {
        if (emailAccountIntegerDao == null) {
            try {
                emailAccountIntegerDao = getDao(EmailAccount.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return emailAccountIntegerDao;
    }

    public Dao<GeneralPurpose, Integer> getGeneralPurposeIntegerDao() {
        if (generalPurposeIntegerDao == null) {
            try {
                generalPurposeIntegerDao = getDao(GeneralPurpose.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return generalPurposeIntegerDao;
    }

    /**
     * The getter name spells HealthAndHygiene while the model class is HealthandHygiene; callers
     * use the getter spelling.
     */
    public Dao<HealthandHygiene, Integer> getHealthAndHygieneIntegerDao() {
        if (healthAndHygieneIntegerDao == null) {
            try {
                healthAndHygieneIntegerDao = getDao(HealthandHygiene.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return healthAndHygieneIntegerDao;
    }

    /**
     * Lazily built DAO for hidden music rows; it follows the same null-until-success rule as the
     * other fields.
     */
    public Dao<HideMusic, Integer> getHideMusicDao() {
        if (hideMusicDao == null) {
            try {
                hideMusicDao = getDao(HideMusic.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return hideMusicDao;
    }

    public Dao<IdCard, Integer> getIdCardIntegerDao() {
        if (idCardIntegerDao == null) {
            try {
                idCardIntegerDao = getDao(IdCard.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return idCardIntegerDao;
    }


    public Dao<Insurance, Integer> getInsuranceIntegerDao() {
        if (insuranceIntegerDao == null) {
            try {
                insuranceIntegerDao = getDao(Insurance.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return insuranceIntegerDao;
    }

    /**
     * Intruder rows go through this DAO; the first successful getDao result is kept for every
     * later call.
     */
    public Dao<Intruder, Integer> getIntruderDao() {

        if (intruderDao == null) {
            try {
                intruderDao = getDao(Intruder.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }

        return intruderDao;
    }

    public Dao<License, Integer> getLicenseIntegerDao() {
        if (licenseIntegerDao == null) {
            try {
                licenseIntegerDao = getDao(License.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return licenseIntegerDao;
    }

    public Dao<Notepad, Integer> getNotepadDao() {
        if (notepadDao == null) {
            try {
                notepadDao = getDao(Notepad.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return notepadDao;
    }

    /**
     * Declares SQLException, but the catch keeps it from escaping. A null result is the only sign
     * that getDao failed.
     */
    public Dao<NotesTrash, Integer> getNotesTrashes() throws SQLException {
        if (notesTrashes == null) {
            try {
                notesTrashes = getDao(NotesTrash.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return notesTrashes;
    }

    public Dao<Passport, Integer> getPassportIntegerDao() {
        if (passportIntegerDao == null) {
            try {
                passportIntegerDao = getDao(Passport.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return passportIntegerDao;
    }

    public Dao<SocialNetwork, Integer> getSocialNetworkIntegerDao() {
        if (socialNetworkIntegerDao == null) {
            try {
                socialNetworkIntegerDao = getDao(SocialNetwork.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return socialNetworkIntegerDao;
    }

    public Dao<ToDoList, Integer> getTodoModelDao() {
        if (toDoListDao == null) {
            try {
                toDoListDao = getDao(ToDoList.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return toDoListDao;
    }

    /**
     * Trash DAO. Like getContactTrashes, the throws clause stays in the signature even though the
     * catch stops the exception.
     */
    public Dao<Trash, Integer> getTrashDao() throws SQLException {
        if (trashDao == null) {
            try {
                trashDao = getDao(Trash.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return trashDao;
    }

    public Dao<WebAccount, Integer> getWebAccountIntegerDao() {
        if (webAccountIntegerDao == null) {
            try {
                webAccountIntegerDao = getDao(WebAccount.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return webAccountIntegerDao;
    }

    /**
     * Callers use this exact lowercase-e spelling; the DAO itself is cached in
     * eCommerceIntegerDao.
     */
    public Dao<Ecommerce, Integer> geteCommerceIntegerDao() {
        if (eCommerceIntegerDao == null) {
            try {
                eCommerceIntegerDao = getDao(Ecommerce.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return eCommerceIntegerDao;
    }

    /**
     * Lower-case "hide" in the name; the result is cached in hideMoviesDao after the first
     * successful lookup.
     */
    public Dao<HideMovie, Integer> gethideMoviesDao() {
        if (hideMoviesDao == null) {
            try {
                hideMoviesDao = getDao(HideMovie.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return hideMoviesDao;
    }


    /**
     * Cached DAO for hidden photo rows, built on the first call with the same catch-and-print
     * handling.
     */
    public Dao<HidePhoto, Integer> gethidePhotosDao() {
        if (hidePhotosDao == null) {
            try {
                hidePhotosDao = getDao(HidePhoto.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return hidePhotosDao;
    }

    /**
     * Runs when the database is first created, and again from onUpgrade after the drops.
     * createTableIfNotExists leaves any table that already exists untouched instead of raising an
     * error.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // Tables are created one by one in this order. The list names the same 26 classes as
            // onUpgrade and the DAO fields, so a class added in one place needs to be added in all
            // of them.
            TableUtils.createTableIfNotExists(connectionSource, HideMusic.class);
            TableUtils.createTableIfNotExists(connectionSource, Contacts.class);
            TableUtils.createTableIfNotExists(connectionSource, ToDoList.class);
            TableUtils.createTableIfNotExists(connectionSource, Intruder.class);
            TableUtils.createTableIfNotExists(connectionSource, Notepad.class);
            TableUtils.createTableIfNotExists(connectionSource, ATM.class);
            TableUtils.createTableIfNotExists(connectionSource, BankAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, CreditCard.class);
            TableUtils.createTableIfNotExists(connectionSource, IdCard.class);
            TableUtils.createTableIfNotExists(connectionSource, License.class);
            TableUtils.createTableIfNotExists(connectionSource, Passport.class);
            TableUtils.createTableIfNotExists(connectionSource, Insurance.class);
            TableUtils.createTableIfNotExists(connectionSource, EmailAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, SocialNetwork.class);
            TableUtils.createTableIfNotExists(connectionSource, BusinessCard.class);
            TableUtils.createTableIfNotExists(connectionSource, Ecommerce.class);
            TableUtils.createTableIfNotExists(connectionSource, WebAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, BusinessInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, GeneralPurpose.class);
            TableUtils.createTableIfNotExists(connectionSource, HealthandHygiene.class);
            TableUtils.createTableIfNotExists(connectionSource, HidePhoto.class);
            TableUtils.createTableIfNotExists(connectionSource, HideMovie.class);
            TableUtils.createTableIfNotExists(connectionSource, AppListInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, Trash.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactTrash.class);
            // An SQLException from any call skips the classes listed after it, and the empty catch
            // below discards it without printing anything.
            TableUtils.createTableIfNotExists(connectionSource, NotesTrash.class);
        } catch (SQLException e) {
        }
    }

    /**
     * Android calls this when the stored version is lower than DATABASE_VERSION. oldVersion and
     * newVersion are not read, so every upgrade path drops all tables and rebuilds them, losing
     * every saved row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing false makes dropTable throw when a table is missing. That jumps straight to
            // the catch, skipping the remaining drops and the rebuild.
            TableUtils.dropTable(connectionSource, HideMusic.class, false);
            TableUtils.dropTable(connectionSource, Contacts.class, false);
            TableUtils.dropTable(connectionSource, ToDoList.class, false);
            TableUtils.dropTable(connectionSource, Intruder.class, false);
            TableUtils.dropTable(connectionSource, Notepad.class, false);
            TableUtils.dropTable(connectionSource, ATM.class, false);
            TableUtils.dropTable(connectionSource, BankAccount.class, false);
            TableUtils.dropTable(connectionSource, CreditCard.class, false);
            TableUtils.dropTable(connectionSource, IdCard.class, false);
            TableUtils.dropTable(connectionSource, License.class, false);
            TableUtils.dropTable(connectionSource, Passport.class, false);
            TableUtils.dropTable(connectionSource, Insurance.class, false);
            TableUtils.dropTable(connectionSource, EmailAccount.class, false);
            TableUtils.dropTable(connectionSource, SocialNetwork.class, false);
            TableUtils.dropTable(connectionSource, BusinessCard.class, false);
            TableUtils.dropTable(connectionSource, Ecommerce.class, false);
            TableUtils.dropTable(connectionSource, WebAccount.class, false);
            TableUtils.dropTable(connectionSource, BusinessInfo.class, false);
            TableUtils.dropTable(connectionSource, GeneralPurpose.class, false);
            TableUtils.dropTable(connectionSource, HealthandHygiene.class, false);
            TableUtils.dropTable(connectionSource, HidePhoto.class, false);
            TableUtils.dropTable(connectionSource, HideMovie.class, false);
            TableUtils.dropTable(connectionSource, AppListInfo.class, false);
            TableUtils.dropTable(connectionSource, Trash.class, false);
            TableUtils.dropTable(connectionSource, ContactTrash.class, false);
            TableUtils.dropTable(connectionSource, NotesTrash.class, false);
            // Recreates the full schema, but it is reached only if every drop above succeeded.
            onCreate(db, connectionSource);

        } catch (SQLException e) {
            // The failure is only printed. Because the exception does not propagate, Android still
            // records the new version, so onUpgrade will not run again for it.
            e.printStackTrace();
        }
    }


}
