/*
 * Keeps a local SQLite list of searched places, with each row holding a place name and a date,
 * both stored as text in one two-column table. The write methods open a writable database and
 * close it when done. The read method hands back a cursor and leaves closing it to the caller.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatesDatabase extends SQLiteOpenHelper{
		private static final String dbName = "GoRider";

		private String TBName= "SearchedPlaces";

		private String place_name= "PlaceName";
		private String date="SearchedDate";

		public DatesDatabase(Context context) {
			// The helper is given version 22; onCreate runs only when the database file does not
			// exist yet.
			super(context, dbName, null,22);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE "+ TBName+ " ("+place_name+" text, "+date+" text );");

		}

		public void deleteDatabse() {
			SQLiteDatabase db = this.getWritableDatabase();

			
			// A null where-clause removes every row but keeps the table, so later inserts still
			// work.
			db.delete(TBName, null, null);
			
		
			System.out.println("Database table succesfully deleted");
			db.close();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
		

		public void inserPlace(String place_name_s,String date_s) {
			SQLiteDatabase database = getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put(place_name, place_name_s);
			cv.put(date, date_s);
			
			database.insert(TBName, null, cv);
			database.close();
		}

		public Cursor getMyItems() {
			SQLiteDatabase db = this.getReadableDatabase();
			
			// The caller owns this cursor and must close it; rows come back with no ORDER BY, both
			// columns as stored.
			Cursor cur=db.rawQuery("SELECT * FROM "+TBName, null);

			return cur;
		}

		

	

		public void deleteItems(String place_name_s,String date_s, String yeearr) {
			SQLiteDatabase db = this.getWritableDatabase();
			// The name and date go in as bound arguments, and every row whose two values both
			// equal them is removed, duplicates included.
			db.delete(TBName, ""+place_name+"=? AND "+date+"=?", new String[] { place_name_s, date_s });
			db.close();
			
		}
}
