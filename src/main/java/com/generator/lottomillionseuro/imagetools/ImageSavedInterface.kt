/*
 * Callback contract through which SaveImageTask reports the path of a saved image.
 */
package com.generator.lottomillionseuro.imagetools

interface ImageSavedInterface {
    fun onSavedImage(theimagestring: String)
}
