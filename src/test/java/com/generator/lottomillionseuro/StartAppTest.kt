/*
 * Robolectric builds MainActivity on a fixed 411×891 dp xxhdpi screen. It prints the title, the
 * spinner's selected entry and the visible buttons' labels, then draws the laid-out decor view
 * into an ARGB_8888 bitmap saved as a lossless PNG.
 */
package com.generator.lottomillionseuro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command of the README: starts the app, prints what the screen shows and writes a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAppTest {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        println("Title: " + activity.findViewById<android.widget.TextView>(R.id.titletext).text)
        println("Lottery: " + activity.findViewById<android.widget.Spinner>(R.id.lottospinner).selectedItem)
        println("Buttons: " + buttons(root).joinToString(", "))
        // With the 411 dp width at xxhdpi (3 px per dp), the bitmap is 1233 px wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    /**
     * Walks depth-first in child order; a hidden view drops its whole subtree, and a Button's own
     * children are not searched.
     */
    private fun buttons(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is Button -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
