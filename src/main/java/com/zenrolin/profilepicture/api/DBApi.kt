/*
 * Keeps file library records in a single SQLite table. Every call goes through withDb, which opens
 * a fresh helper, runs one operation on the writable database and closes the helper again, so no
 * connection outlives a call. insert writes the four data columns and copies the new row id back
 * into the record, delete removes the row with the record's id, and selectAll rebuilds every row
 * as a new IdentifyLibInfo.
 */
package com.zenrolin.profilepicture.api

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo

/**
 * The file library's records in one SQLite table. Each call opens the database and closes it again.
 */
object DBApi {
    private const val DB_NAME = "identify_lib.db"
    private const val TABLE = "identify_lib"

    private class DBHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT makes ids only grow and never hands out a deleted id again, which is
            // why sorting by id DESC gives newest first.
            db.execSQL(
                "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, img_path TEXT, " +
                        "type INTEGER, create_time TEXT, words TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private fun <R> withDb(ctx: Context, block: (SQLiteDatabase) -> R): R {
        val helper = DBHelper(ctx.applicationContext ?: ctx)
        try {
            return block(helper.writableDatabase)
        } finally {
            // Runs whether the block returns or throws.
            helper.close()
        }
    }

    /**
     * Stores the record; its id becomes the new row's id.
     */
    fun insert(ctx: Context, info: IdentifyLibInfo) {
        val values = ContentValues()
        values.put("img_path", info.imgPath)
        values.put("type", info.type)
        values.put("create_time", info.createTime)
        values.put("words", info.words)
        // SQLiteDatabase.insert returns the Long row id, or -1 on failure, so a failed insert
        // leaves the record's id at -1.
        info.id = withDb(ctx) { it.insert(TABLE, null, values) }.toInt()
    }

    fun delete(ctx: Context, info: IdentifyLibInfo) {
        withDb(ctx) { it.delete(TABLE, "id = ?", arrayOf(info.id.toString())) }
    }

    /**
     * All records, newest first.
     */
    fun selectAll(ctx: Context): List<IdentifyLibInfo> = withDb(ctx) { db ->
        val list = ArrayList<IdentifyLibInfo>()
        // use closes the cursor before withDb closes the database.
        db.query(TABLE, null, null, null, null, null, "id DESC").use { c ->
            while (c.moveToNext()) {
                val info = IdentifyLibInfo()
                info.id = c.getInt(c.getColumnIndexOrThrow("id"))
                info.imgPath = c.getString(c.getColumnIndexOrThrow("img_path"))
                info.type = c.getInt(c.getColumnIndexOrThrow("type"))
                info.createTime = c.getString(c.getColumnIndexOrThrow("create_time"))
                info.words = c.getString(c.getColumnIndexOrThrow("words"))
                list.add(info)
            }
        }
        list
    }
}
