// Stands in for LitePal 1.x (org.litepal.LitePalApplication): holds the context and the database.
package org.litepal;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePalApplication extends Application {

    /** File of the database in the app's database directory. */
    public static final String DATABASE_NAME = "litepal.db";
    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /** Sets the context the database lives in; a database opened for an earlier one is closed. */
    public static synchronized void initialize(Context prmContext) {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = prmContext;
    }

    /** Opens the database on first use. Tables are made per model class by DataSupport. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
