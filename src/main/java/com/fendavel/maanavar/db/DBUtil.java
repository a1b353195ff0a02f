/*
 * Maps app records to and from rows of an SQLite database reached through one shared helper. The
 * records are person info, a generic Id/Name/Value store, broadcast news, banner images and
 * Jaamakkol entries. The helper is static and is built by the first constructor call; every method
 * then asks it for a readable or writable database on each call. Jaadhakar records have no table
 * of their own: saveJaadhakar packs each one into a single Value string under Id "JaadhagaAaivu",
 * and the three Jaadhakar readers parse that string back. News pruning first reads rows through
 * getAllBroadcastNews, then deletes them one msg_id at a time.
 */
package com.fendavel.maanavar.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendavel.maanavar.GenericUtil;
import com.fendavel.maanavar.Jaadhakar;
import com.fendavel.maanavar.pojos.BannerData;
import com.fendavel.maanavar.pojos.BroadcastNews;
import com.fendavel.maanavar.pojos.JaamkkolData;
import com.fendavel.maanavar.pojos.PersonData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DBUtil {

    /**
     * Shared by every DBUtil instance and assigned only while still null, so the helper keeps the
     * context passed to the first constructor that ran.
     */
    private static MyDBHelper myDBHelper = null;

    /**
     * Kept only so the constructor can hand it to the helper on first use.
     */
    private Context mContext;

    /**
     * Result codes offered to callers; the write methods in this class return SQLite row ids or
     * row counts instead of these.
     */
    public static final int DB_OPERATION_WRITE_SUCCESS = 1;
    public static final int DB_OPERATION_WRITE_FAILURE = 2;
    /**
     * Separates the NAME=, SPUTAM= and VAGRAM= parts of a stored Jaadhakar value; the readers
     * split on it, and as a regex ";" matches itself literally.
     */
    private static final String DATA_VAL_SEPARATOR = ";";

    public DBUtil(Context context) {
        mContext = context;
        // Later instances skip construction, so their context never reaches the helper.
        if (myDBHelper == null) {
            myDBHelper = new MyDBHelper(mContext);
        }
    }

    public MyDBHelper getDBHandle() {
        return myDBHelper;
    }

    /**
     * Every write method fetches its handle through here rather than keeping one, so the helper
     * decides whether an open database is reused.
     */
    public SQLiteDatabase getDBForWriting() {
        return myDBHelper.getWritableDatabase();
    }

    public SQLiteDatabase getDBForReading() {
        return myDBHelper.getReadableDatabase();
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, for
     * example on a constraint violation.
     */
    public long insertPersonData(PersonData pPersonData) {
        long rowAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("person_name", pPersonData.getPersonName());
        contentValues.put("info_text", pPersonData.getInfoText());

        final String personInfoTable = "table_person_info";
        rowAffected = db.insert(personInfoTable, null, contentValues);

        return rowAffected;
    }

    /**
     * Reads every person row in ascending person_name order; an empty table gives an empty list,
     * not null.
     */
    public ArrayList<PersonData> getAllPersonData() {
        Cursor cursor = null;

        ArrayList<PersonData> personDataList = new ArrayList<PersonData>();

        try {
            String[] projections=new String[]{"person_name", "info_text"};
            final String personInfoTable = "table_person_info";
            final String whereClause = null, orderBy = "person_name ASC";
            cursor = getDBForReading().query(personInfoTable, projections, whereClause, null, null, null, orderBy);

            while (cursor.moveToNext()) {
                String user_id = cursor.getString(cursor.getColumnIndexOrThrow("person_name"));
                String infoText = cursor.getString(cursor.getColumnIndexOrThrow("info_text"));

                PersonData personData = new PersonData();
                personData.setPersonName(user_id);
                personData.setInfoText(infoText);

                personDataList.add(personData);
            }
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws because a
            // column is missing.
            if (cursor != null) {
                cursor.close();
            }
        }

        return personDataList;
    }

    /**
     * Matches on person_name alone, so every row carrying that name is removed; the return value
     * is the number of rows deleted, 0 when none matched.
     */
    public int deleteData(PersonData pPersonData) {
        final String tableName = "table_person_info";
        final String whereClause = "person_name = ? ";
        final String[] whereArgs = new String[]{pPersonData.getPersonName()};
        SQLiteDatabase db = getDBForWriting();
        int status = db.delete(tableName, whereClause, whereArgs);
        return status;
    }


    /**
     * The WHERE uses the name before the edit, so the same call can rename a person: e.g. original
     * "A" with new name "B" rewrites the row found under "A". Returns the number of rows changed.
     */
    public int updatePersonData(PersonData pPersonData, String pOrigPersonName) {
        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("info_text", pPersonData.getInfoText());
        contentValues.put("person_name", pPersonData.getPersonName());

        final String personInfoTable = "table_person_info";
        final String whereClause = "person_name = ? ";
        final String[] whereArgs = new String[]{pOrigPersonName};
        int status = db.update(personInfoTable, contentValues, whereClause, whereArgs);

        return status;
    }

    /**
     * A null argument drops that condition, so (null, null) returns the whole table. Map keys are
     * Id and Name joined by "|", e.g. "JaadhagaAaivu|JAADHAGA_DATA_ENTRY=X". Synchronized on this
     * instance, like addOrUpdateIdNameValueData.
     */
    public synchronized HashMap<String, String> getIdName_ValueMap(String pId, String pName) {

        HashMap<String, String> idName_ValMap = new HashMap<String, String>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDBForReading();
            // The "where 1=1" start lets each optional condition be appended uniformly with " and
            // ...", whether or not another condition came first.
            String query = "select Id, Name, Value from " +
            "Id_Name_Value_Table where 1=1";
            ArrayList<String> selectionArgList = new ArrayList<>();

            if (pId != null) {
                query += " and Id=?";
                selectionArgList.add(pId);
            }

            if (pName != null) {
                query += " and Name=?";
                selectionArgList.add(pName);
            }
            // Arguments are collected in the same order their "?" placeholders were appended,
            // which rawQuery requires for correct binding.
            String[] selectionArgs = selectionArgList.toArray(new String[0]);

            cursor = db.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                String lid = cursor.getString(cursor.getColumnIndexOrThrow("Id"));
                String lname = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                String lvalue = cursor.getString(cursor.getColumnIndexOrThrow("Value"));

                // If several rows share one Id and Name, each later row overwrites the earlier one
                // in the map, so only one Value survives per key.
                idName_ValMap.put(lid+"|"+lname,lvalue);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return idName_ValMap;

    }

    /**
     * Looks the pair up first, then updates Value on a hit or inserts a new row on a miss. The
     * return value is a row count after an update but a row id (or -1) after an insert, so callers
     * cannot treat it as a single kind of number.
     */
    public synchronized long addOrUpdateIdNameValueData(String lId, String lName, String lValue) {

        long operationStatus;
        // Null arguments widen the lookup: with both null, any non-empty table counts as a hit,
        // and the update below then matches every row.
        boolean hasEntry = getIdName_ValueMap(lId, lName).size() > 0;

        SQLiteDatabase db = getDBForWriting();

        if (hasEntry) {
            // data present, so update
            ContentValues contentValues = new ContentValues();
            contentValues.put("Value", lValue);

            // Builds the same optional filters as the lookup above, so the update touches exactly
            // the rows that made hasEntry true.
            String whereClause  = " 1=1 ";
            ArrayList<String> whereArgList = new ArrayList<>();

            if (lId != null) {
                whereClause += " and id=?";
                whereArgList.add(lId);
            }
            if (lName != null) {
                whereClause += " and name=?";
                whereArgList.add(lName);
            }
            operationStatus = db.update("Id_Name_Value_Table", contentValues, whereClause,
                    whereArgList.toArray(new String[0]));
        } else {
            // data does not exist, so insert
            ContentValues contentValues = new ContentValues();
            contentValues.put("Id", lId);
            contentValues.put("Name", lName);
            contentValues.put("Value", lValue);
            operationStatus = db.insert("Id_Name_Value_Table", null, contentValues);
        }

        return operationStatus;
    }

    /**
     * Id is always part of the filter, while Name is optional; passing a null lName deletes every
     * row under that Id. Returns the number of rows deleted.
     */
    public long deleteIdNameValueData(String lId, String lName){

        SQLiteDatabase db = getDBForWriting();

        String whereClause = "Id=?";
        String[] whereArgs=new String[]{lId};

        if (lName!=null) {

            whereClause += " and Name=?";
            whereArgs=new String[]{lId, lName};
        }

        long operationStatus = db.delete("Id_Name_Value_Table", whereClause, whereArgs);

        return operationStatus;
    }

    /**
     * Rebuilds the Name key the same way saveJaadhakar writes it, so pJaadhagaId must be the
     * trimmed, cleaned name that was stored.
     */
    public long deleteJaadhakar(String pJaadhagaId) {

        long rowsDeleted = 0;

        String lName = "JAADHAGA_DATA_ENTRY="+pJaadhagaId;
        rowsDeleted = rowsDeleted+deleteIdNameValueData("JaadhagaAaivu", lName);

        return rowsDeleted;
    }

    /**
     * LIKE with a trailing "%" matches every Name that starts with the Jaadhakar prefix, removing
     * all entries under Id "JaadhagaAaivu" in one statement.
     */
    public long deleteAllJaadhakars() {

        long rowsDeleted = 0;

        SQLiteDatabase db = getDBForWriting();

        String whereClause = "Id=?";
        String lName = "JAADHAGA_DATA_ENTRY=%";
        whereClause += " and Name like ?";
        String[] whereArgs=new String[]{"JaadhagaAaivu", lName};

        rowsDeleted = db.delete("Id_Name_Value_Table", whereClause, whereArgs);

        return rowsDeleted;
    }

    /**
     * A non-blank pOldName first removes the entry stored under that name, so renaming leaves no
     * stale row. The result adds that delete count to addOrUpdateIdNameValueData's result, which
     * after an insert is a row id rather than a count.
     */
    public long saveJaadhakar(Jaadhakar pJaadhakar, String pOldName) {

        long rowsAffected = 0;

        // if this is an update operation

        if (pOldName != null && !pOldName.trim().isEmpty()) {
            rowsAffected = rowsAffected + deleteJaadhakar(pOldName);
        }

        // now save

        //Convert sputam and gragham lists to comma separated strings

        List<String> giraghamSputamList = pJaadhakar.getGiraghamSputamList();
        // Must be at least as long as the sputam list, because the loop below reads it at every
        // sputam index.
        List<String> giraghamInVagramList = pJaadhakar.getGiraghamInVagramList();

        String giraghamSputamString = null;
        String giraghamVagramString = null;

        // Joins both lists with commas, index by index, e.g. sputam ["10","20"] and vagram
        // ["0","1"] give "10,20" and "0,1". If the lists are empty both strings stay null, and the
        // concatenation below then writes the text "null".
        for (int i=0; i<giraghamSputamList.size(); i++) {
            String sputamVal = giraghamSputamList.get(i);
            if (giraghamSputamString == null) {
                giraghamSputamString=sputamVal;
            } else {
                giraghamSputamString+=","+sputamVal;
            }
            String vagramVal = giraghamInVagramList.get(i);
            if (giraghamVagramString == null) {
                giraghamVagramString=vagramVal;
            } else {
                giraghamVagramString+=","+vagramVal;
            }
        }

        String lName = pJaadhakar.getName().trim().replace("[|]","");
        String lBirthPlace = pJaadhakar.getBirthPlace();
        // Null birth fields become empty strings so that each "|" slot in the value still exists;
        // the readers locate fields by their position.
        lBirthPlace = lBirthPlace == null ? "" : lBirthPlace;
        String lBirthPlaceLatLng = lBirthPlace.trim().replace("[|]","");
        String lBirthDateText = pJaadhakar.getBirthDateTxt();
        lBirthDateText = lBirthDateText == null ? "" : lBirthDateText;
        String lBirthTimeText = pJaadhakar.getBirthTimeTxt();
        lBirthTimeText = lBirthTimeText == null ? "" : lBirthTimeText;
        // Produces, for example, "NAME=X;SPUTAM=10,20;VAGRAM=0,1|d|t|p|E". The trailing "E"
        // matters because String.split drops trailing empty strings: with empty date, time and
        // place the split still yields five parts, so getJaadhakar's length check passes and every
        // slot keeps its place.
        String lValue = "NAME="+lName+DATA_VAL_SEPARATOR+"SPUTAM="+giraghamSputamString+DATA_VAL_SEPARATOR+
                "VAGRAM="+giraghamVagramString+"|"+lBirthDateText+"|"+lBirthTimeText+
                "|"+lBirthPlaceLatLng+"|E";
        // The Name key is built from the cleaned name, so saving the same name twice updates the
        // existing row instead of adding a second one.
        rowsAffected = rowsAffected + addOrUpdateIdNameValueData("JaadhagaAaivu",
                "JAADHAGA_DATA_ENTRY="+lName, lValue);

        return rowsAffected;
    }

    /**
     * Loads every row under Id "JaadhagaAaivu", keeps those whose key has the entry prefix, and
     * parses name, sputam and vagram lists. The TreeMap sorts results by name and keeps one record
     * per name. Birth date, time and place are not filled in here; getJaadhakar reads those.
     */
    public ArrayList<Jaadhakar> getJaadhakarList() {

        ArrayList<Jaadhakar> jaadhakars = new ArrayList<>();

        HashMap<String, String> idNameValue_Map = getIdName_ValueMap("JaadhagaAaivu",null);
        String startKey = "JaadhagaAaivu|JAADHAGA_DATA_ENTRY=";
        TreeMap<String, Jaadhakar> sortedJaadhakars = new TreeMap<>();

        for (String mapKey : idNameValue_Map.keySet()) {
            if (mapKey.startsWith(startKey)) {
                String mapValue = idNameValue_Map.get(mapKey);
                // The date, time and place fields after the first pipe are cut off before this
                // split, so the VAGRAM part holds only its own list.
                String[] nsv = mapValue.split("[|]")[0].split(DATA_VAL_SEPARATOR); //NAME & SPUTAM& VAGRAM
                // Values that split into fewer than three ';' parts cannot supply all three lists,
                // so they are skipped instead of causing an index error.
                if (nsv.length<3){
                    continue;
                }
                String lName = nsv[0].replace("NAME=","");
                lName = lName.trim();

                Jaadhakar jaadhakar = new Jaadhakar();
                jaadhakar.setName(lName);

                String sputamStr = nsv[1].replace("SPUTAM=","");
                // Splitting on "," reverses the join in saveJaadhakar, e.g. "10,20" becomes
                // ["10","20"]; an empty SPUTAM part becomes a one-element list holding "".
                String[] sputamArray = sputamStr.split(",");
                jaadhakar.setGiraghamSputamList(new ArrayList<>(Arrays.asList(sputamArray)));

                String vagramStr = nsv[2].replace("VAGRAM=","");
                String[] vagramArray = vagramStr.split(",");
                jaadhakar.setGiraghamInVagramList(new ArrayList<>(Arrays.asList(vagramArray)));

                // A later entry with the same trimmed name replaces the earlier one in the
                // TreeMap.
                sortedJaadhakars.put(jaadhakar.getName(), jaadhakar);
            }
        }

        jaadhakars.addAll(sortedJaadhakars.values());

        return jaadhakars;
    }

    /**
     * Returns only the stored names, sorted and free of duplicates through the TreeMap, without
     * building Jaadhakar objects.
     */
    public ArrayList<String> getJaadhakarNameList() {

        ArrayList<String> jaadhakarNames = new ArrayList<>();

        HashMap<String, String> idNameValue_Map = getIdName_ValueMap("JaadhagaAaivu",null);
        String startKey = "JaadhagaAaivu|JAADHAGA_DATA_ENTRY=";
        Map<String, String> sortedJaadhakarNames = new TreeMap<>();

        for (String mapKey : idNameValue_Map.keySet()) {
            if (mapKey.startsWith(startKey)) {
                String mapValue = idNameValue_Map.get(mapKey);
                // The value is not cut at the first "|" here, so the date, time and place fields
                // stay attached to the third part; only the first part, the name, is read.
                String[] nsv = mapValue.split(DATA_VAL_SEPARATOR); //NAME & SPUTAM& VAGRAM
                if (nsv.length<3){
                    continue;
                }
                String lName = nsv[0].replace("NAME=","");
                lName = lName.trim();

                sortedJaadhakarNames.put(lName, lName);
            }
        }

        jaadhakarNames.addAll(sortedJaadhakarNames.values());

        return jaadhakarNames;
    }

    /**
     * Fetches the one entry stored under the exact Name key. pName must name a stored entry;
     * otherwise entryVal is null and the split below throws NullPointerException.
     */
    public Jaadhakar getJaadhakar(String pName) {

        String mapKey = "JaadhagaAaivu";
        String lName = "JAADHAGA_DATA_ENTRY="+pName;
        HashMap<String, String> idNameValue_Map = getIdName_ValueMap(mapKey,lName);

        String entryVal = idNameValue_Map.get(mapKey+"|"+lName);

        // Part 0 holds "NAME=..;SPUTAM=..;VAGRAM=..", and parts 1 to 3 hold date, time and place
        // in the order saveJaadhakar wrote them.
        String[] valArray = entryVal.split("[|]");

        entryVal = valArray[0];

        String lBirthDateTxt = "";
        String lBirthTimeTxt = "";
        String lBirthPlaceTxt = "";

        // this maintains basic backward compatible of DB data
        if (valArray.length>3) {
            lBirthDateTxt = valArray[1];
            lBirthTimeTxt = valArray[2];
            lBirthPlaceTxt = valArray[3];
        }

        // Indexes 1 and 2 are read without a length check, so a value with fewer than three ';'
        // parts throws ArrayIndexOutOfBoundsException here.
        String[] nsv = entryVal.split(DATA_VAL_SEPARATOR); //NAME & SPUTAM& VAGRAM
        lName = nsv[0].replace("NAME=","");
        lName = lName.trim();
        Jaadhakar jaadhakar = new Jaadhakar();
        jaadhakar.setName(lName);

        jaadhakar.setBirthDateTxt(lBirthDateTxt);
        jaadhakar.setBirthTimeTxt(lBirthTimeTxt);
        jaadhakar.setBirthPlace(lBirthPlaceTxt);

        String sputamStr = nsv[1].replace("SPUTAM=","");
        String[] sputamArray = sputamStr.split(",");
        jaadhakar.setGiraghamSputamList(new ArrayList<>(Arrays.asList(sputamArray)));
        String vagramStr = nsv[2].replace("VAGRAM=","");
        String[] vagramArray = vagramStr.split(",");
        jaadhakar.setGiraghamInVagramList(new ArrayList<>(Arrays.asList(vagramArray)));

        return jaadhakar;
    }

    /**
     * msg_id and msg_exp_dt_ms are stored as decimal text. getAllBroadcastNews later casts msg_id
     * to INTEGER to sort it and parses msg_exp_dt_ms with Long.parseLong. Returns the insert row
     * id, or -1 on failure.
     */
    public long addBroadcastNews (BroadcastNews pNewsData) {

        long rowsAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_id",pNewsData.getMsgID()+"");
        contentValues.put("msg_title",pNewsData.getMsgTitle());
        contentValues.put("msg_given_by",pNewsData.getMsgGivenBy());
        contentValues.put("msg_given_on",pNewsData.getMsgGivenOn());
        contentValues.put("msg_content",pNewsData.getMsgContent());
        contentValues.put("msg_is_html",pNewsData.getMsgIsHtml());
        contentValues.put("msg_is_read",pNewsData.getMsgIsRead());
        contentValues.put("msg_type",pNewsData.getMsgType());
        contentValues.put("msg_exp_dt_ms",pNewsData.getMsgExpDtMs()+"");

        final String table = "BrdcstNewsTbl";
        rowsAffected = db.insert(table, null, contentValues);

        return rowsAffected;
    }

    /**
     * Always writes the read flag and read time; msg_content is also replaced only when updateAll
     * is true. The numeric id is placed straight into the WHERE text, so no bind arguments are
     * passed.
     */
    public long updateBroadcastNews (BroadcastNews pNewsData, boolean updateAll) {

        long rowAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_is_read",pNewsData.getMsgIsRead());
        contentValues.put("msg_read_time_milli",pNewsData.getMsgReadTimeMilli());

        if (updateAll) {
            contentValues.put("msg_content",pNewsData.getMsgContent());
        }

        final String table = "BrdcstNewsTbl";

        String whereClause  = " 1=1 ";

        whereClause += " and msg_id="+pNewsData.getMsgID();
        rowAffected = db.update(table, contentValues, whereClause, null);

        return rowAffected;
    }

    /**
     * Overwrites every column except msg_id on the row with this message's id, and returns the
     * number of rows changed.
     */
    public long updateBroadcastNewsForModifData (BroadcastNews pNewsData) {

        long rowAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_title",pNewsData.getMsgTitle());
        contentValues.put("msg_given_by",pNewsData.getMsgGivenBy());
        contentValues.put("msg_given_on",pNewsData.getMsgGivenOn());
        contentValues.put("msg_content",pNewsData.getMsgContent());
        contentValues.put("msg_is_html",pNewsData.getMsgIsHtml());
        contentValues.put("msg_is_read",pNewsData.getMsgIsRead());
        contentValues.put("msg_read_time_milli",pNewsData.getMsgReadTimeMilli());
        contentValues.put("msg_type",pNewsData.getMsgType());
        contentValues.put("msg_exp_dt_ms",pNewsData.getMsgExpDtMs());

        final String table = "BrdcstNewsTbl";
        String whereClause  = " 1=1 ";
        whereClause += " and msg_id="+pNewsData.getMsgID();

        rowAffected = db.update(table, contentValues, whereClause, null);
        return rowAffected;
    }

    /**
     * Counts unread rows, those with msg_is_read equal to text '0', for each msg_type. A non-null
     * pNewsType limits the count to that type. Types with no unread rows do not appear in the map.
     */
    public HashMap<String, Integer> getUnreadBroadcastNews(String pNewsType) {

        HashMap<String, Integer> typeNewsCountMap = new HashMap<String, Integer>();
        ArrayList<String> newMsgIdList = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDBForReading();
            String query = "select msg_type, count(msg_id) msg_count from BrdcstNewsTbl where msg_is_read='0' ";
            String[] selectionArgs = null;

            if (pNewsType != null) {
                query += " and msg_type=?";
                selectionArgs = new String[]{pNewsType};
            }

            // Grouping comes after the optional type filter, because SQL requires WHERE conditions
            // to precede GROUP BY.
            query += " group by msg_type ";

            cursor = db.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                int msgCount = cursor.getInt(cursor.getColumnIndexOrThrow("msg_count"));
                String msg_type = cursor.getString(cursor.getColumnIndexOrThrow("msg_type"));
                typeNewsCountMap.put(msg_type, msgCount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();

        return typeNewsCountMap;
    }

    /**
     * Column choice: getContent selects every column, otherwise getOnlyIDandType selects just
     * msg_id and msg_type, otherwise every column except msg_content. Row reading checks
     * getOnlyIDandType first, so (true, filter, true) queries everything but fills only id and
     * type. The filter object adds one equality for each of its non-empty fields.
     */
    public ArrayList<BroadcastNews> getAllBroadcastNews (boolean getContent
            , BroadcastNews pFilterData, boolean getOnlyIDandType) {

        ArrayList<BroadcastNews> broadcastNewsArrayList = new ArrayList<BroadcastNews>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDBForReading();
            String query = "select ";
            ArrayList<String> selectionArgList = new ArrayList<>();

            if (getContent) {
                query += " msg_id, msg_title, msg_given_by, msg_given_on, msg_content, msg_is_html, msg_is_read, msg_type, " +
                        "msg_exp_dt_ms, msg_read_time_milli from " +
                        "BrdcstNewsTbl where 1=1 ";
            } else {
                if (getOnlyIDandType) {
                    query += "msg_id, msg_type from " +
                            "BrdcstNewsTbl where 1=1 ";
                } else {
                    query += " msg_id, msg_title, msg_given_by, msg_given_on, msg_is_html, msg_is_read, msg_type, " +
                            "msg_exp_dt_ms, msg_read_time_milli from " +
                            "BrdcstNewsTbl where 1=1 ";
                }
            }

            if (pFilterData !=null) {
                if (pFilterData.getMsgGivenBy()!=null && !pFilterData.getMsgGivenBy().isEmpty()) {
                    query += " and msg_given_by=?";
                    selectionArgList.add(pFilterData.getMsgGivenBy());
                }
                if (pFilterData.getMsgGivenOn()!=null && !pFilterData.getMsgGivenOn().isEmpty()) {
                    query += " and msg_given_on=?";
                    selectionArgList.add(pFilterData.getMsgGivenOn());
                }
                if (pFilterData.getMsgIsHtml()!=null && !pFilterData.getMsgIsHtml().isEmpty()) {
                    query += " and msg_is_html=?";
                    selectionArgList.add(pFilterData.getMsgIsHtml());
                }
                if (pFilterData.getMsgIsRead()!=null && !pFilterData.getMsgIsRead().isEmpty()) {
                    query += " and msg_is_read=?";
                    selectionArgList.add(pFilterData.getMsgIsRead());
                }

                // Type "0" is treated as no type filter. A comma list becomes an OR group: "2,5"
                // appends " and ( msg_type =? or msg_type =? )" and binds "2" and "5" in that
                // order.
                if (pFilterData.getMsgType()!=null && !pFilterData.getMsgType().isEmpty() && !pFilterData.getMsgType().equals("0")) {
                    String lMsgType = pFilterData.getMsgType();
                    if (lMsgType.indexOf(",") == -1) {
                        query += " and msg_type =?";
                        selectionArgList.add(lMsgType);
                    } else {
                        String[] lMsgTypeArray = lMsgType.split(",");
                        String querySection = null;
                        for (int ii=0; ii<lMsgTypeArray.length; ii++){
                            String lStatament = "";
                            if (querySection==null){
                                lStatament=" msg_type =? ";
                                querySection = lStatament;
                            } else {
                                lStatament=" or msg_type =? ";
                                querySection += lStatament;
                            }
                            selectionArgList.add(lMsgTypeArray[ii]);
                        }
                        if (querySection != null) {
                            query += " and ( "+querySection+" )";
                        }
                    }

                }

                // Only an id above zero filters the query, so a filter object with id 0 matches
                // every id.
                if (pFilterData.getMsgID()>0) {
                    query += " and msg_id = '"+pFilterData.getMsgID()+"'";
                }
            }

            // Casting to INTEGER sorts ids by number, not by text, where "9" would come after
            // "10"; the largest id comes first, which deleteBroadcastNews relies on to keep the
            // newest rows.
            query += " ORDER BY cast(msg_id as INTEGER) desc";

            cursor = db.rawQuery(query, selectionArgList.toArray(new String[0]));
            while (cursor.moveToNext()) {
                BroadcastNews broadcastNews = new BroadcastNews();
                long msgID = cursor.getLong(cursor.getColumnIndexOrThrow("msg_id"));
                String msgType = cursor.getString(cursor.getColumnIndexOrThrow("msg_type"));
                if (getOnlyIDandType) {
                    broadcastNews.setMsgID(msgID);
                    broadcastNews.setMsgType(msgType);
                } else {
                    String msgTitle = cursor.getString(cursor.getColumnIndexOrThrow("msg_title"));
                    String givenBy = cursor.getString(cursor.getColumnIndexOrThrow("msg_given_by"));
                    String givenOn = cursor.getString(cursor.getColumnIndexOrThrow("msg_given_on"));
                    // msg_content is read only when it was selected; getColumnIndexOrThrow would
                    // throw for a column missing from the query.
                    String content = getContent ? cursor.getString(cursor.getColumnIndexOrThrow("msg_content")) : null;
                    String isHTML = cursor.getString(cursor.getColumnIndexOrThrow("msg_is_html"));
                    String isRead = cursor.getString(cursor.getColumnIndexOrThrow("msg_is_read"));
                    String msgExpDtMS = cursor.getString(cursor.getColumnIndexOrThrow("msg_exp_dt_ms"));
                    String msgReadTimeMilli = cursor.getString(cursor.getColumnIndexOrThrow("msg_read_time_milli"));

                    broadcastNews.setMsgID(msgID);
                    broadcastNews.setMsgTitle(msgTitle);
                    broadcastNews.setMsgContent(content);
                    broadcastNews.setMsgGivenBy(givenBy);
                    broadcastNews.setMsgGivenOn(givenOn);
                    broadcastNews.setMsgIsHtml(isHTML);
                    broadcastNews.setMsgIsRead(isRead);
                    broadcastNews.setMsgType(msgType);
                    // Every stored msg_exp_dt_ms must be numeric text, because parseLong throws
                    // NumberFormatException on null or non-numeric values.
                    broadcastNews.setMsgExpDtMs(Long.parseLong(msgExpDtMS));
                    broadcastNews.setMsgReadTimeMilli(msgReadTimeMilli);
                }
                broadcastNewsArrayList.add(broadcastNews);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();

        return broadcastNewsArrayList;
    }

    /**
     * Deletes the rows of the chosen types that fall beyond the newest maxNewsTokeep; -1 deletes
     * all of them. Example: keep 3 with ids 9, 7, 5, 3, 1 deletes 3 and 1. It returns the number
     * of rows deleted.
     */
    public int deleteBroadcastNews(int maxNewsTokeep, String pMsgType) {

        BroadcastNews filterBroadcastNews = new BroadcastNews();

        int totalDeleteCount = 0;
        boolean isSingleType = true;

        ArrayList<BroadcastNews> delBrdCastNewsList = null;

        if (pMsgType == null || pMsgType.isEmpty()) {
            // get all news
            delBrdCastNewsList = getAllBroadcastNews(true,null,true);
        } else {

            if (pMsgType.indexOf(",") > -1) {
                isSingleType=false;
            }

            if (isSingleType) {

                filterBroadcastNews.setMsgType(pMsgType);
                delBrdCastNewsList = getAllBroadcastNews(true,filterBroadcastNews,false);
            } else {

                // Wrapping both the list and each row type in commas matches whole entries only:
                // for list "2,15", a row of type "1" gives ",1,", which ",2,15," does not contain.
                String localMsgType = ","+pMsgType+",";

                ArrayList<BroadcastNews> allNewsList
                        = getAllBroadcastNews(true,null,false);
                delBrdCastNewsList = new ArrayList<BroadcastNews>();
                for (BroadcastNews broadcastNews : allNewsList) {
                    if (localMsgType.indexOf(","+broadcastNews.getMsgType()+",")>-1) {
                        delBrdCastNewsList.add(broadcastNews);
                    }
                }
            }
        }

        // delBrdCastNewsList follows getAllBroadcastNews's order of descending id, so the index
        // counts from the newest row.
        for (int ii=0; ii < delBrdCastNewsList.size(); ii++) {

            boolean doDelete = (maxNewsTokeep == -1) ? true : (ii >= maxNewsTokeep);

            if (doDelete) {

                BroadcastNews delBrdCastNews = delBrdCastNewsList.get(ii);

                long msgID = delBrdCastNews.getMsgID();

                String oldMsgContent = delBrdCastNews.getMsgContent();

                SQLiteDatabase db = getDBForWriting();

                final String tableName = "BrdcstNewsTbl";
                final String whereClause = " msg_id = ? ";
                final String[] whereArgs = new String[]{""+msgID};
                int status = db.delete(tableName, whereClause, whereArgs);

                totalDeleteCount+=status;

                // if there is an img file, then delete it from the store
                if (oldMsgContent!=null && oldMsgContent.indexOf("|File_Path=")>0
                        && oldMsgContent.indexOf("|File_Path=|") == -1) {
                    String imgPath = oldMsgContent.split("[|]")[2].replace("File_Path=", "");
                    GenericUtil.printForDebugging("Deleting News Img file from store, " + imgPath);
                    try {
                        File nFile = new File(imgPath);
                        // File.delete's boolean result is ignored and exceptions are only printed,
                        // so a missing file never stops the row deletion, which has already
                        // happened above.
                        nFile.delete();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }

        return totalDeleteCount;
    }

    /**
     * Reads the rows without their content, then deletes each one whose expiry time is at or
     * before now; a row expiring at exactly the current millisecond is deleted. A null or empty
     * type leaves the filter type unset, so the type filter does not apply.
     */
    public int deleteExpiredBroadcastNews(String pMsgType) {

        BroadcastNews filterBroadcastNews = new BroadcastNews();
        if (pMsgType != null && !pMsgType.isEmpty()) {
            filterBroadcastNews.setMsgType(pMsgType);
        }
        ArrayList<BroadcastNews> allBrdCastNewsList = getAllBroadcastNews(false,filterBroadcastNews,false);

        int totalDeleteCount = 0;

        long currTimeMS = System.currentTimeMillis();
        BroadcastNews delBrdCastNews = null;
        for (int ii=0; ii < allBrdCastNewsList.size(); ii++) {

            delBrdCastNews = allBrdCastNewsList.get(ii);

            long msgID = delBrdCastNews.getMsgID();

            if (currTimeMS >= delBrdCastNews.getMsgExpDtMs()) {
                SQLiteDatabase db = getDBForWriting();

                final String tableName = "BrdcstNewsTbl";
                final String whereClause = " msg_id = ? ";
                final String[] whereArgs = new String[]{""+msgID};
                int status = db.delete(tableName, whereClause, whereArgs);

                totalDeleteCount+=status;
            }
        }

        return totalDeleteCount;
    }

    /**
     * The shown flag is stored as text "1" or "0", the same form getBannerData compares against.
     * img_bits_path is not written here; updateBannerData sets it once the image is stored.
     */
    public long addBannerData (BannerData pBannerData) {

        long rowsAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        contentValues.put("img_name",pBannerData.getImgName());
        contentValues.put("img_id",pBannerData.getImgID());
        contentValues.put("img_title",pBannerData.getImgTitle());
        contentValues.put("img_order_number",pBannerData.getImgOrderNumber());
        String imgShown = "0";
        imgShown = pBannerData.isImgShown() ? "1" : "0";
        contentValues.put("img_is_shown",imgShown);
        contentValues.put("img_pub_dt_ms",pBannerData.getImgPubDtMs());
        contentValues.put("img_exp_dt_ms",pBannerData.getImgExpDtMs());

        final String table = "BannerDataTable";
        rowsAffected = db.insert(table, null, contentValues);

        return rowsAffected;
    }

    /**
     * Removes the stored image file first and the row second. Only an exception thrown during file
     * deletion prevents the row delete, and then the method returns 0; a false result from
     * File.delete does not.
     */
    public long deleteBannerData(BannerData pBannerData) {

        // delete the img, if there
        boolean delStatus = true;
        if (pBannerData.getImgBitsPath()!=null) {
            String localImgPath = pBannerData.getImgBitsPath();
            GenericUtil.printForDebugging("Deleting Banner file from store, " + localImgPath);
            try {
                File nFile = new File(localImgPath);
                nFile.delete();
            } catch (Throwable t) {
                t.printStackTrace();
                delStatus = false;
            }
        }
        long rowsDeleted = 0;
        if (!delStatus) {
            return rowsDeleted;
        }
        final String table = "BannerDataTable";
        final String whereClause = " img_name=? and img_id=? ";
        // Name and id together identify a banner, as in updateBannerData and in the "name|id" keys
        // built by getBannerData.
        final String[] whereArgs = new String[]{pBannerData.getImgName(),pBannerData.getImgID()};
        rowsDeleted = getDBForWriting().delete(table, whereClause, whereArgs);

        return rowsDeleted;
    }

    /**
     * With w4OrderOnly only img_order_number changes; otherwise the image path and shown flag
     * change and the order stays. String.valueOf turns a null name or id into the text "null",
     * which then matches no ordinary row.
     */
    public long updateBannerData (BannerData pBannerData, boolean w4OrderOnly) {

        long rowAffected = 0;

        SQLiteDatabase db = getDBForWriting();
        ContentValues contentValues = new ContentValues();
        if (w4OrderOnly) {
            contentValues.put("img_order_number",pBannerData.getImgOrderNumber());
        } else {
            contentValues.put("img_bits_path", pBannerData.getImgBitsPath());
            String imgShown = "0";
            imgShown = pBannerData.isImgShown() ? "1" : "0";
            contentValues.put("img_is_shown",imgShown);
        }

        final String table = "BannerDataTable";

        String whereClause  = " 1=1 ";

        whereClause += " and img_name=?";

        whereClause += " and img_id=?";
        String[] whereArgs = new String[]{String.valueOf(pBannerData.getImgName()),
                String.valueOf(pBannerData.getImgID())};
        rowAffected = db.update(table, contentValues, whereClause, whereArgs);

        return rowAffected;
    }

    /**
     * A stub name rebuilds the query from the base text with an img_name condition; a stub id is
     * then appended to whichever query is current, so both may apply. Results come in descending
     * img_order_number order.
     */
    public ArrayList<BannerData> getBannerData (BannerData pBannerDataStub, boolean getScalledImg) {

        ArrayList<BannerData> bannerDataList = new ArrayList<BannerData>();
        HashMap<String, BannerData> key_bannerData = new HashMap<String, BannerData>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDBForReading();
            String query = "select img_name, img_id, img_title, img_is_shown, " +
                "img_order_number, img_pub_dt_ms, img_exp_dt_ms, img_bits_path " +
                " from BannerDataTable where 1=1 ";
            ArrayList<String> selectionArgList = new ArrayList<>();

            if (pBannerDataStub != null) {
                String lImgName = pBannerDataStub.getImgName();
                if (lImgName != null) {
                    query = "select img_name, img_id, img_title, img_is_shown, " +
                            "img_order_number, img_pub_dt_ms, img_exp_dt_ms, img_bits_path " +
                            " from BannerDataTable where 1=1 " + " and img_name=?";
                    selectionArgList.add(lImgName);
                }

                String lImgID = pBannerDataStub.getImgID();
                if (lImgID != null) {
                    query +=  " and img_id=?";
                    selectionArgList.add(lImgID);
                }
            }

            query += " ORDER BY img_order_number DESC ";

            cursor = db.rawQuery(query, selectionArgList.toArray(new String[0]));
            while (cursor.moveToNext()) {
                String lImgName = cursor.getString(cursor.getColumnIndexOrThrow("img_name"));
                String lImgID = cursor.getString(cursor.getColumnIndexOrThrow("img_id"));
                String lImgTitle = cursor.getString(cursor.getColumnIndexOrThrow("img_title"));
                String lImgIsShown = cursor.getString(cursor.getColumnIndexOrThrow("img_is_shown"));
                String lImgBitsPath = cursor.getString(cursor.getColumnIndexOrThrow("img_bits_path"));
                int lImgOrderingNumber = cursor.getInt(cursor.getColumnIndexOrThrow("img_order_number"));

                long lImgPubDtMs = cursor.getLong(cursor.getColumnIndexOrThrow("img_pub_dt_ms"));
                long lImgExpDtMs = cursor.getLong(cursor.getColumnIndexOrThrow("img_exp_dt_ms"));

                BannerData bannerData = new BannerData();
                bannerData.setImgName(lImgName);
                bannerData.setImgID(lImgID);
                bannerData.setImgTitle(lImgTitle);
                // Only the exact text "1" counts as shown; any other value, including null, reads
                // as not shown.
                bannerData.setImgShown("1".equals(lImgIsShown) ? true : false);
                bannerData.setImgOrderNumber(lImgOrderingNumber);
                // An image counts as available whenever a path is stored; whether the file exists
                // on disk is not checked.
                bannerData.setImgBitsAvail(lImgBitsPath!=null);
                bannerData.setImgPubDtMs(lImgPubDtMs);
                bannerData.setImgExpDtMs(lImgExpDtMs);
                bannerData.setImgBitsPath(lImgBitsPath);

                bannerDataList.add(bannerData);
                key_bannerData.put(lImgName+"|"+lImgID, bannerData);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        cursor.close();

        return bannerDataList;
    }

    /**
     * A non-null data restricts the query to its id; otherwise every row is returned. Rows are
     * sorted by title and paged, e.g. pLimit 20 and pOffset 40 return the 41st to 60th rows. The
     * database handle is closed in finally along with the cursor.
     */
    public ArrayList<JaamkkolData> getJaamkkolDataList(JaamkkolData data, int pOffset, int pLimit) {

        ArrayList<JaamkkolData> dataList = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = getDBForReading();

            String query = data != null ? "select jaamkkol_id, date_txt, time_txt, sunrise, sunset, title, notes " +
                    " from JaamakkolDataTable  where 1 = 1 and jaamkkol_id="+data.getJaamkkol_id()
                    : "select jaamkkol_id, date_txt, time_txt, sunrise, sunset, title, notes " +
                    " from JaamakkolDataTable  where 1 = 1";

            query+= " ORDER BY title ASC ";

            // LIMIT comes before OFFSET and after ORDER BY, the order SQLite requires, so paging
            // applies to the sorted rows.
            query+= " LIMIT " + pLimit + " OFFSET " + pOffset;

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                int lJaamkkolId = cursor.getInt(cursor.getColumnIndexOrThrow("jaamkkol_id"));
                String lDateTxt = cursor.getString(cursor.getColumnIndexOrThrow("date_txt"));
                String lTimeTxt = cursor.getString(cursor.getColumnIndexOrThrow("time_txt"));
                String lSunrise = cursor.getString(cursor.getColumnIndexOrThrow("sunrise"));
                String lSunset = cursor.getString(cursor.getColumnIndexOrThrow("sunset"));
                String lTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String lNotes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));

                JaamkkolData lData = new JaamkkolData();
                lData.setJaamkkol_id(lJaamkkolId);
                lData.setDate_txt(lDateTxt);
                lData.setTime_txt(lTimeTxt);
                lData.setSunrise(lSunrise);
                lData.setSunset(lSunset);
                lData.setTitle(lTitle);
                lData.setNotes(lNotes);

                dataList.add(lData);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return dataList;
    }

    /**
     * count(*) yields one row, so the loop assigns once; 0 is returned if no row is read.
     */
    public int getTotalCountOfJaamakkolData() {

        Cursor cursor = null;
        SQLiteDatabase db = null;
        int lTotalRecordCount = 0;
        try {
            db = getDBForReading();

            String query = "select count(*) data_count from JaamakkolDataTable ";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                lTotalRecordCount = cursor.getInt(cursor.getColumnIndexOrThrow("data_count"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return lTotalRecordCount;
    }

    /**
     * Returns -1000 when another row has the same title ignoring case, the new jaamkkol_id on
     * success, and -1 if the insert fails. The new id is one past the current maximum, e.g. max 7
     * gives 8.
     */
    public int addJaamakkolData(JaamkkolData dataObj) {


        Cursor cursor = null;
        SQLiteDatabase db = null;
        int lDataCountForTheTitle = 0;
        try {
            db = getDBForReading();

            String query = "select count(*) data_count from JaamakkolDataTable " +

                    " where upper(title)=? ";

            // Both sides are upper-cased, so "Abc" and "ABC" count as the same title.
            cursor = db.rawQuery(query, new String[]{dataObj.getTitle().toUpperCase()});

            while (cursor.moveToNext()) {
                lDataCountForTheTitle = cursor.getInt(cursor.getColumnIndexOrThrow("data_count"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        if (lDataCountForTheTitle > 0) {
            return -1000;
        }

        int lLastJaamakkolDataId = 0;

        try {
            db = getDBForReading();

            String query = "select max(jaamkkol_id) curr_max_id from JaamakkolDataTable ";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                lLastJaamakkolDataId = cursor.getInt(cursor.getColumnIndexOrThrow("curr_max_id"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        GenericUtil.printForDebugging("lastJaamakkolDataId="+lLastJaamakkolDataId);

        long rowId = 0;

        try {
            db = getDBForWriting();
            ContentValues lContentValues = new ContentValues();

            // The pre-increment also updates lLastJaamakkolDataId, which is the value returned
            // below on success.
            int lCurrArrayId = ++lLastJaamakkolDataId;

            lContentValues.put("jaamkkol_id", lCurrArrayId);
            lContentValues.put("date_txt", dataObj.getDate_txt());
            lContentValues.put("time_txt", dataObj.getTime_txt());
            lContentValues.put("sunrise", dataObj.getSunrise());
            lContentValues.put("sunset", dataObj.getSunset());
            lContentValues.put("title", dataObj.getTitle());
            lContentValues.put("notes", dataObj.getNotes());

            final String lTable = "JaamakkolDataTable";
            rowId += db.insert(lTable, null, lContentValues);
            GenericUtil.printForDebugging("Add Jaamakkol Data: inserting into JaamakkolDataTable");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is treated as
        // success.
        int retStatus = rowId > 0 ? lLastJaamakkolDataId : -1;

        return retStatus;
    }

    /**
     * Returns -1000 when another row with a different id already uses this title ignoring case;
     * otherwise updates the row with this id and returns the number of rows changed.
     */
    public int saveJaamakkolData(JaamkkolData dataObj) {

        Cursor cursor = null;
        SQLiteDatabase db = null;
        int lDataCountForTheTitle = 0;
        try {
            db = getDBForReading();

            String query = "select count(*) notes_count from JaamakkolDataTable " +

                    " where upper(title)=? " +

                    " and jaamkkol_id !="+dataObj.getJaamkkol_id();

            cursor = db.rawQuery(query, new String[]{dataObj.getTitle().toUpperCase()});

            while (cursor.moveToNext()) {
                lDataCountForTheTitle = cursor.getInt(cursor.getColumnIndexOrThrow("notes_count"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        if (lDataCountForTheTitle > 0) {
            return -1000;
        }

        int rowAffected = 0;

        try {
            db = getDBForWriting();
            ContentValues contentValues = new ContentValues();
            contentValues.put("date_txt",dataObj.getDate_txt());
            contentValues.put("time_txt",dataObj.getTime_txt());
            contentValues.put("sunrise",dataObj.getSunrise());
            contentValues.put("sunset",dataObj.getSunset());
            contentValues.put("title",dataObj.getTitle());
            contentValues.put("notes",dataObj.getNotes());

            final String table = "JaamakkolDataTable";
            String whereClause  = " 1=1 ";
            whereClause += " and jaamkkol_id="+dataObj.getJaamkkol_id();
            rowAffected = db.update(table, contentValues, whereClause, null);
            GenericUtil.printForDebugging("JaamakkolDataTable: updated");
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return rowAffected;
    }

    /**
     * Deletes by jaamkkol_id alone and returns the number of rows removed, 0 when no row has that
     * id.
     */
    public int deleteJaamkkolData(JaamkkolData dataObj) {

        int rowsDeleted = 0;

        SQLiteDatabase db = null;

        try {
            db = getDBForWriting();
            final String table = "JaamakkolDataTable";
            final String whereClause = " jaamkkol_id=? ";
            final String[] whereArgs = new String[]{dataObj.getJaamkkol_id() + ""};

            rowsDeleted = db.delete(table, whereClause, whereArgs);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return rowsDeleted;
    }
}
