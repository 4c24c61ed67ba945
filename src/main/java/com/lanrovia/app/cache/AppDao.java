/*
 * Caches app records in the app table and links them to categories through app_to_category, using
 * AppCategoryDao on the same database to create missing category rows. Each reader runs one query
 * for the app rows and then, per app, a second join query that fills the app's category array with
 * id, name and description only. save replaces the whole app row and adds category links, while
 * update rewrites the columns of an existing row without touching links.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppCategoryResponse;
import com.lanrovia.app.server.response.AppResponse;

import java.util.ArrayList;
import java.util.List;

public class AppDao {

    private SQLiteDatabase database;
    /**
     * Shares this DAO's database handle, so category inserts made during save run on the same
     * connection as the app writes.
     */
    private AppCategoryDao categoryDao;

    public AppDao(SQLiteDatabase database ) {
        this.database = database;
        categoryDao = new AppCategoryDao( database );
    }

    /**
     * Writes every column with replace, so a row clashing on a unique key is deleted and inserted
     * afresh rather than merged.
     */
    public void save( AppResponse app ) {
        ContentValues values;
        values = new ContentValues();
        values.put("app_id", app.getAppId() );
        values.put("app_nm", app.getAppName() );
        values.put("downloads", app.getDownloads() );
        values.put("apk_file", app.getApkFile() );
        values.put("pckg_nm", app.getPackageName() );
        values.put("version_cd", app.getVersionCode() );
        values.put("version_nm", app.getVersionName() );
        values.put("change_log", app.getChangeLog() );
        values.put("develop_dt", app.getDevelopDate() );
        values.put("developer", app.getDeveloper() );
        values.put("description", app.getDescription() );
        values.put("os_requirement", app.getOsRequirement() );
        values.put("size", app.getSize() );
        // The boolean flags are stored by SQLite as 1 or 0, and the readers below get them back
        // with getInt.
        values.put( "is_downloaded", app.isDownloaded() );
        values.put( "is_installed", app.isInstalled() );
        values.put( "installed_version", app.getInstalledVersion() );
        values.put( "downloaded_path", app.getDownloadedPath() );
        values.put( "credit_rule1", app.getCreditRule1() );
        values.put( "credit_rule2", app.getCreditRule2() );
        values.put( "credit_rule3", app.getCreditRule3() );
        values.put( "like_cnt", app.getLikeCount() );

        // replace returns the new row id, or -1 on failure, so category links are written only
        // when the app row was stored with a positive row id.
        if ( database.replace("app", null, values ) > 0 ) {
            // Links are only added or replaced; links written by earlier saves for categories no
            // longer in the array stay in the table.
            for ( AppCategoryResponse category : app.getCategories() ) {
                // The category row is ensured before the link row that refers to it is written.
                categoryDao.insertIfAbsent( category );

                values = new ContentValues();
                values.put("category_id", category.getAppCategoryId() );
                values.put("app_id", app.getAppId() );
                database.replace("app_to_category", null, values );
            }
        }
    }

    /**
     * Builds one AppResponse per app row, then runs a separate category query for each, so n apps
     * cost n + 1 queries.
     */
    public List<AppResponse> getAll() {
        AppResponse app;
        AppCategoryResponse category;
        List<AppCategoryResponse> categories;
        String sql;
        Cursor cursor;
        Cursor catCursor;
        // Created before the query, so the method returns an empty list rather than null when
        // there is no cursor or no rows.
        List<AppResponse> apps = new ArrayList<>();

        sql = " SELECT * FROM app";
        cursor = database.rawQuery( sql, null );
        if ( null != cursor ) {
            while ( cursor.moveToNext() ) {
                app = new AppResponse();
                app.setAppId( cursor.getInt( cursor.getColumnIndex("app_id") ) );
                app.setAppName( cursor.getString( cursor.getColumnIndex("app_nm") ) );
                app.setDownloads( cursor.getInt(cursor.getColumnIndex("downloads") ) );
                app.setApkFile( cursor.getString( cursor.getColumnIndex("apk_file") ) );
                app.setPackageName( cursor.getString( cursor.getColumnIndex("pckg_nm") ) );
                app.setVersionCode( cursor.getString( cursor.getColumnIndex("version_cd") ) );
                app.setVersionName( cursor.getString( cursor.getColumnIndex("version_nm") ) );
                app.setChangeLog( cursor.getString( cursor.getColumnIndex("change_log") ) );
                app.setDevelopDate( cursor.getString( cursor.getColumnIndex("develop_dt") ) );
                app.setDeveloper( cursor.getString( cursor.getColumnIndex("developer") ) );
                app.setDescription( cursor.getString( cursor.getColumnIndex("description") ) );
                app.setOsRequirement( cursor.getString( cursor.getColumnIndex("os_requirement") ) );
                app.setSize(cursor.getInt( cursor.getColumnIndex("size") ) );
                // Status flags come back as ints, 1 or 0 for values written by save or update.
                app.setInstalled(cursor.getInt( cursor.getColumnIndex("is_installed") ) );
                app.setInstalledVersion( cursor.getString( cursor.getColumnIndex("installed_version") ) );
                app.setDownloaded( cursor.getInt( cursor.getColumnIndex("is_downloaded") ) );
                app.setDownloadedPath( cursor.getString( cursor.getColumnIndex("downloaded_path") ) );
                app.setCreditRule1(cursor.getInt( cursor.getColumnIndex( "credit_rule1" ) ) );
                app.setCreditRule2(cursor.getInt( cursor.getColumnIndex( "credit_rule2" ) ) );
                app.setCreditRule3(cursor.getInt( cursor.getColumnIndex( "credit_rule3" ) ) );
                app.setLikeCount(cursor.getInt( cursor.getColumnIndex( "like_cnt" ) ) );

                // The app id is an int appended into the SQL text. The join keeps only categories
                // that have a link row for this app and a matching app_category row, so a link
                // whose category row is missing is dropped.
                sql = "" +
                        " SELECT app_category.category_id, category_nm, description " +
                        " FROM app_category, app_to_category " +
                        " WHERE app_category.category_id=app_to_category.category_id " +
                        " AND app_to_category.app_id=" + app.getAppId();
                catCursor = database.rawQuery( sql, null );
                // A fresh list per app means an app with no links ends up with an empty array, not
                // null.
                categories = new ArrayList<>();

                if ( null != catCursor ) {
                    while ( catCursor.moveToNext() ) {
                        // Only id, name and description are copied into each category; thumbnail
                        // and display order stay at their defaults.
                        category = new AppCategoryResponse();
                        category.setAppCategoryId(catCursor.getInt( catCursor.getColumnIndex("category_id")));
                        category.setCategoryName(catCursor.getString( catCursor.getColumnIndex("category_nm")));
                        category.setDescription(catCursor.getString( catCursor.getColumnIndex("description")));
                        categories.add( category );
                    }
                    // The inner cursor is closed within each pass, so at most two cursors are open
                    // at once.
                    catCursor.close();

                }

                // toArray fills the presized array, so its length equals the number of linked
                // categories found.
                app.setCategories( categories.toArray(new AppCategoryResponse[categories.size()]) );

                apps.add( app );
            }
            cursor.close();
        }
        return apps;
    }

    /**
     * Returns apps that have an installed_version and an app_id of 0 or more. For each package it
     * keeps only the rows whose version_nm equals the highest version_nm stored for that package.
     */
    public List<AppResponse> getInstalledLatest() {
        AppResponse app;
        AppCategoryResponse category;
        List<AppCategoryResponse> categories;
        String sql;
        Cursor cursor;
        Cursor catCursor;
        List<AppResponse> apps = new ArrayList<>();

        // a1 and a2 alias the same table so the subquery can scan every row sharing a1's package,
        // installed or not. With rows 1.0 (installed) and 2.0 (not installed) for one package, the
        // maximum is 2.0; that row fails the IS NOT NULL test, so the package yields no row. Two
        // rows tying at the maximum are both returned.
        sql = " SELECT * FROM app a1 " +
                " WHERE installed_version IS NOT NULL " +
                " AND a1.app_id >= 0 " +
                " AND a1.version_nm= (SELECT max(version_nm) FROM app a2 WHERE a2.pckg_nm=a1.pckg_nm);";

        cursor = database.rawQuery( sql, null );
        if ( null != cursor ) {
            // Row mapping here matches getAll column for column. A column added to the table has
            // to be added to save, update and all four readers to round-trip.
            while ( cursor.moveToNext() ) {
                app = new AppResponse();
                app.setAppId( cursor.getInt( cursor.getColumnIndex("app_id") ) );
                app.setAppName( cursor.getString( cursor.getColumnIndex("app_nm") ) );
                app.setDownloads( cursor.getInt(cursor.getColumnIndex("downloads") ) );
                app.setApkFile( cursor.getString( cursor.getColumnIndex("apk_file") ) );
                app.setPackageName( cursor.getString( cursor.getColumnIndex("pckg_nm") ) );
                app.setVersionCode( cursor.getString( cursor.getColumnIndex("version_cd") ) );
                app.setVersionName( cursor.getString( cursor.getColumnIndex("version_nm") ) );
                app.setChangeLog( cursor.getString( cursor.getColumnIndex("change_log") ) );
                app.setDevelopDate( cursor.getString( cursor.getColumnIndex("develop_dt") ) );
                app.setDeveloper( cursor.getString( cursor.getColumnIndex("developer") ) );
                app.setDescription( cursor.getString( cursor.getColumnIndex("description") ) );
                app.setOsRequirement( cursor.getString( cursor.getColumnIndex("os_requirement") ) );
                app.setSize(cursor.getInt( cursor.getColumnIndex("size") ) );
                app.setInstalled(cursor.getInt( cursor.getColumnIndex("is_installed") ) );
                app.setInstalledVersion( cursor.getString( cursor.getColumnIndex("installed_version") ) );
                app.setDownloaded( cursor.getInt( cursor.getColumnIndex("is_downloaded") ) );
                app.setDownloadedPath( cursor.getString( cursor.getColumnIndex("downloaded_path") ) );
                app.setCreditRule1(cursor.getInt( cursor.getColumnIndex( "credit_rule1" ) ) );
                app.setCreditRule2(cursor.getInt( cursor.getColumnIndex( "credit_rule2" ) ) );
                app.setCreditRule3(cursor.getInt( cursor.getColumnIndex( "credit_rule3" ) ) );
                app.setLikeCount(cursor.getInt( cursor.getColumnIndex( "like_cnt" ) ) );

                sql = "" +
                        " SELECT app_category.category_id, category_nm, description " +
                        " FROM app_category, app_to_category " +
                        " WHERE app_category.category_id=app_to_category.category_id " +
                        " AND app_to_category.app_id=" + app.getAppId();
                // Same per-app category join as in getAll, so the same rules on missing links and
                // copied fields apply.
                catCursor = database.rawQuery( sql, null );
                categories = new ArrayList<>();

                if ( null != catCursor ) {
                    while ( catCursor.moveToNext() ) {
                        category = new AppCategoryResponse();
                        category.setAppCategoryId(catCursor.getInt( catCursor.getColumnIndex("category_id")));
                        category.setCategoryName(catCursor.getString( catCursor.getColumnIndex("category_nm")));
                        category.setDescription(catCursor.getString( catCursor.getColumnIndex("description")));
                        categories.add( category );
                    }
                    catCursor.close();

                }

                app.setCategories( categories.toArray(new AppCategoryResponse[categories.size()]) );

                apps.add( app );
            }
            cursor.close();
        }
        return apps;
    }

    /**
     * Looks up rows by the bound app id and returns null when none matches. Categories are loaded
     * only when a row was found.
     */
    public AppResponse getById( int appId ) {
        AppResponse app = null;
        AppCategoryResponse category;
        Cursor cursor;
        Cursor catCursor;
        List<AppCategoryResponse> categories;

        cursor = database.query("app", null, "app_id=?", new String[]{ String.valueOf(  appId ) }, null, null, null );
        if ( null != cursor ) {
            // Only the first matching row is read; with no match app stays null and the cursor is
            // still closed below.
            if ( cursor.moveToFirst() ) {
                app = new AppResponse();
                app.setAppId( cursor.getInt( cursor.getColumnIndex("app_id") ) );
                app.setAppName( cursor.getString( cursor.getColumnIndex("app_nm") ) );
                app.setDownloads( cursor.getInt(cursor.getColumnIndex("downloads") ) );
                app.setApkFile( cursor.getString( cursor.getColumnIndex("apk_file") ) );
                app.setPackageName( cursor.getString( cursor.getColumnIndex("pckg_nm") ) );
                app.setVersionCode( cursor.getString( cursor.getColumnIndex("version_cd") ) );
                app.setVersionName( cursor.getString( cursor.getColumnIndex("version_nm") ) );
                app.setChangeLog( cursor.getString( cursor.getColumnIndex("change_log") ) );
                app.setDevelopDate( cursor.getString( cursor.getColumnIndex("develop_dt") ) );
                app.setDeveloper( cursor.getString( cursor.getColumnIndex("developer") ) );
                app.setDescription( cursor.getString( cursor.getColumnIndex("description") ) );
                app.setOsRequirement( cursor.getString( cursor.getColumnIndex("os_requirement") ) );
                app.setSize(cursor.getInt( cursor.getColumnIndex("size") ) );
                app.setInstalled(cursor.getInt( cursor.getColumnIndex("is_installed") ) );
                app.setInstalledVersion( cursor.getString( cursor.getColumnIndex("installed_version") ) );
                app.setDownloaded( cursor.getInt( cursor.getColumnIndex("is_downloaded") ) );
                app.setDownloadedPath( cursor.getString( cursor.getColumnIndex("downloaded_path") ) );
                app.setCreditRule1(cursor.getInt( cursor.getColumnIndex( "credit_rule1" ) ) );
                app.setCreditRule2(cursor.getInt( cursor.getColumnIndex( "credit_rule2" ) ) );
                app.setCreditRule3(cursor.getInt( cursor.getColumnIndex( "credit_rule3" ) ) );
                app.setLikeCount(cursor.getInt( cursor.getColumnIndex( "like_cnt" ) ) );

                StringBuilder sql = new StringBuilder();
                sql.append( " SELECT app_category.category_id, category_nm, description " );
                sql.append( " FROM app_category, app_to_category " );
                sql.append( " WHERE app_category.category_id=app_to_category.category_id " );
                sql.append( " AND app_to_category.app_id=" ).append( app.getAppId() );
                // Runs only inside the found branch, so looking up a missing app costs a single
                // query.
                catCursor = database.rawQuery( sql.toString(), null );
                categories = new ArrayList<>();
                if ( null != catCursor ) {
                    while ( catCursor.moveToNext() ) {
                        category = new AppCategoryResponse();
                        category.setAppCategoryId(catCursor.getInt( catCursor.getColumnIndex("category_id")));
                        category.setCategoryName(catCursor.getString( catCursor.getColumnIndex("category_nm")));
                        category.setDescription(catCursor.getString( catCursor.getColumnIndex("description")));
                        categories.add( category );
                    }
                    catCursor.close();

                }
                app.setCategories( categories.toArray(new AppCategoryResponse[categories.size()]) );
            }
            cursor.close();
        }
        return app;
    }

    /**
     * Picks one row for the package name by ordering on version_nm ascending and taking the first.
     * With versions 1.0 and 2.0 stored, it returns the 1.0 row.
     */
    public AppResponse getByPackageName( String packageName ) {
        AppResponse app = null;
        AppCategoryResponse category;
        Cursor cursor;
        Cursor catCursor;
        List<AppCategoryResponse> categories;

        String sql = "SELECT * FROM app WHERE pckg_nm=? " +
                " ORDER BY version_nm LIMIT 1";
        // String.valueOf turns a null package name into the text "null", which is then bound as an
        // ordinary string value.
        cursor = database.rawQuery( sql, new String[]{ String.valueOf( packageName ) } );
        if ( null != cursor ) {
            if ( cursor.moveToFirst() ) {
                app = new AppResponse();
                app.setAppId( cursor.getInt( cursor.getColumnIndex("app_id") ) );
                app.setAppName( cursor.getString( cursor.getColumnIndex("app_nm") ) );
                app.setDownloads( cursor.getInt(cursor.getColumnIndex("downloads") ) );
                app.setApkFile( cursor.getString( cursor.getColumnIndex("apk_file") ) );
                app.setPackageName( cursor.getString( cursor.getColumnIndex("pckg_nm") ) );
                app.setVersionCode( cursor.getString( cursor.getColumnIndex("version_cd") ) );
                app.setVersionName( cursor.getString( cursor.getColumnIndex("version_nm") ) );
                app.setChangeLog( cursor.getString( cursor.getColumnIndex("change_log") ) );
                app.setDevelopDate( cursor.getString( cursor.getColumnIndex("develop_dt") ) );
                app.setDeveloper( cursor.getString( cursor.getColumnIndex("developer") ) );
                app.setDescription( cursor.getString( cursor.getColumnIndex("description") ) );
                app.setOsRequirement( cursor.getString( cursor.getColumnIndex("os_requirement") ) );
                app.setSize(cursor.getInt( cursor.getColumnIndex("size") ) );
                app.setInstalled(cursor.getInt( cursor.getColumnIndex("is_installed") ) );
                app.setInstalledVersion( cursor.getString( cursor.getColumnIndex("installed_version") ) );
                app.setDownloaded( cursor.getInt( cursor.getColumnIndex("is_downloaded") ) );
                app.setDownloadedPath( cursor.getString( cursor.getColumnIndex("downloaded_path") ) );
                app.setCreditRule1(cursor.getInt( cursor.getColumnIndex( "credit_rule1" ) ) );
                app.setCreditRule2(cursor.getInt( cursor.getColumnIndex( "credit_rule2" ) ) );
                app.setCreditRule3(cursor.getInt( cursor.getColumnIndex( "credit_rule3" ) ) );
                app.setLikeCount(cursor.getInt( cursor.getColumnIndex( "like_cnt" ) ) );

                // Reuses sql now that the package query has run; the join is keyed on the found
                // row's app id, not on the package name.
                sql = "" +
                        " SELECT app_category.category_id, category_nm, description " +
                        " FROM app_category, app_to_category " +
                        " WHERE app_category.category_id=app_to_category.category_id " +
                        " AND app_to_category.app_id=" + app.getAppId();
                catCursor = database.rawQuery( sql, null );
                categories = new ArrayList<>();
                if ( null != catCursor ) {
                    while ( catCursor.moveToNext() ) {
                        category = new AppCategoryResponse();
                        category.setAppCategoryId(catCursor.getInt( catCursor.getColumnIndex("category_id")));
                        category.setCategoryName(catCursor.getString( catCursor.getColumnIndex("category_nm")));
                        category.setDescription(catCursor.getString( catCursor.getColumnIndex("description")));
                        categories.add( category );
                    }
                    catCursor.close();

                }

                app.setCategories( categories.toArray(new AppCategoryResponse[categories.size()]) );
            }


            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return app;
    }

    /**
     * Rewrites all columns of the row whose app_id matches. If no row has that id, nothing is
     * written; category links are never changed here.
     */
    public void update( AppResponse app ) {
        ContentValues values;
        values = new ContentValues();
        values.put("app_id", app.getAppId() );
        values.put("app_nm", app.getAppName() );
        values.put("downloads", app.getDownloads() );
        values.put("apk_file", app.getApkFile() );
        values.put("pckg_nm", app.getPackageName() );
        values.put("version_cd", app.getVersionCode() );
        values.put("version_nm", app.getVersionName() );
        values.put("change_log", app.getChangeLog() );
        values.put("develop_dt", app.getDevelopDate() );
        values.put("developer", app.getDeveloper() );
        values.put("description", app.getDescription() );
        values.put("os_requirement", app.getOsRequirement() );
        values.put("size", app.getSize() );
        values.put( "is_downloaded", app.isDownloaded() );
        values.put( "is_installed", app.isInstalled() );
        values.put( "installed_version", app.getInstalledVersion() );
        values.put( "downloaded_path", app.getDownloadedPath() );
        values.put( "credit_rule1", app.getCreditRule1() );
        values.put( "credit_rule2", app.getCreditRule2() );
        values.put( "credit_rule3", app.getCreditRule3() );
        values.put( "like_cnt", app.getLikeCount() );

        // The id is passed both as a column value and as the bound WHERE argument, so the row
        // keeps the same id.
        database.update("app", values, "app_id=?", new String[]{ String.valueOf( app.getAppId() ) } );
    }
}
