/*
 * Groups fixed folder, file and log-tag names as compile-time string constants; some of them hold
 * the same text as others.
 */
package com.generator.lottomillionseuro.configs

object FileDirectories {
    const val LOTTO_FILENAME = "LottoWorldAppPictures"
    const val LOTTO_DIRECTORY = "LottoWorldApp/"
    const val LOTTO_DOWNLOAD = "LottoWorldApp/Download"
    const val LOTTO_ZIPDIR = "LottoWorldAppZipDir/"
    const val LOTTO_FOTO_DIRECTORY = "LottoWorldAppPictures"
    const val LOTTONOTES = "LottoWorldApp"
    const val MAINTAG = "LottoWorldApp"
}
