/*
 * Opens the auth library's Room database through MainDatabaseModule and checks its table. It then
 * edits the file through plain SQLiteDatabase to show that an open without Room's identity record
 * validates the schema. Every open after an edit builds a new database through provide, and each
 * database is closed before the raw edit so the file is never held by both. A second test checks
 * that creating AuthenticatorService fills its authSource field.
 */
package com.lorderex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lorderex.auth.core.db.data.MainDatabase;
import com.lorderex.auth.feature.common.services.AuthenticatorService;

import databasemodule.MainDatabaseModule;

import harness.AppStatics;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The auth library's database through its module, and its service's injection. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AuthDataTest {

    @Rule public final AppStatics app = new AppStatics();

    @Test
    public void databaseCreatesItsTableAndChecksItsSchema() {
        Application app = RuntimeEnvironment.getApplication();
        MainDatabase database = MainDatabaseModule.provide(app);
        assertNotNull(database.apiDomainDao());
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        StringBuilder columns = new StringBuilder();
        try (Cursor c = db.query("PRAGMA table_info(`jdsklhjshwe`)")) {
            while (c.moveToNext()) columns.append(c.getString(1)).append(' ');
        }
        assertEquals("id domain active blocked type ", columns.toString());
        // This row lets the later reopen prove that the data survives the schema check.
        db.execSQL("INSERT INTO jdsklhjshwe (domain, active, blocked, type) VALUES (?, ?, ?, ?)",
                new Object[] {"api.backend.example", 1, 0, 2});
        database.close();

        // Without Room's identity record the schema check runs on open: the table as created passes it...
        String path = app.getDatabasePath("main_database").getPath();
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        raw.close();
        // The table as created matches, so the open succeeds and the row inserted earlier is still
        // readable.
        database = MainDatabaseModule.provide(app);
        db = database.getOpenHelper().getWritableDatabase();
        try (Cursor c = db.query("SELECT domain FROM jdsklhjshwe")) {
            assertTrue(c.moveToFirst());
            assertEquals("api.backend.example", c.getString(0));
        }
        database.close();

        // ...and a table missing a column fails it.
        raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        raw.execSQL("DROP TABLE jdsklhjshwe");
        // The recreated table has only id and domain; it lacks active, blocked and type.
        raw.execSQL("CREATE TABLE `jdsklhjshwe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL)");
        raw.close();
        try {
            // The failed schema check surfaces as an IllegalStateException on the first open, with
            // the table name in its message.
            MainDatabaseModule.provide(app).getOpenHelper().getWritableDatabase();
            fail("schema check passed a wrong table");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("jdsklhjshwe"));
        }
    }

    @Test
    public void authenticatorServiceGetsItsAuthSourceWhenCreated() {
        // create() runs onCreate, which is where authSource gets filled, so no bind is needed.
        AuthenticatorService service = Robolectric.buildService(AuthenticatorService.class).create().get();
        assertNotNull(service.authSource);
    }
}
