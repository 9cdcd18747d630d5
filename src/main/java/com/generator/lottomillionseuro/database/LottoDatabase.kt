/*
 * Stores and reads the app's local SQLite data: generated lotto lines, favourites, winning
 * numbers, websites, products, categories, cart entries, custom pizzas and order notes, each kept
 * in its own table. Nearly every public method opens a connection through the helper, keeps it in
 * the shared db field, runs one query, insert, update or delete, and then closes that connection.
 * Reads walk a Cursor row by row, and private mappers turn each row into a model object by column
 * position. Those mappers fix the column order that callers and the table layout must keep. Write
 * methods build a ContentValues map from a model and pass it to insert or update.
 */
package com.generator.lottomillionseuro.database

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Log
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CARTS_TABLE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CART_PRODUCTID
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CART_PRODUCTPRICE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CART_PRODUCTQUANTITY
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CART_PRODUCTTITLE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.CART_TOTALPRICE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.FAVORITES_EXTRANUMBERS
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.FAVORITES_FAVORITE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.FAVORITES_IDNUMBER
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.FAVORITES_NORMALNUMBERS
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.FAVORITES_OPTIONONE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_EXTRANUMBERS
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_FAVORITE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_ID
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_IDNUMBER
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NORMALNUMBERS
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERFIVE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERFOUR
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERONE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERSEVEN
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERSIX
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERTHREE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_NUMBERTWO
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_OPTIONONE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.LOTTO_THETIME
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.PRODUCTS_CATEGORY
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.PRODUCTS_DESCRIPTION
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.PRODUCTS_PRICE
import com.generator.lottomillionseuro.database.DBOpenHelper.Companion.PRODUCTS_TITLE
import com.generator.lottomillionseuro.models.Cart
import com.generator.lottomillionseuro.models.Categories
import com.generator.lottomillionseuro.models.FavoritesItems
import com.generator.lottomillionseuro.models.LottoItems
import com.generator.lottomillionseuro.models.LottoNumberItems
import com.generator.lottomillionseuro.models.WebsiteModel
import com.generator.lottomillionseuro.models.WinningNumberItems
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Single entry point for database access: build one with a Context and call its methods one at a
 * time, since each method reopens and recloses the connection itself and keeps no state between
 * calls other than the db field.
 */
@Suppress("NAME_SHADOWING")
class LottoDatabase(context: Context) {

    companion object {
        /**
         * File name the helper opens; every table in this class lives in this one database file.
         */
        const val DBNAME = "lotto.db"
        /**
         * Schema version handed to DBOpenHelper together with DBNAME; the helper is opened at this
         * version each time the class is built.
         */
        private const val VERSION = 4
    }

    /**
     * Creates nothing on disk by itself; the file is opened or created only when writableDatabase
     * or readableDatabase is first read in a method.
     */
    private val helper = DBOpenHelper(context, DBNAME, null, VERSION)
    /**
     * Holds the connection opened by the most recent method call; each method overwrites it at its
     * start, so its value has no meaning between calls.
     */
    private var db: SQLiteDatabase? = null

    //add to cart table
    @SuppressLint("Range")
    fun addCartItem(cartitem: Cart){
        // Writes one cart row from the Cart fields; the row id is not set here, so the table
        // assigns it.
        db = helper.writableDatabase
        val cv = ContentValues()
        cv.put(CART_PRODUCTQUANTITY, cartitem.quantity)
        cv.put(CART_PRODUCTID, cartitem.itemid)
        cv.put(CART_PRODUCTPRICE, cartitem.itemprice)
        cv.put(CART_TOTALPRICE, cartitem.totalprice)
        cv.put(CART_PRODUCTTITLE, cartitem.itemtitle)

        // insert returns the new row id or -1, and that value is dropped here, so a failed insert
        // gives no signal to the caller.
        db?.insert("cart",null,cv)


        db?.close()

    }

    //update cart
    @SuppressLint("Range")
    fun updateCartItem(cartitem: Cart,productid: Int) {
        // The row is matched by the productid argument, not by the Cart object, so a caller can
        // move a cart row's product by passing a different itemid with the same productid.
        db = helper.writableDatabase
        val cartitemid: String = cartitem.itemid.toString()
        // Data to insert into the db
        val cv = ContentValues()
        cv.put(CART_PRODUCTQUANTITY, cartitem.quantity)
        cv.put(CART_PRODUCTID, cartitem.itemid)
        cv.put(CART_PRODUCTPRICE, cartitem.itemprice)
        cv.put(CART_TOTALPRICE, cartitem.totalprice)
        cv.put(CART_PRODUCTTITLE, cartitem.itemtitle)
        // Whole-row update: all five cart columns are overwritten, so fields left at their
        // defaults in cartitem replace the stored values.
        db?.update("cart",cv,"id = ?", arrayOf("$productid"))

        db?.close()
    }

    // Deletes all data in the table
    @SuppressLint("Range")
    fun emptyCart() {
        db = helper.writableDatabase
        // Removes every cart row in one statement; row ids the table hands out later are not reset
        // by this.
        db?.execSQL("DELETE FROM cart")
        db?.close()
    }

