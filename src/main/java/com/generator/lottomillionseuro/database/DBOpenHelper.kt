/*
 * Defines and evolves the SQLite schema of a local database through Android's SQLiteOpenHelper
 * callbacks. On a fresh install, onCreate creates four tables: lotto, winning, favorites and
 * websites. On an upgrade, onUpgrade uses the stored version to add the favorites and websites
 * tables. The companion object holds the table names, column names and CREATE statements, so other
 * code can build queries from the same constants. Each SQL string is assembled once, when the
 * companion is initialised, by concatenating these names with their column types.
 */
package com.generator.lottomillionseuro.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * All four constructor arguments go straight to SQLiteOpenHelper. The helper compares the version
 * argument with the version stored in the database file to decide whether to run onCreate,
 * onUpgrade or neither when the database is first opened.
 */
internal class DBOpenHelper(context: Context?, dbName: String, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, dbName, factory, version) {
    /**
     * Runs only when the database file has no schema yet. SQLiteOpenHelper wraps the call in a
     * transaction, so an exception that escapes rolls back every table created here, and the
     * stored version is not set.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_LOTTO_TABLE)
        db.execSQL(CREATE_WINNING_TABLE)
        // The favorites statement uses IF NOT EXISTS. Any other SQL error it raises is printed and
        // swallowed, so the websites table below is still created.
        try {
            db.execSQL(CREATE_FAVORITES_TABLE)
        }
        catch (ex: Exception){
            ex.printStackTrace()
        }
        // CREATE_TABLE_WEBSITES has no IF NOT EXISTS and no try. If this statement fails, the
        // exception leaves onCreate and the whole creation is rolled back.
        db.execSQL(CREATE_TABLE_WEBSITES)
    }

    /**
     * The three checks are separate ifs, but oldVersion holds a single value, so at most one block
     * runs. For example, opening a version 2 database runs only the block for 2. An oldVersion of
     * 4 or higher matches no block, so nothing changes, and SQLiteOpenHelper then records
     * newVersion.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // In this block the favorites statement sits outside any try. An error there escapes
        // onUpgrade, and the helper's transaction rolls back this upgrade.
        if(oldVersion == 1){
            db.execSQL(CREATE_FAVORITES_TABLE)
            // The websites statement lacks IF NOT EXISTS, so it raises an error when the table
            // already exists. The catch prints the error and lets the upgrade finish.
            try {
                db.execSQL(CREATE_TABLE_WEBSITES)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
            try {
                db.execSQL(CREATE_TABLE_WEBSITES)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // The blocks for versions 2 and 3 run the same two statements, each in its own try. A
        // failure in one still lets the other run.
        if(oldVersion == 2){
            try {
                db.execSQL(CREATE_FAVORITES_TABLE)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
            try {
                db.execSQL(CREATE_TABLE_WEBSITES)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        if(oldVersion == 3){
            try {
                db.execSQL(CREATE_FAVORITES_TABLE)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
            try {
                db.execSQL(CREATE_TABLE_WEBSITES)
            }
            catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * These constants are shared by the open helper callbacks and by any code that reads or writes
     * these tables by column name.
     */
    companion object {
        const val PRODUCTS_TABLE = "products"
        const val CATEGORIES_TABLE = "categories"
        const val USER_TABLE = "user"
        const val ID_COLUMN = "id"
        const val NAME_COLUMN = "name"
        const val PHONE_COLOMN = "phone"
        const val EMAIL_COLOMN = "email"
        const val ADDRESS_COLOMN = "address"
        /**
         * The id is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid. The remaining
         * user columns are nullable TEXT with no defaults.
         */
        const val CREATE_USER_TABLE = "CREATE TABLE $USER_TABLE(" +
                "$ID_COLUMN INTEGER PRIMARY KEY, " +
                "$NAME_COLUMN TEXT, " +
                "$EMAIL_COLOMN TEXT, " +
                "$ADDRESS_COLOMN TEXT, " +
                "$PHONE_COLOMN TEXT)"


        //Table Columns
        //=============LOTTO TABLE=====================

        val LOTTO_ID = "id"
        /**
         * Stored as an INTEGER column that defaults to 0 in both the lotto and winning tables.
         */
        val LOTTO_IDNUMBER = "idfrag"
        val LOTTO_NORMALNUMBERS = "normalnumbers"
        val LOTTO_EXTRANUMBERS = "extranumbers"
        /**
         * The only lotto column declared without NOT NULL or a default, so rows inserted without
         * it hold NULL. NUMERIC affinity stores text that looks like a number as a number.
         */
        val LOTTO_THETIME = "thetime"
        val LOTTO_FAVORITE = "favorite"
        /**
         * These seven columns, number1 to number7, are INTEGER NOT NULL DEFAULT 0. A row that sets
         * fewer of them reads 0 in the rest.
         */
        val LOTTO_NUMBERONE = "number1"
        val LOTTO_NUMBERTWO = "number2"
        val LOTTO_NUMBERTHREE = "number3"
        val LOTTO_NUMBERFOUR = "number4"
        val LOTTO_NUMBERFIVE = "number5"
        val LOTTO_NUMBERSIX = "number6"
        val LOTTO_NUMBERSEVEN = "number7"
        /**
         * These five columns, option1 to option5, are TEXT NOT NULL DEFAULT ''. Omitted values
         * read back as empty text rather than NULL.
         */
        val LOTTO_OPTIONONE = "option1"
        val LOTTO_OPTIONTWO = "option2"
        val LOTTO_OPTIONTHREE = "option3"
        val LOTTO_OPTIONFOUR = "option4"
        val LOTTO_OPTIONFIVE = "option5"
        const val LOTTO_TABLE = "lotto"

        const val WINNING_TABLE = "winning"

        /**
         * The column order is id, idfrag, normalnumbers, extranumbers, thetime, favorite, number1
         * to number7 and option1 to option5. IF NOT EXISTS turns a repeated execution into a no-op
         * instead of an error.
         */
        val CREATE_LOTTO_TABLE: String
            =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(LOTTO_TABLE).append(" (").append(LOTTO_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(LOTTO_IDNUMBER).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NORMALNUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_EXTRANUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_THETIME).append(" NUMERIC, ")
                    .append(LOTTO_FAVORITE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERONE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERTWO).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERTHREE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERFOUR).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERFIVE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERSIX).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERSEVEN).append(" INTEGER NOT NULL DEFAULT 0, ")
                    .append(LOTTO_OPTIONONE).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONTWO).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONTHREE).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONFOUR).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONFIVE).append(" TEXT NOT NULL DEFAULT '')").toString()

        /**
         * Builds the same column list as the lotto table under a different table name. The LOTTO_*
         * constants therefore address columns in either table.
         */
        val CREATE_WINNING_TABLE: String =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(WINNING_TABLE).append(" (").append(LOTTO_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(LOTTO_IDNUMBER).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NORMALNUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_EXTRANUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_THETIME).append(" NUMERIC, ")
                .append(LOTTO_FAVORITE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERONE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERTWO).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERTHREE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERFOUR).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERFIVE).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERSIX).append(" INTEGER NOT NULL DEFAULT 0, ").append(LOTTO_NUMBERSEVEN).append(" INTEGER NOT NULL DEFAULT 0, ")
                .append(LOTTO_OPTIONONE).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONTWO).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONTHREE).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONFOUR).append(" TEXT NOT NULL DEFAULT '', ").append(LOTTO_OPTIONFIVE).append(" TEXT NOT NULL DEFAULT '')").toString()

        //=============FAVORITES TABLE=====================

        val FAVORITES_ID = "id"
        /**
         * The favorites columns reuse the lotto column names but drop thetime and number1 to
         * number7. Code that reads these shared columns can use the same names on both tables.
         */
        val FAVORITES_IDNUMBER = "idfrag"
        val FAVORITES_NORMALNUMBERS = "normalnumbers"
        val FAVORITES_EXTRANUMBERS = "extranumbers"
        val FAVORITES_FAVORITE = "favorite"
        val FAVORITES_OPTIONONE = "option1"
        val FAVORITES_OPTIONTWO = "option2"
        val FAVORITES_OPTIONTHREE = "option3"
        val FAVORITES_OPTIONFOUR = "option4"
        val FAVORITES_OPTIONFIVE = "option5"
        const val FAVORITES_TABLE = "favorites"

        /**
         * IF NOT EXISTS lets onCreate and every upgrade block execute this statement without
         * failing when the table is already present.
         */
        val CREATE_FAVORITES_TABLE: String =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(FAVORITES_TABLE).append(" (").append(FAVORITES_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(FAVORITES_IDNUMBER).append(" INTEGER NOT NULL DEFAULT 0, ").append(FAVORITES_NORMALNUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(FAVORITES_EXTRANUMBERS).append(" INTEGER NOT NULL DEFAULT 0, ").append(FAVORITES_FAVORITE).append(" INTEGER NOT NULL DEFAULT 0, ")
                .append(FAVORITES_OPTIONONE).append(" TEXT NOT NULL DEFAULT '', ").append(FAVORITES_OPTIONTWO).append(" TEXT NOT NULL DEFAULT '', ").append(FAVORITES_OPTIONTHREE).append(" TEXT NOT NULL DEFAULT '', ").append(FAVORITES_OPTIONFOUR).append(" TEXT NOT NULL DEFAULT '', ").append(FAVORITES_OPTIONFIVE).append(" TEXT NOT NULL DEFAULT '')").toString()
        //PRODUCTS TABLE

        val PRODUCTS_ID = "id"
        val PRODUCTS_TITLE = "title"
        val PRODUCTS_DESCRIPTION = "description"
        val PRODUCTS_PRICE = "price"
        val PRODUCTS_CATEGORY = "category"
        val PRODUCTS_HASEXTRAS = "hasextras"
        val PRODUCTS_PRICELIST = "pricelist"
        val PRODUCTS_OPTION1 = "option1"
        val PRODUCTS_OPTION2 = "option2"
        val PRODUCTS_OPTION3 = "option3"

        /**
         * Declaring price as DOUBLE gives the column REAL affinity under SQLite's type-name rules.
         * Category, hasextras and pricelist are INTEGER columns that default to 0.
         */
        val CREATE_PRODUCTS_TABLE: String
            =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(PRODUCTS_TABLE).append(" (").append(PRODUCTS_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(PRODUCTS_TITLE).append(" TEXT NOT NULL DEFAULT '', ").append(PRODUCTS_DESCRIPTION).append(" TEXT NOT NULL DEFAULT '', ").append(PRODUCTS_PRICE).append(" DOUBLE NOT NULL DEFAULT 0, ").append(PRODUCTS_CATEGORY).append(" INTEGER NOT NULL DEFAULT 0, ").append(PRODUCTS_HASEXTRAS).append(" INTEGER NOT NULL DEFAULT 0, ")
                .append(PRODUCTS_PRICELIST).append(" INTEGER NOT NULL DEFAULT 0, ").append(PRODUCTS_OPTION1).append(" TEXT NOT NULL DEFAULT '', ").append(PRODUCTS_OPTION2).append(" TEXT NOT NULL DEFAULT '', ").append(PRODUCTS_OPTION3).append(" TEXT NOT NULL DEFAULT '')").toString()
        //Categories Table
        val CATEGORIES_ID = "id"
        val CATEGORIES_TITLE = "title"
        val CATEGORIES_OPTION1 = "option1"
        /**
         * The categories table has an autoincrement id and two TEXT columns, title and option1,
         * both defaulting to empty text.
         */
        val CREATE_CATEGORIES_TABLE: String
            =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(CATEGORIES_TABLE).append(" (").append(CATEGORIES_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(CATEGORIES_TITLE).append(" TEXT NOT NULL DEFAULT '', ").append(CATEGORIES_OPTION1).append(" TEXT NOT NULL DEFAULT '')").toString()
        //CART Table
        val CARTS_TABLE = "cart"
        val CART_ID = "id"
        val CART_PRODUCTQUANTITY = "productquantity"
        val CART_PRODUCTID = "productid"
        val CART_PRODUCTPRICE = "productprice"
        val CART_TOTALPRICE = "totalprice"
        val CART_PRODUCTTITLE = "producttitle"
        val CART_OPTION1 = "option1"
        val CART_OPTION2 = "option2"
        val CART_OPTION3 = "option3"
        /**
         * The productprice and totalprice columns are declared DOUBLE, which gives them REAL
         * affinity. Quantity and productid are INTEGER columns that default to 0.
         */
        val CREATE_CART_TABLE: String
            =StringBuilder("CREATE TABLE IF NOT EXISTS ").append(CARTS_TABLE).append(" ( ").append(CART_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT , ").append(CART_PRODUCTQUANTITY).append(" INTEGER NOT NULL DEFAULT 0, ").append(CART_PRODUCTID).append(" INTEGER NOT NULL DEFAULT 0, ").append(CART_PRODUCTPRICE).append(" DOUBLE NOT NULL DEFAULT 0, ").append(CART_TOTALPRICE)
                    .append(" DOUBLE NOT NULL DEFAULT 0, ").append(CART_PRODUCTTITLE).append(" ITEXT NOT NULL DEFAULT '', ").append(CART_OPTION1).append(" TEXT NOT NULL DEFAULT '', ").append(CART_OPTION2).append(" TEXT NOT NULL DEFAULT '', ").append(CART_OPTION3).append(" TEXT NOT NULL DEFAULT '')").toString()



        ////Websites
        //Table name
        const val TABLE_WEBSITES = "websites"
        //Column names
        const val COLUMN_ID_WEBSITE = "_id"
        const val COLUMN_NAME_WEBSITE = "name"
        const val COLUMN_WEBSITEOPTION = "web_option"
        const val COLUMN_WEBSITEOPTIONTWO = "web_optiontwo"
        const val COLUMN_WEBSITEDESCRIPTION = "web_desc"
        const val COLUMN_WEBSITEPICTURE = "web_picture"
        const val COLUMN_WEBSITEWEBLINK = "web_weblink"
        /**
         * The date column is NUMERIC and nullable, like thetime in the lotto table. Every other
         * websites column except _id is TEXT NOT NULL DEFAULT ''.
         */
        const val COLUMN_DATE_WEBSITE = "web_date"

        //Create table
        private const val CREATE_TABLE_WEBSITES = "CREATE TABLE $TABLE_WEBSITES(" +
                "$COLUMN_ID_WEBSITE integer primary key autoincrement " +
                ",$COLUMN_NAME_WEBSITE text NOT NULL DEFAULT ''" +
                ",$COLUMN_WEBSITEDESCRIPTION text NOT NULL DEFAULT ''" +
                ",$COLUMN_WEBSITEWEBLINK text NOT NULL DEFAULT ''" +
                ",$COLUMN_WEBSITEPICTURE TEXT NOT NULL DEFAULT ''" +
                ",$COLUMN_WEBSITEOPTION TEXT NOT NULL DEFAULT ''" +
                ",$COLUMN_WEBSITEOPTIONTWO TEXT NOT NULL DEFAULT ''" +
                ",$COLUMN_DATE_WEBSITE NUMERIC);"

    }
}
