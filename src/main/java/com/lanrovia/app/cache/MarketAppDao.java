/*
 * Keeps the market app listing: saveAll stores each app's details through AppDao and its display
 * position in market_app, deleteByCategory drops listing entries linked to a category, and
 * getByCategory pages through one category's listing. Category links come from app_to_category and
 * category details from app_category. Each app returned gets a second query that loads all of its
 * categories.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppCategoryResponse;
import com.lanrovia.app.server.response.AppResponse;

import java.util.ArrayList;
import java.util.List;

public class MarketAppDao {
    private SQLiteDatabase database;
    private AppDao appDao;

    public MarketAppDao(SQLiteDatabase database){
        this.database = database;
        this.appDao = new AppDao(database);
    }

    public void saveAll(AppResponse[] apps) {
        for(AppResponse app : apps) {
            // The app details are saved before the listing row, since market_app itself holds only
            // the app id and its order.
            this.appDao.save(app);

            ContentValues values = new ContentValues();
            values.put("app_id", app.getAppId());
            values.put("app_order", app.getAppOrder());
            // replace overwrites a conflicting row instead of failing, so when app_id is a unique
            // key of market_app, saving an app again just updates its order.
            this.database.replace("market_app", null, values);
        }
    }

    public void deleteByCategory(int categoryId){
        String sql;

        // removes the market apps that belong to the given category
        sql  = "DELETE FROM market_app";
        // Only market_app rows are removed; an app linked to this category loses its listing entry
        // even if it is linked to other categories too, and the app and link tables stay
        // untouched.
        sql += " WHERE ";
        sql += " EXISTS(";
        sql += " SELECT 1 FROM app_to_category ";
        sql += " WHERE app_to_category.app_id=market_app.app_id";
        sql += " AND app_to_category.category_id="+categoryId+"";
        sql += ");";

        this.database.execSQL(sql);
    }

    public List<AppResponse> getByCategory(int skip, int take, int appCategoryId){
        List<AppResponse> list = new ArrayList<>();

        String sql;
        sql  = " SELECT ";
        sql += " *";
        sql += " FROM market_app ";
        sql += " JOIN app ON app.app_id=market_app.app_id ";
        // This join keeps only apps linked to the requested category; app_id exists in all three
        // tables, but the join conditions make the copies equal, so reading app_id by name gives
        // the same value whichever copy is found.
        sql += " JOIN app_to_category ON app_to_category.app_id=app.app_id";
        sql += " WHERE category_id="+appCategoryId;
        sql += " ORDER BY app_order";
        // Rows are sorted by app_order ascending, then skip rows are passed over and up to take
        // returned; skip 10 and take 10 give positions 11 to 20.
        sql += " LIMIT " + skip+","+ take;

        Cursor cursor = this.database.rawQuery(sql, null);
        if(cursor!=null){
            while (cursor.moveToNext()) {
                AppResponse app = new AppResponse();
                app.setAppId(cursor.getInt(cursor.getColumnIndex("app_id")));
                app.setAppName(cursor.getString(cursor.getColumnIndex("app_nm")));
                app.setDownloads(cursor.getInt(cursor.getColumnIndex("downloads")));
                app.setApkFile(cursor.getString(cursor.getColumnIndex("apk_file")));
                app.setPackageName(cursor.getString(cursor.getColumnIndex("pckg_nm")));
                app.setVersionCode(cursor.getString(cursor.getColumnIndex("version_cd")));
                app.setVersionName(cursor.getString(cursor.getColumnIndex("version_nm")));
                app.setChangeLog(cursor.getString(cursor.getColumnIndex("change_log")));
                app.setDevelopDate(cursor.getString(cursor.getColumnIndex("develop_dt")));
                app.setDeveloper(cursor.getString(cursor.getColumnIndex("developer")));
                app.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                app.setOsRequirement(cursor.getString(cursor.getColumnIndex("os_requirement")));
                app.setSize(cursor.getInt(cursor.getColumnIndex("size")));

                app.setInstalled(cursor.getInt(cursor.getColumnIndex("is_installed")));
                app.setInstalledVersion(cursor.getString(cursor.getColumnIndex("installed_version")));
                app.setDownloaded(cursor.getInt(cursor.getColumnIndex("is_downloaded")));
                app.setDownloadedPath(cursor.getString(cursor.getColumnIndex("downloaded_path")));
                app.setCreditRule1(cursor.getInt(cursor.getColumnIndex("credit_rule1")));
                app.setCreditRule2(cursor.getInt(cursor.getColumnIndex("credit_rule2")));
                app.setCreditRule3(cursor.getInt(cursor.getColumnIndex("credit_rule3")));

                app.setLikeCount(cursor.getInt(cursor.getColumnIndex("like_cnt")));

                // categories
                sql  = " SELECT app_category.category_id, category_nm, description ";
                sql += " FROM app_category, app_to_category ";
                sql += " WHERE app_category.category_id=app_to_category.category_id ";
                // The inner query reuses the sql variable and lists every category of the app, not
                // only the one being paged, so an app linked to three categories comes back with
                // all three.
                sql += " AND app_to_category.app_id="+app.getAppId();
                // One extra query runs per row, so a page of 20 apps costs 21 queries in total.
                Cursor cursor2 = this.database.rawQuery(sql, null);
                List<AppCategoryResponse> list2 = new ArrayList<>();
                if(cursor2!=null){
                    while (cursor2.moveToNext()) {
                        AppCategoryResponse category = new AppCategoryResponse();
                        category.setAppCategoryId(cursor2.getInt(cursor2.getColumnIndex("category_id")));
                        category.setCategoryName(cursor2.getString(cursor2.getColumnIndex("category_nm")));
                        category.setDescription(cursor2.getString(cursor2.getColumnIndex("description")));
                        list2.add(category);
                    }
                    cursor2.close();
                }
                // An app with no category rows gets an empty array rather than null.
                app.setCategories(list2.toArray(new AppCategoryResponse[list2.size()]));

                list.add(app);
            }
            cursor.close();
        }
        return list;
    }
}
