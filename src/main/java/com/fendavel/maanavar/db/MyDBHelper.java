/*
 * Opens and versions a local SQLite database and creates whichever of its five tables are missing,
 * both when the framework first creates the file and when it upgrades it. onCreate and onUpgrade
 * both call checkNCreateTables, which asks isTableExists about sqlite_master before each CREATE.
 * Running it on a database that already holds some tables therefore adds only the absent ones and
 * leaves existing rows alone. The static helpers isTableExists and isTableColumnExists work on any
 * open database passed in.
 */
package com.fendavel.maanavar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendavel.maanavar.GenericUtil;

public class MyDBHelper extends SQLiteOpenHelper {

  private static final String DB_NAME = "sri_hari_maanavar.db";
  /**
   * Raising this makes SQLiteOpenHelper call onUpgrade on devices holding an older file. Upgrades
   * only add missing tables, so a new column in an existing table is not added by this path.
   */
  private static final int DB_VERSION = 5;

  // Table for storing General Person Info.
  private final String SQL_CREATE_TABLE = "CREATE TABLE table_person_info "
      + "(person_name TEXT,info_text TEXT)";

  // Table to store (Id, Name, Value) Values
  private final String TABLE_ID_NAME_VALUES = "Id_Name_Value_Table";
  private final String TABLE_ID_NAME_VALUES_COL_ID = "Id";
  private final String TABLE_ID_NAME_VALUES_COL_Name = "Name";
  private final String TABLE_ID_NAME_VALUES_COL_Value = "Value";

  private final String SQL_CREATE_TABLE_ID_NAME_VALUES = "CREATE TABLE "+
  TABLE_ID_NAME_VALUES+" ("+TABLE_ID_NAME_VALUES_COL_ID+" TEXT,"+TABLE_ID_NAME_VALUES_COL_Name+" TEXT,"+
  TABLE_ID_NAME_VALUES_COL_Value+" TEXT)";

  private final String SQL_CREATE_TABLE4 = "CREATE TABLE BrdcstNewsTbl"
      + " (msg_id TEXT, msg_title TEXT, msg_given_by TEXT, msg_given_on TEXT, "
      + "msg_content TEXT, msg_is_html TEXT, msg_is_read TEXT, msg_type TEXT, msg_exp_dt_ms TEXT, msg_read_time_milli TEXT )";

  private final String SQL_CREATE_TABLE_BANNER_DATA = "CREATE TABLE BannerDataTable"
      + " (img_name TEXT, img_id TEXT, img_title TEXT, img_order_number INTEGER, "
      + "img_bits_path TEXT, img_is_shown TEXT, img_pub_dt_ms TEXT, img_exp_dt_ms TEXT )";

  private final String SQL_CREATE_TABLE_JAAMAKKOL_DATA = "CREATE TABLE JaamakkolDataTable"
      + " (jaamkkol_id NUMBER, date_txt TEXT, time_txt TEXT, "
      + "sunrise TEXT, sunset TEXT, title TEXT, notes TEXT, PRIMARY KEY (jaamkkol_id))";


  public MyDBHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);

    GenericUtil.printForDebugging("MyDBHelper constructor is called.");
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    checkNCreateTables(sqLiteDatabase);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // Takes the same path as onCreate whatever oldVersion and newVersion are, so no table is
    // dropped or altered here and stored data survives.
    checkNCreateTables(sqLiteDatabase);
  }

  /**
   * Moves a version-1 schema forward by adding BannerDataTable and replacing BroadcastNewsTable
   * with BrdcstNewsTbl. Every step is guarded, so running it twice changes nothing more.
   */
  private void updateFromDB_1_to_2(SQLiteDatabase sqLiteDatabase) {
    // Create new tables for DB update
    if (!isTableExists(sqLiteDatabase, "BannerDataTable"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_BANNER_DATA);
    // Dropping discards that table's rows; nothing copies them into BrdcstNewsTbl.
    if (isTableExists(sqLiteDatabase, "BroadcastNewsTable"))
      sqLiteDatabase.execSQL("DROP TABLE BroadcastNewsTable");
    if (!isTableExists(sqLiteDatabase, "BrdcstNewsTbl"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE4);
  }

  /**
   * Repeats the 1-to-2 steps and also adds JaamakkolDataTable.
   */
  private void updateFromDB_2_to_3(SQLiteDatabase sqLiteDatabase) {
    // Create new tables for DB update
    if (!isTableExists(sqLiteDatabase, "BannerDataTable"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_BANNER_DATA);
    if (isTableExists(sqLiteDatabase, "BroadcastNewsTable"))
      sqLiteDatabase.execSQL("DROP TABLE BroadcastNewsTable");
    if (!isTableExists(sqLiteDatabase, "BrdcstNewsTbl"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE4);
    if (!isTableExists(sqLiteDatabase, "JaamakkolDataTable"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JAAMAKKOL_DATA);
  }

  /**
   * Each CREATE is guarded because a plain CREATE TABLE fails when the table already exists.
   */
  private void checkNCreateTables(SQLiteDatabase sqLiteDatabase) 
  {
    // Create new tables if not existing.
    if (!isTableExists(sqLiteDatabase, "table_person_info"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    if (!isTableExists(sqLiteDatabase, TABLE_ID_NAME_VALUES))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_ID_NAME_VALUES);

    if (!isTableExists(sqLiteDatabase, "BrdcstNewsTbl"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE4);
    if (!isTableExists(sqLiteDatabase, "BannerDataTable"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_BANNER_DATA);
    if (!isTableExists(sqLiteDatabase, "JaamakkolDataTable"))
      sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JAAMAKKOL_DATA);
  }

  public static boolean isTableExists(SQLiteDatabase sqLiteDatabase, String tableName)
  {
    // Rows for indexes or triggers on a table share its tbl_name, so several rows can match.
    String ckeckTableExitStr = "SELECT name FROM sqlite_master WHERE tbl_name=?";

    Cursor cur = sqLiteDatabase.rawQuery(ckeckTableExitStr, new String[] {String.valueOf(tableName)});
    String test=null;
    // Only the name from the last row is kept. With zero rows test stays null and the method
    // returns false.
    while(cur.moveToNext()) {
      test = cur.
        getString(cur.getColumnIndexOrThrow("name"));
    }
    if(test==null || test.isEmpty())
      return false;
    else
      return true;
  }

  public static boolean isTableColumnExists(SQLiteDatabase sqLiteDatabase, String tableName
      , String columnName)
  {
    Cursor cursor = sqLiteDatabase.rawQuery("PRAGMA table_info("+tableName+")", null);
    if (cursor != null) 
    {
      while (cursor.moveToNext()) 
      {
        // Case is ignored, matching SQLite's case-insensitive column names: "MSG_ID" finds msg_id.
        if(columnName.equalsIgnoreCase(cursor.getString(cursor.
          getColumnIndex("name")))) 
          return true;
      }
    }
    return false;
  }
}
