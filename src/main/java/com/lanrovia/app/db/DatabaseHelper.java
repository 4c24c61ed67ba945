/*
 * Opens the app's SQLite file through SQLiteOpenHelper and creates its tables by calling each
 * schema class's create method in a fixed sequence. The platform calls onCreate the first time the
 * file is opened, and onUpgrade when the stored version is lower than DB_VERSION. Here the upgrade
 * path just logs and reruns the create sequence on the existing database.
 */
package com.lanrovia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrovia.app.db.schema.AdsLogSchema;
import com.lanrovia.app.db.schema.AppCategorySchema;
import com.lanrovia.app.db.schema.AppInPackageSchema;
import com.lanrovia.app.db.schema.AppLogSchema;
import com.lanrovia.app.db.schema.AppSchema;
import com.lanrovia.app.db.schema.AppScreenshotSchema;
import com.lanrovia.app.db.schema.AppToCategorySchema;
import com.lanrovia.app.db.schema.AppToSpecialSchema;
import com.lanrovia.app.db.schema.ComplaintReplySchema;
import com.lanrovia.app.db.schema.DefaultSearchSchema;
import com.lanrovia.app.db.schema.DiscoverSchema;
import com.lanrovia.app.db.schema.FaqSchema;
import com.lanrovia.app.db.schema.MarketAppSchema;
import com.lanrovia.app.db.schema.MarketRecommendSchema;
import com.lanrovia.app.db.schema.NotificationSchema;
import com.lanrovia.app.db.schema.OfficeAdsSchema;
import com.lanrovia.app.db.schema.PackageLogDetailSchema;
import com.lanrovia.app.db.schema.PackageLogSchema;
import com.lanrovia.app.db.schema.PackageSchema;
import com.lanrovia.app.db.schema.RankSchema;
import com.lanrovia.app.db.schema.RingtoneLogSchema;
import com.lanrovia.app.db.schema.RingtoneSchema;
import com.lanrovia.app.db.schema.SpecialSchema;
import com.lanrovia.app.db.schema.TodayRecommendSchema;
import com.lanrovia.app.db.schema.TrendSchema;
import com.lanrovia.app.db.schema.UserRoleSchema;
import com.lanrovia.app.db.schema.UserSchema;
import com.lanrovia.app.log.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lanrovia.db";
    /**
     * Raising this number sends the next open of an older file through onUpgrade.
     */
    private static final int DB_VERSION = 29;
    private static final String TAG = "DatabaseHelper";

    public DatabaseHelper( Context context ) {
        // The null factory selects the platform's default cursors, and DB_NAME is the file name
        // inside the app's databases directory.
        super( context, DB_NAME, null, DB_VERSION );
    }

    @Override
    public void onCreate( SQLiteDatabase db ) {
        // All create calls share one try block, so an exception in any of them skips every later
        // create and is only logged. The open still completes as if creation had succeeded.
        try {
            UserSchema.create( db );
            UserRoleSchema.create( db );
            NotificationSchema.create( db );
            ComplaintReplySchema.create( db );
            FaqSchema.create( db );

            AppSchema.create( db );
            AppLogSchema.create( db );
            AppScreenshotSchema.create( db );
            MarketAppSchema.create( db );
            AppToCategorySchema.create( db );
            AppCategorySchema.create( db );
            AppToSpecialSchema.create( db );
            SpecialSchema.create( db );
            MarketRecommendSchema.create( db );
            RankSchema.create( db );
            TodayRecommendSchema.create( db );
            DiscoverSchema.create( db );
            PackageSchema.create( db );
            PackageLogSchema.create( db );
            PackageLogDetailSchema.create( db );
            AppInPackageSchema.create( db );
            OfficeAdsSchema.create( db );
            RingtoneSchema.create( db );
            DefaultSearchSchema.create( db );
            AdsLogSchema.create( db );
            RingtoneLogSchema.create( db );

            TrendSchema.create( db );
            
        } catch (Exception ex) {
            Logger.error( TAG, ex );
        }
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
        try {
            Logger.info( "DatabaseHelper onUpgrade",
                    "Upgrading database from version " + oldVersion + " to "
                            + newVersion + ", which will destroy all old data" );
            // No tables are dropped before rerunning onCreate, so the create calls run against
            // tables that already exist from the older version.
            onCreate( db );
        } catch (Exception ex) {
            // onCreate catches its own exceptions, so this handler only sees ones thrown by the
            // logging calls.
            Logger.error( TAG, ex );
        }
    }
}
