/*
 * Stores the one signed-in user in a local SQLite table and reads it back. addUser clears the
 * table before inserting, so getUserDetails finds at most one row, and deleteUsers empties the
 * table at sign-out. Each method opens its own database handle and closes it before returning.
 */
package Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Keeps the signed-in user in one row of the "user" table.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hischool";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_USER = "user";
    /**
     * Order matters: getUserDetails uses each column's position here as the cursor index, because
     * the same array is the query's projection.
     */
    private static final String[] COLUMNS = {"uid", "name", "email", "user_type"};

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, uid TEXT, name TEXT,"
                + " email TEXT, user_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so a stored user is lost and must sign in again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        onCreate(db);
    }

    /** Stores the user who signed in, in place of any earlier one. */
    public void addUser(String uid, String name, String email, String user_type) {
        SQLiteDatabase db = getWritableDatabase();
        // Clearing first keeps the table at one row even after repeated sign-ins.
        db.delete(TABLE_USER, null, null);
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("name", name);
        values.put("email", email);
        values.put("user_type", user_type);
        db.insert(TABLE_USER, null, values);
        db.close();
    }

    /** The stored user's columns by name; empty when nobody is signed in. */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_USER, COLUMNS, null, null, null, null, null);
        // With no row the map stays empty; a null column gives a null value for that key.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < COLUMNS.length; i++) {
                user.put(COLUMNS[i], cursor.getString(i));
            }
        }
        cursor.close();
        db.close();
        return user;
    }

    public void deleteUsers() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_USER, null, null);
        db.close();
    }
}
