/*
 * Callback contract through which SaveImageCameraTask and SaveImageTaskOLD report a saved image
 * path.
 */
package com.generator.lottomillionseuro.imagetools

interface ImageString {
    fun onSavedImage(theimagestring: String)
}
