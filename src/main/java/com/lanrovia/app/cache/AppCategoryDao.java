/*
 * Caches app categories in the app_category table. Single rows are added only when their id is
 * new, whole lists are inserted row by row, and reads come back sorted by display order. AppDao
 * calls insertIfAbsent so that a category row exists before an app is linked to it.
 */
package com.lanrovia.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanrovia.app.server.response.AppCategoryResponse;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryDao {

    private SQLiteDatabase database;

    public AppCategoryDao( SQLiteDatabase database ) {
        this.database = database;
    }

    /**
     * Uses INSERT ... SELECT ... WHERE NOT EXISTS, so an existing row with the same category_id is
     * left untouched, including its name and order. For id 7 and order 3 the statement becomes
     * SELECT '7',?,?,?,'3' WHERE NOT EXISTS(SELECT 1 FROM app_category WHERE category_id=7). The
     * bound values fill name, thumbnail and description in that order.
     */
    public void insertIfAbsent( AppCategoryResponse category ) {
        StringBuilder sql;
        sql = new StringBuilder();
        sql.append( "INSERT INTO app_category(category_id,category_nm,image_thumb,description,disp_order) " +
                " SELECT '" ).append( category.getAppCategoryId() ).append( "',");
        // name, thumbnail and description are bound so quotes in them cannot break the statement
        sql.append( "?," );
        sql.append( "?," );
        sql.append( " ?," );
        sql.append( "'" );
        sql.append( category.getOrder() ).append( "' ");
        sql.append( " WHERE NOT EXISTS(SELECT 1 FROM app_category WHERE category_id=" );
        sql.append( category.getAppCategoryId() );
        sql.append(");");
        database.execSQL( sql.toString(), new Object[]{
                String.valueOf( category.getCategoryName() ),
                String.valueOf( category.getImageThumb() ),
                String.valueOf( category.getDescription() ) } );
    }

    public void deleteAll() {
        database.execSQL( "DELETE FROM app_category" );
    }

    /**
     * Inserts each item on its own with no surrounding transaction. SQLiteDatabase.insert reports
     * a failed row by returning -1 rather than throwing, so a rejected row is skipped and the loop
     * continues with the next one.
     */
    public void insertAll(  List<AppCategoryResponse> categories ) {
        for ( AppCategoryResponse category : categories ) {
            ContentValues values = new ContentValues();
            values.put( "category_id", category.getAppCategoryId() );
            values.put( "category_nm", category.getCategoryName() );
            values.put( "description", category.getDescription() );
            values.put( "image_thumb", category.getImageThumb() );
            values.put( "disp_order", category.getOrder() );

            database.insert( "app_category", null, values );
        }
    }

    /**
     * Rows come back ordered by disp_order; the result is null only when the query gives no
     * cursor.
     */
    public List<AppCategoryResponse> getAll() {
        List<AppCategoryResponse> categories = null;
        AppCategoryResponse category;
        Cursor cursor;


        cursor = database.query( "app_category", null, null, null, null, null, "disp_order" );
        if ( null != cursor ) {
            categories = new ArrayList<>();
            while ( cursor.moveToNext() ) {
                category = new AppCategoryResponse();
                category.setAppCategoryId( cursor.getInt( cursor.getColumnIndex( "category_id" ) ) );
                category.setCategoryName( cursor.getString( cursor.getColumnIndex( "category_nm" ) ) );
                category.setDescription( cursor.getString( cursor.getColumnIndex( "description" ) ) );
                category.setImageThumb( cursor.getString( cursor.getColumnIndex( "image_thumb" ) ) );
                category.setOrder( cursor.getInt( cursor.getColumnIndex( "disp_order" ) ) );
                categories.add( category );
            }
            cursor.close();
        }

        return categories;
    }
}
