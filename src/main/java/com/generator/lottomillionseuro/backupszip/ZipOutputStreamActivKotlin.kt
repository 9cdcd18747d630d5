package com.generator.lottomillionseuro.backupszip

// the zip writer (zip4j, password, AES) of ZipOutputStreamExample
typealias ZipOutputStreamActivKotlin = ZipOutputStreamExample
