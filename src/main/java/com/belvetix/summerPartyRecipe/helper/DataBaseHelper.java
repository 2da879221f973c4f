/*
 * Serves a prebuilt SQLite file copied from the app's assets, holding one table of records with
 * id, title, description and favourite columns. createDatabase has to run before the query
 * methods, since onCreate builds no tables and those methods open the file by its path instead of
 * through SQLiteOpenHelper. getCount, updateFavourite and the three record readers each open the
 * file read-write into the static db field shared by all instances, and getNextItemId uses
 * whatever that field last holds. Rows become ItemDetails objects, a stored favourite of "0"
 * meaning false and any other value true.
 */
package com.belvetix.summerPartyRecipe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvetix.summerPartyRecipe.interfaces.Extras;
import com.belvetix.summerPartyRecipe.models.ItemDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade runs only when this number exceeds the version stored in the database file.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "recipe.db";

    public static final String TABLE_NAME = "valentine";
    public static final String _ID = "valentineid";
    public static final String TITLE = "valentinetitle";
    public static final String DESCRIPTION = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";


    public static final String DATABASE_PATH = "/data/data/com.belvetix.summerPartyRecipe/databases/";
    private Context mContext;
    /**
     * Static, so every helper instance shares the connection most recently opened by any of them;
     * closeDataBase closes it.
     */
    private static SQLiteDatabase db;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Left empty because the tables arrive with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * If the file is missing, getReadableDatabase lets SQLiteOpenHelper create the databases
     * directory and an empty file, close releases that handle, and copyDataBase then overwrites
     * the file with the asset.
     */
    public void createDatabase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                this.close();
                copyDataBase();
            } catch (IOException e) {
                // The checked IOException becomes an unchecked Error, so callers are not forced to
                // catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Only the file's existence is tested; its contents are never opened here.
     */
    private boolean checkDataBase() {
        boolean checkDB = false;
        try {

            String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();
        } catch (SQLiteException e) {

            // database does't exist yet.

        }

        return checkDB;
    }

    public void copyDataBase() throws IOException {

        // Same path that getDatabasePath gives SQLiteOpenHelper, so both sides use one file.
        String outFileName = mContext.getDatabasePath(DATABASE_NAME).getPath();

        OutputStream myOutput = new FileOutputStream(outFileName);

        // Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open(DATABASE_NAME);

        // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte asset
        // goes over as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "
                + "beer_recipes");
        onCreate(db);
    }

    /**
     * Counts every row in the table; any exception is printed and 0 returned, so 0 means either an
     * empty table or a failure.
     */
    public int getCount() {
        int count = 0;
        try {
            db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * After this, checkDataBase reports no file and the next createDatabase copies the asset
     * again.
     */
    public void db_delete() {
        File file = new File(mContext.getDatabasePath(DATABASE_NAME).getPath());
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public void openDatabase() throws SQLException {
        db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the shared static connection first, then any handle SQLiteOpenHelper itself holds.
     */
    public synchronized void closeDataBase() throws SQLException {

        if (db != null)
            db.close();

        super.close();

    }

    /**
     * Returns an empty list when the table has no rows; each row gets its own ItemDetails.
     */
    public ArrayList<ItemDetails> getAllRecords() {

        String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        ItemDetails model = null;
        ArrayList<ItemDetails> arrModel = new ArrayList<>();

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemDetails();
                    model.setId(c.getString(c
                            .getColumnIndex(_ID)));
                    model.setTitle(c.getString(c
                            .getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c
                            .getColumnIndex(DESCRIPTION)));
                    // Only the text "0" means not favourite; "1", as written by updateFavourite,
                    // or any other value means favourite.
                    model.setFavorite(!c.getString(c
                            .getColumnIndex(ISFAVOURITE)).equals("0"));

                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        return arrModel;
    }


    /**
     * Stores "1" or "0" as text in the row whose id matches the bound argument; if no row matches,
     * nothing changes.
     */
    public void updateFavourite(String id, Boolean favourite) {
        System.out.println("update id:" + id + "\t Val:" + favourite);
        db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues cv = new ContentValues();
        if (favourite) {
            cv.put(ISFAVOURITE, "1");
        } else {
            cv.put(ISFAVOURITE, "0");
        }
        db.update(TABLE_NAME, cv, _ID + " = ?", new String[]{id});
    }

    /**
     * Never returns null: with no matching id the ItemDetails comes back unfilled, and with
     * several matches the loop keeps overwriting one object, so the last row wins.
     */
    public ItemDetails getRecordUsingid(String id) {
        String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        Cursor c = db.query(TABLE_NAME, null, _ID + " = ?", new String[]{id}, null, null, null);
        ItemDetails model = new ItemDetails();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model.setId(c.getString(c
                            .getColumnIndex(_ID)));
                    model.setTitle(c.getString(c
                            .getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c
                            .getColumnIndex(DESCRIPTION)));
                    model.setFavorite(!c.getString(c
                            .getColumnIndex(ISFAVOURITE)).equals("0"));
                } while (c.moveToNext());
            }
        }
        return model;
    }

    public ArrayList<ItemDetails> getAllFavouritesRecords() {
        String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

        // Matches the "1" text that updateFavourite writes.
        Cursor c = db.query(TABLE_NAME, null, ISFAVOURITE + " =? ", new String[]{"1"}, null, null, null);

        ItemDetails model = null;
        ArrayList<ItemDetails> arrModel = new ArrayList<>();

        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model = new ItemDetails();
                    model.setId(c.getString(c
                            .getColumnIndex(_ID)));
                    model.setTitle(c.getString(c
                            .getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c
                            .getColumnIndex(DESCRIPTION)));
                    model.setFavorite(!c.getString(c
                            .getColumnIndex(ISFAVOURITE)).equals("0"));

                    arrModel.add(model);
                } while (c.moveToNext());
            }
        }
        return arrModel;
    }

    /**
     * Returns the first row SQLite yields with an id above currentItemId, or 0 if none; there is
     * no ORDER BY, so that row follows the table's scan order. With ids 1 to 5 stored in order, 3
     * gives 4 and 5 gives 0; in the favourite list with favourites 2 and 5, 2 gives 5. Relies on
     * db having been opened by an earlier call.
     */
    public int getNextItemId(int selectionType, int currentItemId) {
        // currentItemId is an int, so concatenating it needs no quoting.
        String selectQuery = "SELECT valentineid FROM valentine WHERE valentineid > " + String.valueOf(currentItemId);

        if (selectionType == Extras.FAVOURITE_LIST) {
            selectQuery = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid > " + String.valueOf(currentItemId);
        }

        System.out.println("cId:" + currentItemId + "\t Sid:" + selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The id column's text is parsed as a decimal int before returning.
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
            cursor.close();
            return id;
        }
        return 0;
    }

    /**
     * Sorting descending makes the first row the nearest lower id: with ids 1 to 5, 3 gives 2 and
     * 1 gives 0. Any other selectionType than FAVOURITE_LIST searches all rows.
     */
    public int getPrevItemId(int selectionType, int currentItemId) {
        String selectQuery = "SELECT valentineid FROM valentine where valentineid < " + String.valueOf(currentItemId) + " order by valentineid desc";

        if (selectionType == Extras.FAVOURITE_LIST) {
            selectQuery = "SELECT valentineid FROM valentine where isfavourite = 1 and valentineid < " + String.valueOf(currentItemId) + " order by valentineid desc";
        }

        // Uses SQLiteOpenHelper's own connection, not the static db field.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(_ID)));
            cursor.close();
            return id;
        }
        return 0;
    }
}
