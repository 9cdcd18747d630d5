/*
 * Links the drawer to the toolbar's toggle button using the open and close description strings.
 * Each time the drawer opens, it hides the main activity's soft keyboard before the default open
 * handling runs.
 */
package com.generator.lottomillionseuro

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

class MainActivityDrawerToggle(private val mainActivity: MainActivity, layout: DrawerLayout, toolbar: Toolbar?) :
    ActionBarDrawerToggle(
        mainActivity,
        layout,
        toolbar,
        R.string.navigation_drawer_open,
        R.string.navigation_drawer_close
    ) {

    override fun onDrawerOpened(drawerView: View) {
        mainActivity.hideKeyboard()
        super.onDrawerOpened(drawerView)
    }

}
