/*
 * Stores saved news items in a local SQLite table named news, with one text column per NewsItem
 * field plus an auto-increment id. The constructor opens one writable database that every method
 * shares, and SQLiteOpenHelper calls onCreate to build the table when the file is first created.
 * Saving goes through toggleNews, which looks the item up by the nid column and then inserts it
 * with insertNews or removes it with deleteNews. getAllNews turns every row back into a NewsItem,
 * while isNewsSaved runs the same lookup without changing anything.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.NewsItem;

import java.util.ArrayList;

public class NewsDatabase extends SQLiteOpenHelper {

    private static String databaseName = "ne.db";

    private static String idColumn = "id";
    private static String nidColumn = "nid";
    private static String catIdColumn = "cat_id";
    private static String newsTypeColumn = "news_type";
    private static String titleColumn = "news_title";
    private static String videoUrlColumn = "video_url";
    private static String videoIdColumn = "video_id";
    private static String imageBigColumn = "news_image_b";
    private static String imageSmallColumn = "news_image_s";
    private static String descriptionColumn = "news_description";
    private static String dateColumn = "news_date";
    private static String viewsColumn = "news_views";
    private static String cidColumn = "cid";
    private static String categoryNameColumn = "category_name";

    /**
     * The order here does not matter for reads, because getAllNews finds each value by column
     * name.
     */
    private String[] columns = new String[]{idColumn,
            nidColumn,
            catIdColumn,
            newsTypeColumn,
            titleColumn,
            videoUrlColumn,
            videoIdColumn,
            imageBigColumn,
            imageSmallColumn,
            descriptionColumn,
            dateColumn,
            viewsColumn,
            cidColumn,
            categoryNameColumn};

    /**
     * Every column except id is TEXT, so numeric-looking fields such as views come back as
     * strings.
     */
    private static final String createTableSql = "create table news("
            + idColumn + " integer PRIMARY KEY AUTOINCREMENT,"
            + nidColumn + " TEXT,"
            + catIdColumn + " TEXT,"
            + newsTypeColumn + " TEXT,"
            + titleColumn + " TEXT,"
            + videoUrlColumn + " TEXT,"
            + videoIdColumn + " TEXT,"
            + imageBigColumn + " TEXT,"
            + imageSmallColumn + " TEXT,"
            + descriptionColumn + " TEXT,"
            + dateColumn + " TEXT,"
            + viewsColumn + " TEXT,"
            + cidColumn + " TEXT,"
            + categoryNameColumn + " TEXT);";

    private SQLiteDatabase db;

    public NewsDatabase(Context context) {
        // Version 5 is passed to SQLiteOpenHelper. Raising it only calls onUpgrade, which leaves
        // the existing table as it is.
        super(context, databaseName, null, 5);
        // Opening the writable database here triggers onCreate on first use and does disk work on
        // the calling thread. Every method then uses this one handle.
        db = this.getWritableDatabase();
    }

    // Saves the item if it is not stored yet, otherwise removes it; returns true when it was saved
    public Boolean toggleNews(NewsItem newsItem) {

        // Matches the nid column against the item's getId(), the same value insertNews writes into
        // nid, so toggling an item that is already saved finds its row.
        Cursor cursor = db.query(
                "news",
                columns,
                nidColumn + "=?",
                new String[]{String.valueOf(newsItem.getId())},
                null,
                null,
                null);

        // Each branch closes the cursor before writing, so no query is left open during the insert
        // or delete.
        if (cursor.getCount() == 0) {
            cursor.close();
            insertNews(newsItem);
            return true;
        } else {
            cursor.close();
            deleteNews(newsItem.getId());
            return false;
        }

    }

    public ArrayList<NewsItem> getAllNews() {

        ArrayList<NewsItem> items = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = db.query(
                    "news",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null);

            // A null cursor or an empty table leaves the list empty
            if (cursor != null && cursor.moveToFirst()) {
                // moveToFirst has already placed the cursor on row 0, so each pass reads the
                // current row and advances only at the end. The loop runs getCount() times.
                for (int index = 0; index < cursor.getCount(); index++) {

                    String idCol = cursor.getString(cursor.getColumnIndex(idColumn));
                    String nidCol = cursor.getString(cursor.getColumnIndex(nidColumn));
                    String catIdCol = cursor.getString(cursor.getColumnIndex(catIdColumn));
                    String newsTypeCol = cursor.getString(cursor.getColumnIndex(newsTypeColumn));
                    String titleCol = cursor.getString(cursor.getColumnIndex(titleColumn));
                    String videoUrlCol = cursor.getString(cursor.getColumnIndex(videoUrlColumn));
                    String videoIdCol = cursor.getString(cursor.getColumnIndex(videoIdColumn));
                    String imageBigCol = cursor.getString(cursor.getColumnIndex(imageBigColumn));
                    String imageSmallCol = cursor.getString(cursor.getColumnIndex(imageSmallColumn));
                    String descriptionCol = cursor.getString(cursor.getColumnIndex(descriptionColumn));
                    String dateCol = cursor.getString(cursor.getColumnIndex(dateColumn));
                    String viewsCol = cursor.getString(cursor.getColumnIndex(viewsColumn));
                    String cidCol = cursor.getString(cursor.getColumnIndex(cidColumn));
                    String categoryNameCol = cursor.getString(cursor.getColumnIndex(categoryNameColumn));

                    // Arguments are passed in this order, starting with the id column and then
                    // following the table's column order. This order has to match the NewsItem
                    // constructor.
                    items.add(new NewsItem(
                            idCol,
                            catIdCol,
                            newsTypeCol,
                            titleCol,
                            videoUrlCol,
                            videoIdCol,
                            imageBigCol,
                            imageSmallCol,
                            descriptionCol,
                            dateCol,
                            viewsCol,
                            cidCol,
                            categoryNameCol
                    ));

                    cursor.moveToNext();

                }
            }

        } catch (Exception e) {
            // A failure while reading is only printed, and the rows added before it are still
            // returned. A caller may therefore get a partial list rather than an exception.
            e.printStackTrace();
        } finally {
            // Closes the cursor whether reading finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    public Boolean isNewsSaved(String newsId) {

        // String.valueOf turns a null newsId into the text "null", so such a call searches for
        // that literal value instead of passing a null argument.
        Cursor cursor = db.query(
                "news",
                columns,
                nidColumn + "=?",
                new String[]{String.valueOf(newsId)},
                null,
                null,
                null);

        // A null cursor counts as not saved.
        Boolean exists = (cursor != null && cursor.getCount() > 0);
        if (cursor != null) {
            cursor.close();
        }
        return exists;

    }

    public void insertNews(NewsItem newsItem) {

        ContentValues contentValue = new ContentValues();

        // The news id goes into both id and nid. Because id is the INTEGER PRIMARY KEY, a second
        // insert with the same id fails on the key, while toggleNews inserts only after finding no
        // row with that nid.
        contentValue.put(idColumn, newsItem.getId());
        contentValue.put(nidColumn, newsItem.getId());
        contentValue.put(catIdColumn, newsItem.getCatId());
        contentValue.put(newsTypeColumn, newsItem.getType());
        contentValue.put(titleColumn, newsItem.getTitle());
        contentValue.put(videoUrlColumn, newsItem.getVideoUrl());
        contentValue.put(videoIdColumn, newsItem.getVideoId());
        contentValue.put(imageBigColumn, newsItem.getImage());
        contentValue.put(imageSmallColumn, newsItem.getImageSmall());
        contentValue.put(descriptionColumn, newsItem.getDescription());
        contentValue.put(dateColumn, newsItem.getDate());
        contentValue.put(viewsColumn, newsItem.getViews());
        contentValue.put(cidColumn, newsItem.getCid());
        contentValue.put(categoryNameColumn, newsItem.getCategoryName());

        db.insert("news", null, contentValue);

    }

    public void deleteNews(String newsId) {

        // Removes every row whose nid matches, so duplicate rows are deleted together.
        db.delete("news", nidColumn + "=?", new String[]{String.valueOf(newsId)});

    }

    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            // Errors are printed rather than thrown, so opening the helper still completes even if
            // the table was not created.
            sqLiteDatabase.execSQL(createTableSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so moving to a higher version keeps the old table and its rows unchanged.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