    //get cart
    fun getCartentries(): ArrayList<Cart> {
        // Returns every cart row in table order as Cart objects; an empty table or a query error
        // both give an empty list.
        db = helper.readableDatabase
        var cursor: Cursor? = null
        var uplist: Cart?
        val list: ArrayList<Cart> = ArrayList()
        try {
            // Passing null for columns selects all columns, which getCartItemsfromcursor then
            // reads by position.
            cursor = db?.query(CARTS_TABLE, null, null, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    uplist = getCartItemsfromcursor(cursor)
                    // getCartItemsfromcursor builds a new Cart for every row, so the non-null
                    // assertion holds for each pass.
                    list.add(uplist!!)
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            // Closing in finally releases the cursor and connection on both the normal and the
            // exception path.
            cursor?.close()
            db?.close()
        }
        return list
    }

    //get cart count
    fun getGetCartCount(): Int {
        // Counts cart rows by loading every row into a cursor and reading its count; for example,
        // three items in the cart return 3.
        db = helper.writableDatabase
        var cursor: Cursor? = null
        if(db != null) {
            cursor = db?.rawQuery("SELECT  * FROM cart", null)
        }

        // An empty table still yields a cursor whose count is 0, so the method returns 0 in that
        // case.
        val count = cursor!!.count
        cursor.close()
        db?.close()
        return count
    }

    //add categories
    @SuppressLint("Range")
    fun addcategory(category: Categories) {
        // Categories share the products title column constant for their name, so the categories
        // table must hold a column with that same name.
        db = helper.writableDatabase
        val cv = ContentValues()
        cv.put(PRODUCTS_TITLE, category.categoryName)
        db?.insert("categories", null, cv)
        db?.close()
    }

    // Deletes all data in the categories table
    @SuppressLint("Range")
    fun emptyCategories() {
        // Clears all categories in one statement, in the same way emptyCart clears the cart.
        db = helper.writableDatabase
        db?.execSQL("DELETE FROM categories")
        db?.close()
    }

    //retrieve categories
    fun getAllCategories(): ArrayList<Categories> {
        // Reads categories by position: column 0 must be the id and column 1 the name.
        val list: ArrayList<Categories> = ArrayList<Categories>()
        db = helper.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db?.query("categories", null, null, null, null, null, null, null)
        }
        // moveToFirst returns false on an empty table, so the do-while runs only when at least one
        // row exists.
        if (cursor!!.moveToFirst()) {
            do {
                val category = Categories()
                category.id = cursor.getInt(0)
                category.categoryName = cursor.getString(1)
                list.add(category)
            } while (cursor.moveToNext())
            // Cursor and connection are closed here only when rows were found.
            cursor.close()
            db?.close()
        }
        return list
    }

    // Inserts the fields of the class into the db. The unique id is defined at creation time
    @SuppressLint("Range")
    fun addlottoItem(lottoitem: LottoNumberItems){
        // Writes one generated lotto line; idfragment ties the row to the screen that produced it,
        // and the reads, counts and deletes here filter on that value.
        db = helper.writableDatabase
        // Data to insert into the db
        val cv = ContentValues()
        cv.put(LOTTO_IDNUMBER, lottoitem.idfragment)
        cv.put(LOTTO_NORMALNUMBERS, lottoitem.normalnumbers)
        cv.put(LOTTO_EXTRANUMBERS, lottoitem.extranumbers)
        cv.put(LOTTO_THETIME, lottoitem.thetime)
        cv.put(LOTTO_FAVORITE, lottoitem.favourite)
        cv.put(LOTTO_NUMBERONE, lottoitem.numberone)
        cv.put(LOTTO_NUMBERTWO, lottoitem.numbertwo)
        cv.put(LOTTO_NUMBERTHREE, lottoitem.numberthree)
        cv.put(LOTTO_NUMBERFOUR, lottoitem.numberfour)
        cv.put(LOTTO_NUMBERFIVE, lottoitem.numberfive)
        cv.put(LOTTO_NUMBERSIX, lottoitem.numbersix)
        cv.put(LOTTO_NUMBERSEVEN, lottoitem.numberseven)
        // The eighth value goes into the option column, and getallLottoItemsFromCursor reads it
        // back from column 13 as a string.
        cv.put(LOTTO_OPTIONONE, lottoitem.numbereight)

        // The new row's id is assigned by the table and is what updateLottoItem and
        // deleteLottoItemByID later match on.
        db?.insert("lotto",null,cv)

        db?.close()
    }

    // Updates the fields of the class in the db, matched by its id
    @SuppressLint("Range")
    fun updateLottoItem(lottoitem: LottoNumberItems){
        // Matches the row by lottoitem.id, so the object must come from a read that filled id; an
        // id with no matching row updates nothing without any error.
        db = helper.writableDatabase
        val lottoitemid: String = lottoitem.id.toString()
        // Data to insert into the db
        val cv = ContentValues()
        cv.put(LOTTO_IDNUMBER, lottoitem.idfragment)
        cv.put(LOTTO_NORMALNUMBERS, lottoitem.normalnumbers)
        cv.put(LOTTO_EXTRANUMBERS, lottoitem.extranumbers)
        cv.put(LOTTO_THETIME, lottoitem.thetime)
        cv.put(LOTTO_FAVORITE, lottoitem.favourite)
        cv.put(LOTTO_NUMBERONE, lottoitem.numberone)
        cv.put(LOTTO_NUMBERTWO, lottoitem.numbertwo)
        cv.put(LOTTO_NUMBERTHREE, lottoitem.numberthree)
        cv.put(LOTTO_NUMBERFOUR, lottoitem.numberfour)
        cv.put(LOTTO_NUMBERFIVE, lottoitem.numberfive)
        cv.put(LOTTO_NUMBERSIX, lottoitem.numbersix)
        cv.put(LOTTO_NUMBERSEVEN, lottoitem.numberseven)
        cv.put(LOTTO_OPTIONONE, lottoitem.numbereight)

        db?.update("lotto",cv,"id = ?", arrayOf("$lottoitemid"))

        db?.close()
    }

