/*
 * Defines the SQLite schema for the shopping cart: one table with one row per goods id. The table
 * is created on first open and dropped and rebuilt whenever the version rises.
 */
package com.priritra.app08a6f0a6003dcfa6db07f6733f52439b.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database holding the shopping cart.
 */
public class ShoppingCartDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "shopping_cart.db";
    /**
     * Raising this runs onUpgrade, which deletes every cart row.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_CART = "shopping_cart";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SHOP_NAME = "shop_name";
    public static final String COLUMN_SHOP_ID = "shop_id";
    public static final String COLUMN_GOODS_ID = "goods_id";
    public static final String COLUMN_GOODS_LOGO = "goods_logo";
    public static final String COLUMN_GOODS_NAME = "goods_name";
    public static final String COLUMN_GOODS_OFFER_PRICE = "goods_offerPrice";
    public static final String COLUMN_GOODS_PRICE = "goods_price";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_GOODS_POSTAGE = "goods_postage";

    public ShoppingCartDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // goods_id is UNIQUE NOT NULL, so a second insert for the same goods fails. Prices and
        // postage are kept as TEXT. number defaults to 1 only when an insert leaves it out.
        db.execSQL("CREATE TABLE " + TABLE_CART + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SHOP_NAME + " TEXT, "
                + COLUMN_SHOP_ID + " INTEGER, "
                + COLUMN_GOODS_ID + " INTEGER UNIQUE NOT NULL, "
                + COLUMN_GOODS_LOGO + " TEXT, "
                + COLUMN_GOODS_NAME + " TEXT, "
                + COLUMN_GOODS_OFFER_PRICE + " TEXT, "
                + COLUMN_GOODS_PRICE + " TEXT, "
                + COLUMN_NUMBER + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_GOODS_POSTAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: the table and all its rows are dropped before the table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }
}
