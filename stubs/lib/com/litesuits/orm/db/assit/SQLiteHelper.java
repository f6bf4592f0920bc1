/* Stand-in for LiteOrm's SQLiteHelper: only the listener type that DataBaseConfig holds. */
package com.litesuits.orm.db.assit;

import android.database.sqlite.SQLiteDatabase;

public class SQLiteHelper {
    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
