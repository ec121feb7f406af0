/*
 * Manages the local SQLite database "ScratchDatabase" at schema version 1. It holds a single table
 * of scratch cards keyed by a text id. The constructor opens the database for writing and keeps it
 * in db, which saveCard and outside callers such as the click listener use directly.
 */
package app.scratch;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnorex.growfy.Scratch.ScratchModel;

public class ScratchDatabaseHelper extends SQLiteOpenHelper {
    public SQLiteDatabase db;

    public static final String TABLE_NAME ="ScratchCards";
    // below are the columns of the table created in the database
    public static final String ID ="id";
    public static final String POINTS ="points";
    public static final String BITMAP ="bitmap";
    public static final String IS_ALREADY_SCRATCHED ="isAlreadyScratched";

    public ScratchDatabaseHelper(Context context) {
        super(context, "ScratchDatabase", null, 1);
        // If the database does not exist yet, getWritableDatabase calls onCreate before this
        // assignment.
        db= getWritableDatabase();
    }

    /**
     * Inserts one row. Because id is the primary key, inserting an id that already exists fails
     * and the stored row stays unchanged.
     */
    public void saveCard(ScratchModel model){
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, model.getId());
        contentValues.put(POINTS, model.getPoints());
        contentValues.put(BITMAP, model.getBitmap());
        contentValues.put(IS_ALREADY_SCRATCHED, model.isAlreadyScratched());
        db.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Keeps db usable during the first creation, which runs inside getWritableDatabase.
        db=sqLiteDatabase;
        String query = "CREATE TABLE " + TABLE_NAME+
                "("+ID+" TEXT PRIMARY KEY, "+ POINTS +" INTEGER, " +BITMAP +" INTEGER, " + IS_ALREADY_SCRATCHED + " INTEGER)";
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change wipes every saved card and rebuilds an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
}