    //get all lotto items generated by a fragment
    @SuppressLint("Range")
    fun getAllLottoItemsByFragmentIDLoadMore(fragid: Int,start: Int,end: Int): ArrayList<LottoNumberItems> {

        // Returns one page of a fragment's lotto rows in ascending id order, using SQLite's
        // "offset,count" limit form, so start skips rows and end is how many to return, not an end
        // index.
        val list: ArrayList<LottoNumberItems> = ArrayList<LottoNumberItems>() // ArrayList for the reg
        db = helper.readableDatabase
        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        Log.e("LottoWorldApp","Database start is $start")

        try {
            // Example: start 20 and end 10 give the limit "20,10", which skips 20 rows and returns
            // rows 21 to 30 in id order.
            cursor = db?.query("lotto", null, "idfrag = ?", arrayOf("${fragid}"), null, null, "$LOTTO_ID COLLATE NOCASE asc ","$start,$end")

            // A page past the last row gives an empty cursor, so the caller receives an empty list
            // and can stop loading more.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val items: LottoNumberItems = getallLottoItemsFromCursor(cursor)
                    list.add(items)
                    cursor!!.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    //get lotto items count generated by a fragment
    @SuppressLint("Range")
    fun getLottoItemsCountbyFragmentID(fragid: Int): Int{

        // Counts a fragment's rows by fetching them all and taking the cursor count; 0 is returned
        // when the fragment has none.
        db = helper.readableDatabase
        var cursor: Cursor? = null

        if(db != null) {
            // fragid is bound as a string argument, and SQLite compares it against the stored
            // idfrag values.
            cursor = db?.query("lotto", null, "idfrag = ?", arrayOf("${fragid}"), null, null, null)
        }

        if(cursor != null && cursor!!.count > 0) {
            val count = cursor!!.count
            cursor.close()
            db!!.close()
            return count
        } else {
            cursor?.close()
            db!!.close()
            return 0
        }
    }

    //get all lotto items generated by a fragment
    @SuppressLint("Range")
    fun getAllLottoItemsByFragmentID(fragid: Int): ArrayList<LottoNumberItems> {

        // Returns every lotto row of one fragment in table order with no limit, unlike the paged
        // method above.
        db = helper.readableDatabase

        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<LottoNumberItems> = ArrayList<LottoNumberItems>() // ArrayList for the reg
        try {

            cursor = db?.query("lotto", null, "idfrag = ?", arrayOf("${fragid}"), null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(getallLottoItemsFromCursor(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    // A method to delete a record by id
    @SuppressLint("Range")
    fun deleteLottoItemByID(id: Int): Boolean {
        // Returns false only if delete throws an SQLException; deleting an id that does not exist
        // still returns true.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("lotto", "id=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            // On this early return the connection is left open, because the close call is reached
            // only after a successful delete.
            return false
        }
        db?.close()
        return true
    }

    // A method to delete all records from lotto table by fragment id
    @SuppressLint("Range")
    fun deleteAllLottoItemsByFragmemtID(id: Int): Boolean {
        // Removes every lotto row of one fragment, with the same true or false rule as
        // deleteLottoItemByID.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("lotto", "idfrag=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }

    // Reads data for the lotto items
    @SuppressLint("Range")
    private fun getallLottoItemsFromCursor(cur: Cursor): LottoNumberItems {
        // Maps one lotto row by position: 0 id, 1 fragment id, 2 and 3 the normal and extra
        // counts, 4 the time as a long, 5 favourite, 6 to 12 the seven numbers and 13 the option
        // text.
        val items = LottoNumberItems()
        items.id = cur.getInt(0)
        items.idfragment = cur.getInt(1)
        items.normalnumbers = cur.getInt(2)
        items.extranumbers = cur.getInt(3)
        items.thetime = cur.getLong(4)
        items.favourite = cur.getInt(5)
        items.numberone = cur.getInt(6)
        items.numbertwo = cur.getInt(7)
        items.numberthree = cur.getInt(8)
        items.numberfour = cur.getInt(9)
        items.numberfive = cur.getInt(10)
        items.numbersix = cur.getInt(11)
        items.numberseven = cur.getInt(12)
        // Column 13 is read as a string because addlottoItem stores numbereight in the option
        // column.
        items.numbereight = cur.getString(13)
        return items
    }

    // Adds an item to the Favorites table
    @SuppressLint("Range")
    fun addFavoriteItem(favoriteitem: FavoritesItems){
        // Writes one favourite; the title is stored in the favourites option column and comes back
        // from column 5 in getFavoritesItemsFromCursor.
        db = helper.writableDatabase
        val cv = ContentValues()
        cv.put(FAVORITES_IDNUMBER, favoriteitem.idfragment)
        cv.put(FAVORITES_NORMALNUMBERS, favoriteitem.normalnumbers)
        cv.put(FAVORITES_EXTRANUMBERS, favoriteitem.extranumbers)
        cv.put(FAVORITES_FAVORITE, favoriteitem.favorite)
        cv.put(FAVORITES_OPTIONONE, favoriteitem.title)

        db?.insert("favorites",null,cv)
        Log.e("LottoWorldApp","Fav added to db")
        db?.close()
    }

    // Updates an item in the Favorites table
    @SuppressLint("Range")
    fun updateFavoriteItem(favoriteitem: FavoritesItems){
        // Matches by favoriteitem.id and overwrites all five stored fields.
        db = helper.writableDatabase
        val favoriteitemid: String = favoriteitem.id.toString()
        val cv = ContentValues()
        cv.put(FAVORITES_IDNUMBER, favoriteitem.idfragment)
        cv.put(FAVORITES_NORMALNUMBERS, favoriteitem.normalnumbers)
        cv.put(FAVORITES_EXTRANUMBERS, favoriteitem.extranumbers)
        cv.put(FAVORITES_FAVORITE, favoriteitem.favorite)
        cv.put(FAVORITES_OPTIONONE, favoriteitem.title)

        db?.update("favorites",cv,"id = ?", arrayOf("$favoriteitemid"))
        db?.close()
    }

    //get all favorites items
    @SuppressLint("Range")
    fun getAllFavoriteItems(): ArrayList<FavoritesItems> {

        // Returns all favourites in table order; an error or an empty table gives an empty list.
        db = helper.readableDatabase

        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<FavoritesItems> = ArrayList() // ArrayList for the reg

        try {
            cursor = db?.query("favorites", null, null, null, null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(getFavoritesItemsFromCursor(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    //get the favorite item of a fragment, or null if there is none
    @SuppressLint("Range")
    fun getFavoriteItemByFragmentID(fragid: Int): List<FavoritesItems>? {

        // Returns null when the fragment has no favourite, a one-element list when it has one, and
        // an empty list if the query throws.
        db = helper.readableDatabase

        var cursor: Cursor? = null // Initialized the cursor

        // The limit of 1 means that only the first matching row is read, even when several
        // favourites share the fragment id.
        val limit = "1" // Query's limit

        val list: ArrayList<FavoritesItems> =
            ArrayList() // ArrayList for the favorites items

        try {
            if (db != null) {
                cursor = db?.query(
                    "favorites",
                    null,
                    "idfrag = ?",
                    arrayOf("$fragid"),
                    null,
                    null,
                    null,
                    limit
                )
            }
            // Only the first row is mapped, and the limit ensures there is no second row.
            if (cursor != null && cursor.moveToFirst()) {
                Log.e("LottoWorldApp","Cur is not null from getfav")
                    list.add(getFavoritesItemsFromCursor(cursor))
            } else {
                Log.e("LottoWorldApp","Cur is null from getfav")
                // The finally block still runs before this return, so the cursor and connection
                // are closed here too.
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        Log.e("LottoWorldApp","db count is " + list.size)

        return list
    }

    // A method to delete a record by id
    @SuppressLint("Range")
    fun deleteFavoriteItemByID(id: Int): Boolean {
        // Removes the single favourite with this id; the result follows the same rule as the other
        // delete methods.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("favorites", "id=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }

    // A method to delete all records from favorites table by fragment id
    @SuppressLint("Range")
    fun deleteFavoriteItemByFragmemtID(id: Int): Boolean {
        // Removes all favourites tied to one fragment, which clears what
        // getFavoriteItemByFragmentID would otherwise return.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("favorites", "idfrag=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        Log.e("LottoWorldApp","Fav removed from db")
        db?.close()
        return true
    }

    // Reads the data from favorites
    @SuppressLint("Range")
    private fun getFavoritesItemsFromCursor(cur: Cursor): FavoritesItems {
        // Reads favourites by position: 0 id, 1 fragment id, 2 normal count, 3 extra count, 4
        // favourite flag, 5 title.
        val items = FavoritesItems()
        items.id = cur.getInt(0)
        items.idfragment = cur.getInt(1)
        items.normalnumbers = cur.getInt(2)
        items.extranumbers = cur.getInt(3)
        items.favorite = cur.getInt(4)
        items.title = cur.getString(5)
        return items
    }

    // Inserts the fields of the class into the db. The unique id is defined at creation time
    @SuppressLint("Range")
    fun addWinningItem(winningitem: WinningNumberItems){
        // Stores a winning line in the winning table using the lotto column constants, so that
        // table must use the same column names and order as the lotto table.
        db = helper.writableDatabase
        // Data to insert into the db
        val cv = ContentValues()
        cv.put(LOTTO_IDNUMBER, winningitem.idfragment)
        cv.put(LOTTO_NORMALNUMBERS, winningitem.normalnumbers)
        cv.put(LOTTO_EXTRANUMBERS, winningitem.extranumbers)
        cv.put(LOTTO_THETIME, winningitem.thetime)
        cv.put(LOTTO_FAVORITE, winningitem.favourite)
        cv.put(LOTTO_NUMBERONE, winningitem.numberone)
        cv.put(LOTTO_NUMBERTWO, winningitem.numbertwo)
        cv.put(LOTTO_NUMBERTHREE, winningitem.numberthree)
        cv.put(LOTTO_NUMBERFOUR, winningitem.numberfour)
        cv.put(LOTTO_NUMBERFIVE, winningitem.numberfive)
        cv.put(LOTTO_NUMBERSIX, winningitem.numbersix)
        cv.put(LOTTO_NUMBERSEVEN, winningitem.numberseven)
        cv.put(LOTTO_OPTIONONE, winningitem.numbereight)

        // The winning table gets its own ids, separate from the lotto table's ids.
        db?.insert("winning",null,cv)

        db?.close()
    }

    // Updates the fields of the class in the db, matched by its id
    @SuppressLint("Range")
    fun updateWinningItem(winningitem: WinningNumberItems){
        // Matches by winningitem.id and rewrites every column, just as updateLottoItem does for
        // the lotto table.
        db = helper.writableDatabase
        val winningitemid: String = winningitem.id.toString()
        // Data to insert into the db
        val cv = ContentValues()
        cv.put(LOTTO_IDNUMBER, winningitem.idfragment)
        cv.put(LOTTO_NORMALNUMBERS, winningitem.normalnumbers)
        cv.put(LOTTO_EXTRANUMBERS, winningitem.extranumbers)
        cv.put(LOTTO_THETIME, winningitem.thetime)
        cv.put(LOTTO_FAVORITE, winningitem.favourite)
        cv.put(LOTTO_NUMBERONE, winningitem.numberone)
        cv.put(LOTTO_NUMBERTWO, winningitem.numbertwo)
        cv.put(LOTTO_NUMBERTHREE, winningitem.numberthree)
        cv.put(LOTTO_NUMBERFOUR, winningitem.numberfour)
        cv.put(LOTTO_NUMBERFIVE, winningitem.numberfive)
        cv.put(LOTTO_NUMBERSIX, winningitem.numbersix)
        cv.put(LOTTO_NUMBERSEVEN, winningitem.numberseven)
        cv.put(LOTTO_OPTIONONE, winningitem.numbereight)

        db?.update("winning",cv,"id = ?", arrayOf("$winningitemid"))

        db?.close()
    }

    //get winning numbers
    @SuppressLint("Range")
    fun getAllWinningItemsByFragmentID(fragid: Int): ArrayList<WinningNumberItems> {

        // Returns a fragment's winning rows with the largest thetime first; if thetime holds epoch
        // milliseconds, that puts the newest draw first.
        db = helper.readableDatabase

        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<WinningNumberItems> = ArrayList<WinningNumberItems>() // ArrayList for the reg
        try {
            // The sort uses the literal column name thetime, so the winning table's time column
            // must be named exactly that.
            cursor = db?.query("winning", null, "idfrag = ?", arrayOf("${fragid}"), null, null,
                "thetime desc")

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val items: WinningNumberItems = getallWinningItemsFromCursor(cursor)
                    list.add(items)
                    cursor!!.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    //get winning items count of a fragment
    @SuppressLint("Range")
    fun getWinningItemsCountbyFragmentID(fragid: Int): Int{

        // Counts a fragment's winning rows in the same way getLottoItemsCountbyFragmentID counts
        // lotto rows.
        db = helper.readableDatabase
        var cursor: Cursor? = null

        if(db != null) {
            cursor = db?.query("winning", null, "idfrag = ?", arrayOf("${fragid}"), null, null, null)
        }

        if(cursor != null && cursor!!.count > 0) {
            val count = cursor!!.count
            cursor.close()
            db!!.close()
            return count
        } else {
            cursor?.close()
            db!!.close()
            return 0
        }
    }

    // A method to delete a record by id
    @SuppressLint("Range")
    fun deleteWinningItemByID(id: Int): Boolean {
        // Deletes one winning row by id; true means no SQLException was thrown, not that a row was
        // removed.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("winning", "id=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }

    // A method to delete all records from winning table by fragment id
    @SuppressLint("Range")
    fun deleteAllWinningItemsByFragmemtID(id: Int): Boolean {
        // Deletes every winning row of one fragment, with the same true or false rule.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("winning", "idfrag=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }

    // Reads data for the winning items
    @SuppressLint("Range")
    private fun getallWinningItemsFromCursor(cur: Cursor): WinningNumberItems {
        // Uses the same column positions as getallLottoItemsFromCursor, which relies on the shared
        // layout of the two tables.
        val items = WinningNumberItems()
        items.id = cur.getInt(0)
        items.idfragment = cur.getInt(1)
        items.normalnumbers = cur.getInt(2)
        items.extranumbers = cur.getInt(3)
        items.thetime = cur.getLong(4)
        items.favourite = cur.getInt(5)
        items.numberone = cur.getInt(6)
        items.numbertwo = cur.getInt(7)
        items.numberthree = cur.getInt(8)
        items.numberfour = cur.getInt(9)
        items.numberfive = cur.getInt(10)
        items.numbersix = cur.getInt(11)
        items.numberseven = cur.getInt(12)
        items.numbereight = cur.getString(13)
        return items
    }

    //getsingle WinningItem
    @SuppressLint("Range")
    fun getWinningNumberByID(theid: Int): WinningNumberItems? {

        // Returns null when no winning row has this id; if the query throws, it returns the
        // default WinningNumberItems created below.
        db = helper.readableDatabase
        var cursor: Cursor? = null // Initialized the cursor
        // Created before the query so that the mapped fields can be written into it; it is
        // returned unchanged when an exception is caught.
        val list: WinningNumberItems = WinningNumberItems() // Item for the result

        try {
            if (db != null) {
                // The final "1" is the limit, and id matching yields at most one row in any case.
                cursor = db?.query(
                    "winning",
                    null,
                    "id=?",
                    arrayOf("${theid}"),
                    null,
                    null,
                    null,"1"
                )
            }
            // The fields are filled here directly, in the same position order as
            // getallWinningItemsFromCursor.
            if (cursor != null && cursor.moveToFirst()) {
                Log.e("LottoWorldApp","Cur is not null from winningitem")
                    list.id = cursor.getInt(0)
                    list.idfragment = cursor.getInt(1)
                    list.normalnumbers = cursor.getInt(2)
                    list.extranumbers = cursor.getInt(3)
                    list.thetime = cursor.getLong(4)
                    list.favourite = cursor.getInt(5)
                    list.numberone = cursor.getInt(6)
                    list.numbertwo = cursor.getInt(7)
                    list.numberthree = cursor.getInt(8)
                    list.numberfour = cursor.getInt(9)
                    list.numberfive = cursor.getInt(10)
                    list.numbersix = cursor.getInt(11)
                    list.numberseven = cursor.getInt(12)
                    list.numbereight = cursor.getString(13)
                } else {
                Log.e("LottoWorldApp","Cur is null from getfav")
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }

        return list
    }

    //add website
    fun addWebsite(website: WebsiteModel) {
        // Website columns are named in text here instead of through helper constants, so they must
        // match the websites table and getWebsiteColumns.
        db = helper.writableDatabase
        val cv = ContentValues()
        cv.put("name", website.name)
        cv.put("web_desc", website.description)
        cv.put("web_weblink", website.weblink)
        cv.put("web_picture", website.picture)
        cv.put("web_option", website.option)
        cv.put("web_optiontwo", website.optiontwo)
        cv.put("web_date", website.lastedit)

        try {
            // Logs the new row id; insert returns -1 on failure, and the finally block closes the
            // connection either way.
            val rowID = db!!.insert("websites", null, cv)
            Log.e("LottoWorldApp", "row inserted, ID = $rowID")
        } finally {
            // Need to close the connection
            db!!.close()
        }
    }

    //delete a single record
    fun delWebsite(id: Int) {
        db = helper.writableDatabase
        try {
            // The id is written into the clause text instead of being passed as an argument;
            // delete returns how many rows it removed, and that count is logged.
            val delCount = db!!.delete("websites", "_id = $id", null)
            Log.d("LottoWorldApp", "deleted rows count = $delCount")
        } finally {
            db!!.close()
        }
    }

    //update website
    fun updateWebsite(website: WebsiteModel) {
        // Writes every website column, then matches the row by website.id through a bound
        // argument.
        db = helper.writableDatabase
        val cv = ContentValues()

        cv.put("name", website.name)
        cv.put("web_desc", website.description)
        cv.put("web_weblink", website.weblink)
        cv.put("web_picture", website.picture)
        cv.put("web_option", website.option)
        cv.put("web_optiontwo", website.optiontwo)
        cv.put("web_date", website.lastedit)

        val whereClause = "_id = ?"
        val whereArgs: Array<String> = arrayOf(website.id.toString())
        try {
            // The finally block closes the connection even if update throws, and the exception
            // still reaches the caller.
            db!!.update("websites", cv, whereClause, whereArgs)
        } finally {
            db!!.close()
        }
    }

    //get single website
    @SuppressLint("Range")
    fun getWebsitebyID(userid: Int): WebsiteModel? {

        // Returns the matching website, or a new default WebsiteModel when no row matches or the
        // query fails.
        var cursor: Cursor? = null
        // The default object is returned when no row is found, so callers get a blank model rather
        // than null.
        var tmp: WebsiteModel? = WebsiteModel()
        db = helper.readableDatabase

        try {
           cursor = db!!.query("websites", null, "_id = ?", arrayOf("$userid"), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                tmp = getWebsiteFromCursor(cursor!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
          cursor?.close()
          db!!.close()
        }
        return tmp
    }

    //get all websites
    @SuppressLint("Range")
    fun getAllWebsites(): ArrayList<WebsiteModel> {

        // Returns all websites sorted by name, ignoring case, so "alpha" and "Beta" sort as a, b.
        val list: ArrayList<WebsiteModel> = ArrayList<WebsiteModel>()
        var cursor: Cursor? = null // Initialized the cursor
        db = helper.readableDatabase

        try {
            // NOCASE makes the name sort ignore ASCII case.
            cursor = db!!.query("websites", null, null,
                null, null, null, "name COLLATE NOCASE asc")

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val user: WebsiteModel = getWebsiteFromCursor(cursor!!)
                    list.add(user)
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db!!.close()
        }
        return list
    }

    // Data from the website db
    @SuppressLint("Range")
    private fun getWebsiteFromCursor(cur: Cursor): WebsiteModel {
        // Reads positions 0 to 7 in the order that getWebsiteColumns lists; the last column is
        // read as a long timestamp.
        val model = WebsiteModel()
        model.id = cur.getInt(0)
        model.name = cur.getString(1)
        model.description = cur.getString(2)
        model.weblink = cur.getString(3)
        model.picture = cur.getString(4)
        model.option = cur.getString(5)
        model.optiontwo = cur.getString(6)
        model.lastedit = cur.getLong(7)
        return model
    }

    //get website count
    @SuppressLint("Range")
    fun getWebsitesCount(): Int{
        // Counts website rows by selecting all of them; an empty table returns 0.
        db = helper.readableDatabase
        val cursor = db!!.rawQuery("SELECT * FROM websites", null)
        if(cursor != null && cursor.count > 0) {
            val count = cursor.count
            cursor.close()
            db!!.close()
            return count
        } else {
            cursor?.close()
            db!!.close()
            return 0
        }
    }

    //empty table
    @SuppressLint("Range")
    fun emptyWebsitesTable() {
        // Clears every website row; an error is printed and swallowed, so the caller gets no
        // signal that it failed.
        db = helper.readableDatabase
        try {
            db!!.execSQL("DELETE FROM websites")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db!!.close()
        }

    }

    /**
     * Opens a connection, runs the search on it and closes it afterwards, passing on any exception
     * thrown by the query.
     */
    @Throws(SQLiteException::class, IllegalArgumentException::class)
    fun searchAllWebsites(where: String): ArrayList<WebsiteModel>? {
        db = helper.readableDatabase
        try {
            return searchAllWebsitesRange(db!!, where)
        } finally {
            db!!.close()
        }
    }

    /**
     * Takes an open connection from the caller and never closes it; only the cursor it creates is
     * closed here.
     */
    @Throws(SQLiteException::class, IllegalArgumentException::class)
    fun searchAllWebsitesRange(readableDatabase: SQLiteDatabase, where: String): ArrayList<WebsiteModel>? {
        var cursor: Cursor? = null
        var aList: ArrayList<WebsiteModel>? = null
        try {
            // The search text is wrapped in percent signs, so "lotto" matches any name or
            // description that contains it; the sort is by name, descending and ignoring case.
            cursor = readableDatabase.query(
                "websites",
                null,
                "name like ? OR web_desc like ? ",
                arrayOf("%$where%","%$where%"),
                null,
                null,
                "name COLLATE NOCASE DESC"
            )
            // No match returns null instead of an empty list, so callers must check for null.
            if (!cursor.moveToFirst()) return null
            Log.d("LottoWorldApp", MessageFormat.format("There are {0,number,integer} records between {1} and {2}.", cursor.count))
            // Sized to the cursor count so that the list holds exactly the matched rows.
            aList = ArrayList<WebsiteModel>(cursor.count)
            do {
                aList.add(getWebsiteFromCursor(cursor))
            } while (cursor.moveToNext())
        } finally {
            cursor?.close()
        }
        return aList
    }

    //get all columns
    fun getWebsiteColumns(): Array<String> {
        // Lists the website columns in the same order that getWebsiteFromCursor reads them by
        // position.
        return arrayOf("_id", "name",
            "web_desc", "web_weblink",
            "web_picture", "web_option",
            "web_optiontwo", "web_date")
    }

    //add product
    @SuppressLint("Range")
    fun addproduct(product: LottoItems) {
        // Gets the data repository in write mode
        db = helper.writableDatabase
        // Create a new map of values, where column names are the keys
        val cv = ContentValues()
        // Only title, description, price and category are written; the two further columns read by
        // getProductsfromcursor take whatever value the table gives the new row.
        cv.put(PRODUCTS_TITLE, product.itemTitle)
        cv.put(PRODUCTS_DESCRIPTION, product.itemShortDescription)
        cv.put(PRODUCTS_PRICE, product.itemPrice)
        cv.put(PRODUCTS_CATEGORY, product.itemCategory)
        db?.insert("products", null, cv)
        db?.close()
    }

    //update product
    fun updateProduct(product: LottoItems) {
        // Matches the product by itemid and rewrites the four columns that addproduct sets.
        db = helper.writableDatabase
        val productid: String = product.itemid.toString()
        val cv = ContentValues()
        cv.put(PRODUCTS_TITLE, product.itemTitle)
        cv.put(PRODUCTS_DESCRIPTION, product.itemShortDescription)
        cv.put(PRODUCTS_PRICE, product.itemPrice)
        cv.put(PRODUCTS_CATEGORY, product.itemCategory)
        db?.update("products",cv,"id = ?", arrayOf("$productid"))
        db?.close()
    }

    //retrieve a product by category
    @SuppressLint("Range")
    fun getProductsByCategory(catid: Int): ArrayList<LottoItems> {

        // Returns products whose category column equals catid, in table order.
        db = helper.readableDatabase
        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<LottoItems> = ArrayList<LottoItems>() // ArrayList for the reg

        try {
            cursor = db?.query("products", null, "category = ?", arrayOf("${catid}"), null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(getProductsfromcursor(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    //retrieve a product
    @SuppressLint("Range")
    fun getProducts(): ArrayList<LottoItems> {
        // Returns every product in table order, or an empty list on an error or an empty table.
        db = helper.readableDatabase
        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<LottoItems> = ArrayList<LottoItems>() // ArrayList for the reg
        try {
            cursor = db?.query("products", null, null, null, null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(getProductsfromcursor(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    //retrieves the products
    @SuppressLint("Range")
    private fun getProductsfromcursor(cur: Cursor): LottoItems {
        // Reads by position: 0 id, 1 title, 2 description, 3 price as a double, 4 category, 5 the
        // extras flag and 6 the extras price list value.
        val items = LottoItems()
        items.itemid = cur.getInt(0)
        items.itemTitle = cur.getString(1)
        items.itemShortDescription = cur.getString(2)
        items.itemPrice = cur.getDouble(3)
        items.itemCategory = cur.getInt(4)
        items.hasExtras = cur.getInt(5)
        items.extrasPricelist = cur.getInt(6)

        return items
    }

    //retrieves the cart items
    @SuppressLint("Range")
    private fun getCartItemsfromcursor(cur: Cursor): Cart {
        // Column 0, the row id, is skipped, so the Cart objects returned do not carry their row
        // id.
        val cart = Cart()
        // Positions 1 to 5 must hold quantity, product id, item price, total price and title, in
        // that order.
        cart.quantity = cur.getInt(1)
        cart.itemid = cur.getInt(2)
        cart.itemprice = cur.getDouble(3)
        cart.totalprice = cur.getDouble(4)
        cart.itemtitle = cur.getString(5)
        return cart
    }

    //search products
    @SuppressLint("Range")
    fun searchProducts(search: String): ArrayList<LottoItems> {
        // Finds products whose title or description contains the search text, sorted by title with
        // case ignored; an empty search string matches every row.
        db = helper.readableDatabase
        var cursor: Cursor? = null // Initialized the cursor
        // The cursor queries the db
        val list: ArrayList<LottoItems> = ArrayList<LottoItems>() // ArrayList for the reg
        try {
            if(db != null)
                cursor = db?.query("products", null, "$PRODUCTS_TITLE like ? OR $PRODUCTS_DESCRIPTION like ? ", arrayOf("%$search%","%$search%"),
                    null, null, "$PRODUCTS_TITLE COLLATE NOCASE ASC")
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(getProductsfromcursor(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("DB ERROR", e.toString())
        } finally {
            cursor?.close()
            db?.close()
        }
        return list
    }

    // Deletes all data in the table
     @SuppressLint("Range")
    fun emptyProducts() {
        // Removes every product in one statement.
        db = helper.writableDatabase
        db?.execSQL("DELETE FROM products")
        db?.close()
    }

    // A method to delete a custom pizza by id
    @SuppressLint("Range")
    fun deletePizza(id: Int): Boolean {
        // Removes one custom_pizza row by id, with the same true or false rule as the other delete
        // methods.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("custom_pizza", "id=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }

// Returns int with number of pizza items
  fun getCustomPizzaCount(): Int {
       // Counts custom_pizza rows by loading all of them; the result is 0 when the table is empty.
       db = helper.writableDatabase
      var cursor: Cursor? = null
      if(db != null) {
          cursor = db!!.rawQuery("SELECT  * FROM custom_pizza", null)
      }
      val count = cursor!!.count
      cursor.close()
      db?.close()
      return count
  }

    // A method to delete all custom pizzas
  fun deleteAllPizzas(): Boolean {
       // Passing null as the where clause deletes every row; the method returns true whenever
       // delete does not throw.
       db = helper.writableDatabase
       db?.delete("custom_pizza",null,null)
       db?.close()
       return true
    }

    // A method that returns the sum of all the pizzas prices
    @SuppressLint("Range")
    fun getAllPizzaPrices(): Double {
        // Adds up the price column of every custom_pizza row; an empty table returns 0.0.
        db = helper.writableDatabase
        var price: String?
        var sum: Double = 0.0
        var cursor: Cursor? = null
        if(db != null) {
            cursor = db!!.query("custom_pizza",null,null,
                null,null,null,null)
        }

        // When the table is empty the loop is skipped and the sum stays 0.0.
        var moveToFirst = cursor!!.moveToFirst()

        if (moveToFirst) {
            do {
                // The price is stored as text and looked up by column name, so this does not
                // depend on column order.
                price = cursor!!.getString(cursor!!.getColumnIndex("price"))
                // A comma decimal separator is turned into a dot before parsing, so "12,50" and
                // "3.00" add up to 15.5.
                sum += price!!.replace(',', '.').toDouble()
            } while (cursor!!.moveToNext())

            cursor!!.close()
            db?.close()

        }

        return sum
    }

    // A method that returns the sum of all the pizzas amounts
    @SuppressLint("Range")
    fun getAllAmounts(): Int {
        // Adds up the amount column of every custom_pizza row, so two rows with amounts 2 and 3
        // return 5.
        db = helper.writableDatabase
        var amount: Int?
        var sum: Int = 0
        var cursor: Cursor? = null
        if(db != null) {
            cursor = db!!.query("custom_pizza",null,null,
                null,null,null,null)
        }

        var moveToFirst = cursor!!.moveToFirst()

        if (moveToFirst) {
            do {
                // Looked up by name; the column must be called amount.
                amount = cursor!!.getInt(cursor!!.getColumnIndex("amount"))
                sum += amount

            } while (cursor!!.moveToNext())

            cursor!!.close()
            db?.close()

        }

        return sum
    }

    // A method that returns a ArrayList with orders made
    @SuppressLint("Range")
    fun getAllData(): ArrayList<HashMap<String, Any>>? {
        // Returns every t_note row as a map, highest id first, using fixed keys for the first six
        // columns.
        db = helper.writableDatabase
        //The db is called and the rows are returned in descending order
        var cursor: Cursor? = null
        if(db != null) {
            // "order by id desc" puts the highest ids first in the result.
            cursor = db!!.rawQuery("select * from t_note order by id desc", null)
        }
        val columnCount = cursor!!.columnCount
        var list: ArrayList<HashMap<String, Any>>? = ArrayList<HashMap<String, Any>>()
        // A new cursor sits before the first row, so the first moveToNext lands on row one and the
        // loop ends after the last row.
        while (cursor.moveToNext()) {
            val hashMap = HashMap<String, Any>()
            // Each pass assigns the same six keys, so every map ends up with exactly those entries
            // whatever columnCount is.
            for (i in 0 until columnCount) {
                hashMap["id"] = cursor.getString(0)
                hashMap["title"] = cursor.getString(1)
                hashMap["content"] = cursor.getString(2)
                hashMap["time"] = cursor.getString(3)
                hashMap["bigpicture"] = cursor.getString(4)
                hashMap["weburl"] = cursor.getString(5)
            }
            list?.add(hashMap)
        }
        db?.close()

        return list
    }
    /**
     * Returns every last_orders row as a map, highest id first, with only four keys per row.
     */
    @SuppressLint("Range")
    fun getAllLastOrders(): ArrayList<HashMap<String, Any>>? {
        db = helper.writableDatabase
        //The db is called and the rows are returned in descending order
        var cursor: Cursor? = null
        if(db != null) {
            // The last_orders table must have at least four columns, because positions 0 to 3 are
            // read below.
            cursor = db!!.rawQuery("select * from last_orders order by id desc", null)
        }
        val columnCount = cursor!!.columnCount
        var list: ArrayList<HashMap<String, Any>>? = ArrayList<HashMap<String, Any>>()
        while (cursor.moveToNext()) {
            val hashMap = HashMap<String, Any>()
            for (i in 0 until columnCount) {
                hashMap["id"] = cursor.getString(0)
                // The id is appended to the title, so a row with title "Order" and id 7 shows
                // "Order 7".
                hashMap["title"] = cursor.getString(1) + " " + cursor.getString(0)
                hashMap["content"] = cursor.getString(2)
                hashMap["time"] = cursor.getString(3)
            }
            list?.add(hashMap)
        }
        db?.close()

        return list
    }



    // A method that returns a ArrayList with orders made, but filtered by condition
    @SuppressLint("Range")
    fun getDataByCondition(fromTime: String): ArrayList<HashMap<String, Any>>? {
        // The pattern gives fixed-width text that sorts in time order, which the text comparison
        // in BETWEEN depends on.
        val simpleDateFormat =   SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The current time becomes the upper bound, so rows stamped later than now are left out.
        val format = simpleDateFormat.format(Date(System.currentTimeMillis()))
        db = helper.writableDatabase
        var cursor: Cursor? = null
        if(db != null) {
            // Keeps rows whose time text falls between fromTime and now, inclusive, so fromTime
            // must use the same yyyy-MM-dd HH:mm:ss format.
            cursor = db!!.rawQuery("select * from t_note where time between ? and ? order by id desc", arrayOf(fromTime, format))
        }
        val columnCount = cursor!!.columnCount
        var list: ArrayList<HashMap<String, Any>>? = ArrayList<HashMap<String, Any>>()
        while (cursor.moveToNext()) {
            val hashMap = HashMap<String, Any>()
            for (i in 0 until columnCount) {
                hashMap["id"] = cursor.getString(0)
                hashMap["title"] = cursor.getString(1)
                hashMap["content"] = cursor.getString(2)
                hashMap["time"] = cursor.getString(3)
                hashMap["bigpicture"] = cursor.getString(4)
                hashMap["weburl"] = cursor.getString(5)
            }
            list?.add(hashMap)
        }
        db?.close()

        return list
    }

    // A method to delete an order record by id
    @SuppressLint("Range")
    fun delete(id: Int): Boolean {
        // Removes one t_note row by id, with the same true or false rule as the other delete
        // methods.
        db = helper.writableDatabase
        val numItemDelete: String = id.toString()
        try {
            db?.delete("t_note", "id=?", arrayOf("${id}"))
        } catch (e: SQLException) {
            return false
        }
        db?.close()
        return true
    }


}
