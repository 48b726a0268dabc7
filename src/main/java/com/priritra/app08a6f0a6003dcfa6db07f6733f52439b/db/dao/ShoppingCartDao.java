/*
 * Reads and writes the shopping cart table through ShoppingCartDbHelper, keyed by goods id. Each
 * method opens the database, does one query or change, and closes the cursor and database in a
 * finally block, so no handle stays open between calls. Adding an item that is already present
 * fails rather than merging. Callers therefore check findNumber and use updataNumber to change a
 * quantity.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db.ShoppingCartDbHelper;
import com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shopping cart, one per goods_id.
 */
public class ShoppingCartDao {

    /**
     * Bound with the goods id as a string argument rather than concatenated into the SQL.
     */
    private static final String WHERE_GOODS_ID = ShoppingCartDbHelper.COLUMN_GOODS_ID + " = ?";

    private ShoppingCartDbHelper mHelper;

    public ShoppingCartDao(Context context) {
        // Uses the application context so the helper does not keep an activity alive.
        mHelper = new ShoppingCartDbHelper(context.getApplicationContext());
    }

    /**
     * @return the number of this goods in the cart, 0 when it is not there
     */
    public int findNumber(int goodsId) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.query(ShoppingCartDbHelper.TABLE_CART, new String[]{ShoppingCartDbHelper.COLUMN_NUMBER},
                WHERE_GOODS_ID, new String[]{String.valueOf(goodsId)}, null, null, null);
        try {
            // Only the first matching row is read; goods_id is unique, so at most one row exists.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            db.close();
        }
    }

    public boolean updataNumber(int goodsId, int num) {
        ContentValues values = new ContentValues();
        values.put(ShoppingCartDbHelper.COLUMN_NUMBER, num);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // True only if a row was changed; an absent goods id is not inserted.
            return db.update(ShoppingCartDbHelper.TABLE_CART, values, WHERE_GOODS_ID, new String[]{String.valueOf(goodsId)}) > 0;
        } finally {
            db.close();
        }
    }

    public boolean add(String shopName, int shopId, int goodsId, String logo, String name,
                       String offerPrice, String price, int num, String postage) {
        ContentValues values = new ContentValues();
        values.put(ShoppingCartDbHelper.COLUMN_SHOP_NAME, shopName);
        values.put(ShoppingCartDbHelper.COLUMN_SHOP_ID, shopId);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_ID, goodsId);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_LOGO, logo);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_NAME, name);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_OFFER_PRICE, offerPrice);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_PRICE, price);
        values.put(ShoppingCartDbHelper.COLUMN_NUMBER, num);
        values.put(ShoppingCartDbHelper.COLUMN_GOODS_POSTAGE, postage);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // SQLiteDatabase.insert returns -1 on failure, including a duplicate goods_id, so this
            // method returns false then. Example: adding goods 7 twice makes the second call
            // return false; updataNumber(7, 2) then sets its quantity to 2.
            return db.insert(ShoppingCartDbHelper.TABLE_CART, null, values) != -1;
        } finally {
            db.close();
        }
    }

    /**
     * @return the cart's rows in the order they were added
     */
    public List<CartItem> findAll() {
        List<CartItem> items = new ArrayList<CartItem>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Ordered by the autoincrement id, which follows insertion order.
        Cursor cursor = db.query(ShoppingCartDbHelper.TABLE_CART, null, null, null, null, null, ShoppingCartDbHelper.COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so a missing column throws instead of reading the
                // wrong value.
                items.add(new CartItem(
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_SHOP_NAME)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_SHOP_ID)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_LOGO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_NAME)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_OFFER_PRICE)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_PRICE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_NUMBER)),
                        cursor.getString(cursor.getColumnIndexOrThrow(ShoppingCartDbHelper.COLUMN_GOODS_POSTAGE))));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return items;
    }

    public boolean delete(int goodsId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // True if the goods row existed and was removed.
            return db.delete(ShoppingCartDbHelper.TABLE_CART, WHERE_GOODS_ID, new String[]{String.valueOf(goodsId)}) > 0;
        } finally {
            db.close();
        }
    }

    public void clear() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // A null where clause deletes every row.
            db.delete(ShoppingCartDbHelper.TABLE_CART, null, null);
        } finally {
            db.close();
        }
    }
}
