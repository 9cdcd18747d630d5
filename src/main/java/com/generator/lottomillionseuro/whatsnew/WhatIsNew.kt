/*
 * Builds and shows a WhatsNew library dialog that describes each lottery game the app supports
 * with a title, an info text and a shared help icon. getInfos fills a fixed array of 32 entries
 * from string resources and converts it to non-null items for WhatsNew.newInstance. It then styles
 * the dialog's colors and texts and finally hands it to the activity through presentAutomatically.
 * Two contexts are taken: activity resolves colors and hosts the dialog, while context supplies
 * the strings. Nothing is cached between calls, so each call rebuilds every item.
 */
package com.generator.lottomillionseuro.whatsnew

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.generator.lottomillionseuro.R

import io.github.tonnyl.whatsnew.WhatsNew
import io.github.tonnyl.whatsnew.item.WhatsNewItem
import io.github.tonnyl.whatsnew.util.PresentationOption

/**
 * Declared as an object with no state, so getInfos can be called from any screen without creating
 * an instance.
 */
object WhatIsNew {

    /**
     * activity and context may be the same object; strings come from context and colors from
     * activity, so both must resolve this app's resources.
     */
    fun getInfos(activity: AppCompatActivity, context: Context) {

        // The array size must equal the number of assigned slots. Adding a 33rd game means raising
        // 32 to 33, or items[32] throws ArrayIndexOutOfBoundsException. Leaving any slot
        // unassigned makes requireNoNulls below throw.
        val items = arrayOfNulls<WhatsNewItem>(32)

        // Each item takes a title, a body and an icon resource. Items are passed to the dialog in
        // this index order, so index 0 comes first.
        items[0] = WhatsNewItem(
            context.resources.getString(R.string.euromillionesstring),
            context.resources.getString(R.string.euromillionesstring),
            R.drawable.baseline_help_outline_24
        )
        // The usual pairing is a *string resource for the title and an *info resource for the
        // description.
        items[1] = WhatsNewItem(
            context.resources.getString(R.string.eurojackpotstring),
            context.resources.getString(R.string.eurojackpotinfo),
            R.drawable.baseline_help_outline_24
        )
        items[2] = WhatsNewItem(
            context.resources.getString(R.string.lottonetherlandstring),
            context.resources.getString(R.string.lottonetherlandinfo),
            R.drawable.baseline_help_outline_24
        )
        items[3] = WhatsNewItem(
            context.resources.getString(R.string.irishlottostring),
            context.resources.getString(R.string.irishlottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[4] = WhatsNewItem(
            context.resources.getString(R.string.australiasaturdaystring),
            context.resources.getString(R.string.australiasaturdayinfo),
            R.drawable.baseline_help_outline_24
        )
        items[5] = WhatsNewItem(
            context.resources.getString(R.string.ozlottostring),
            context.resources.getString(R.string.ozlottoinfo),
            R.drawable.baseline_help_outline_24
        )
        // Title and info keys do not always share a prefix: lottopolandstring pairs with
        // polishlottoinfo. Each pair has to be checked on its own when editing.
        items[6] = WhatsNewItem(
            context.resources.getString(R.string.lottopolandstring),
            context.resources.getString(R.string.polishlottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[7] = WhatsNewItem(
            context.resources.getString(R.string.minilottopolandstring),
            context.resources.getString(R.string.minilottopolandinfo),
            R.drawable.baseline_help_outline_24
        )
        items[8] = WhatsNewItem(
            context.resources.getString(R.string.megasenastring),
            context.resources.getString(R.string.megasenainfo),
            R.drawable.baseline_help_outline_24
        )
        items[9] = WhatsNewItem(
            context.resources.getString(R.string.italysuperstarstring),
            context.resources.getString(R.string.italysuperstarinfo),
            R.drawable.baseline_help_outline_24
        )
        // The keys differ here as well: milliondayitalysstring goes with milliondayinfo.
        items[10] = WhatsNewItem(
            context.resources.getString(R.string.milliondayitalysstring),
            context.resources.getString(R.string.milliondayinfo),
            R.drawable.baseline_help_outline_24
        )
        items[11] = WhatsNewItem(
            context.resources.getString(R.string.lottotexasstring),
            context.resources.getString(R.string.lottotexasinfo),
            R.drawable.baseline_help_outline_24
        )
        items[12] = WhatsNewItem(
            context.resources.getString(R.string.mexicostring),
            context.resources.getString(R.string.mexicoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[13] = WhatsNewItem(
            context.resources.getString(R.string.perustring),
            context.resources.getString(R.string.peruinfo),
            R.drawable.baseline_help_outline_24
        )
        items[14] = WhatsNewItem(
            context.resources.getString(R.string.brasilmilionariastring),
            context.resources.getString(R.string.brasilmilionariainfo),
            R.drawable.baseline_help_outline_24
        )
        items[15] = WhatsNewItem(
            context.resources.getString(R.string.austrialottostring),
            context.resources.getString(R.string.austrialottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[16] = WhatsNewItem(
            context.resources.getString(R.string.newzealandstring),
            context.resources.getString(R.string.newzealandinfo),
            R.drawable.baseline_help_outline_24
        )
        // The info key is spelled nezealandpowerballinfo while the title uses newzealand. Renaming
        // either resource means changing this reference too.
        items[17] = WhatsNewItem(
            context.resources.getString(R.string.newzealandpowerballstring),
            context.resources.getString(R.string.nezealandpowerballinfo),
            R.drawable.baseline_help_outline_24
        )
        items[18] = WhatsNewItem(
            context.resources.getString(R.string.hungaryhatoslottostring),
            context.resources.getString(R.string.hungaryhatoslottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[19] = WhatsNewItem(
            context.resources.getString(R.string.hungaryotoslottostring),
            context.resources.getString(R.string.hungaryotoslottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[20] = WhatsNewItem(
            context.resources.getString(R.string.japanlottosevenstring),
            context.resources.getString(R.string.japanlottoseveninfo),
            R.drawable.baseline_help_outline_24
        )
        items[21] = WhatsNewItem(
            context.resources.getString(R.string.japanlottosixstring),
            context.resources.getString(R.string.japanlottosixinfo),
            R.drawable.baseline_help_outline_24
        )
        items[22] = WhatsNewItem(
            context.resources.getString(R.string.japanminilottostring),
            context.resources.getString(R.string.japanminilottoinfo),
            R.drawable.baseline_help_outline_24
        )
        // The South African games sit at indexes 23 to 25 and the Philippine ones at 27 to 31.
        // Grouping comes only from position, so inserting a game shifts every later index.
        items[23] = WhatsNewItem(
            context.resources.getString(R.string.southafricalottostring),
            context.resources.getString(R.string.southafricalottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[24] = WhatsNewItem(
            context.resources.getString(R.string.southafricapowerballstring),
            context.resources.getString(R.string.southafricapowerballinfo),
            R.drawable.baseline_help_outline_24
        )
        items[25] = WhatsNewItem(
            context.resources.getString(R.string.southafricadailylottostring),
            context.resources.getString(R.string.southafricadailylottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[26] = WhatsNewItem(
            context.resources.getString(R.string.perukabalastring),
            context.resources.getString(R.string.perukabalainfo),
            R.drawable.baseline_help_outline_24
        )
        items[27] = WhatsNewItem(
            context.resources.getString(R.string.philippinesultralottostring),
            context.resources.getString(R.string.philippinesultralottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[28] = WhatsNewItem(
            context.resources.getString(R.string.philippinessuperlottostring),
            context.resources.getString(R.string.philippinessuperlottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[29] = WhatsNewItem(
            context.resources.getString(R.string.philippinesgrandlottostring),
            context.resources.getString(R.string.philippinesgrandlottoinfo),
            R.drawable.baseline_help_outline_24
        )
        items[30] = WhatsNewItem(
            context.resources.getString(R.string.philippinesmegalottostring),
            context.resources.getString(R.string.philippinesmegalottoinfo),
            R.drawable.baseline_help_outline_24
        )
        // Index 31 is the last valid slot of the 32-element array.
        items[31] = WhatsNewItem(
            context.resources.getString(R.string.philippineslottostring),
            context.resources.getString(R.string.philippineslottoinfo),
            R.drawable.baseline_help_outline_24
        )

        // requireNoNulls turns Array<WhatsNewItem?> into Array<WhatsNewItem> so it can be spread
        // into the vararg. If any slot is still null it throws IllegalArgumentException instead of
        // passing a null item on.
        val wn = WhatsNew.newInstance(*items.requireNoNulls())

        // The presentation option is set before presentAutomatically is called, so that call runs
        // with this option.
        wn.presentationOption = PresentationOption.DEBUG

        // ContextCompat.getColor resolves a color resource id to an ARGB int, which is the form
        // these color properties are given.
        wn.titleColor = ContextCompat.getColor(activity, R.color.colorAccent)
        wn.titleText = context.resources.getString(R.string.lottoworld_info)
        wn.buttonText = context.resources.getString(R.string.string_ok)
        wn.buttonBackground = ContextCompat.getColor(activity, R.color.bluebutton)
        wn.buttonTextColor = ContextCompat.getColor(activity, R.color.white)
        wn.itemContentColor = ContextCompat.getColor(activity, R.color.black)
        // This is the only property here given a raw resource id instead of a resolved color int,
        // so R.color.white is passed unresolved.
        wn.backgroundColorResource = R.color.white
        wn.itemTitleColor = ContextCompat.getColor(activity, R.color.colorAccent)

        // Presents the dialog in activity. It comes last so every property above is already set
        // when the dialog is shown.
        wn.presentAutomatically(activity)
    }
}
