/*
 * Shows the user's favourite lotteries in a spinner and, when one is chosen, puts a
 * FavoritesFragment for that lottery into the container. onCreate loads the favourites from
 * LottoDatabase once and builds the spinner rows from their titles after a hint row. It keeps the
 * list in favitems so the listener can map a spinner position back to an item. showFavorite passes
 * the lottery's fragment id and number counts as strings, plus two ranges it looks up by fragment
 * id in the companion tables.
 */
package com.generator.lottomillionseuro.favorites

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.generator.lottomillionseuro.R
import com.generator.lottomillionseuro.database.LottoDatabase
import com.generator.lottomillionseuro.databinding.FavoritesactivityMainBinding
import com.generator.lottomillionseuro.models.FavoritesItems
import com.generator.lottomillionseuro.utils.Prefs

class FavoritesActivity : AppCompatActivity() {
    private lateinit var binding: FavoritesactivityMainBinding
    private lateinit var prefs: Prefs
    internal lateinit var mContext: Context
    private lateinit var lottoDatabase: LottoDatabase
    /**
     * Filled in onCreate and read by the spinner listener, so the order of this list decides which
     * item each spinner position opens.
     */
    private var favitems: ArrayList<FavoritesItems> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoritesactivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar!!
        actionBar.setIcon(R.drawable.appbaricon)
        actionBar.title = ""
        mContext = this
        prefs = Prefs(mContext)

        // Premium users get a different title in gold text. The purchase flag is read from Prefs
        // once each time the activity is created.
        if (!prefs.isPurchased) {
            binding.titletext.text = resources.getString(R.string.title)
        } else {
            binding.titletext.text = resources.getString(R.string.premium_verson_title)
            binding.titletext.setTextColor(AppCompatResources.getColorStateList(this, R.color.goldnew))
        }

        lottoDatabase = LottoDatabase(this)
        favitems = lottoDatabase.getAllFavoriteItems()

        // row 0 is the hint row, then one row per favourite lottery
        val lottoitems = ArrayList<String>()
        lottoitems.add(resources.getString(R.string.chooselotto))
        for (item in favitems) {
            lottoitems.add(item.title)
        }

        val spinneradapter: ArrayAdapter<String> = FavoritesActivitySpinnerAdapter(this, lottoitems)
        spinneradapter.setDropDownViewResource(R.layout.spinner_item)
        binding.lottospinner.adapter = spinneradapter

        // A position p above 0 maps to favitems[p - 1]; for example, position 3 opens the third
        // favourite, favitems[2]. With no favourites, getOrNull returns null and nothing is shown.
        binding.lottospinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                // the hint row shows the first favourite
                val fav = favitems.getOrNull(if (position == 0) 0 else position - 1) ?: return
                showFavorite(fav)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
    }

    // Shows FavoritesFragment with the id, counts and ranges MainActivity.changeFragment gives that lottery
    private fun showFavorite(fav: FavoritesItems) {
        val fragid = fav.idfragment
        // A fragment id outside the tables, or a negative one, gets range 0 through getOrElse. For
        // id 3 the ranges passed are 70 and 25.
        val fragment = FavoritesFragment.newInstance(
            fragid.toString(),
            fav.normalnumbers.toString(),
            fav.extranumbers.toString(),
            NORMAL_RANGES.getOrElse(fragid) { 0 }.toString(),
            EXTRA_RANGES.getOrElse(fragid) { 0 }.toString()
        )
        // replace removes whatever fragment the container holds, so after each selection the
        // container holds only this FavoritesFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, FavoritesFragment.TAG)
            .commit()
    }

    /**
     * Both tables hold 53 entries, one for each fragment id from 0 to 52.
     */
    companion object {
        // number ranges by fragment id, as in MainActivity.changeFragment
        private val NORMAL_RANGES = intArrayOf(49, 0, 50, 70, 49, 49, 50, 54, 40, 69, 49, 43, 45, 49, 41, 42, 34, 90,
            49, 50, 59, 47, 45, 47, 49, 42, 60, 49, 90, 55, 54, 56, 48, 50, 45, 40, 40, 45, 90, 45, 37, 43, 31, 52, 50,
            36, 40, 58, 49, 55, 45, 42, 31)
        private val EXTRA_RANGES = intArrayOf(0, 0, 12, 25, 0, 0, 12, 9, 5, 26, 10, 16, 0, 13, 0, 6, 14, 90, 0, 0, 0,
            0, 0, 12, 0, 0, 0, 13, 90, 0, 0, 0, 0, 6, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 20, 0, 0, 0, 0, 0, 0, 0, 12)
    }
}
