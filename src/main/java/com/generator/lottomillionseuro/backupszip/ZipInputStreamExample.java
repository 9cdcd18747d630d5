/*
 * Extracts every entry of a possibly password-protected zip into the current working directory,
 * using zip4j's streaming reader. Each entry name is resolved against the working directory and
 * rejected with an IOException if its canonical path falls outside it. Directory entries are
 * created, and file entries are copied through a 4 KB buffer.
 */
package com.generator.lottomillionseuro.backupszip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

public class ZipInputStreamExample {

    public void extractWithZipInputStream(File zipFile, char[] password) throws IOException {
        byte[] buffer = new byte[4096];
        String basePath = new File(".").getCanonicalPath();
        // The trailing separator stops a sibling such as /app2 from passing a prefix test against
        // /app.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        try (FileInputStream fis = new FileInputStream(zipFile);
             ZipInputStream zis = new ZipInputStream(fis, password);) {

            LocalFileHeader localFileHeader;
            while ((localFileHeader = zis.getNextEntry()) != null) {
                // Relative entry names resolve against the working directory, not against the
                // zip's location.
                File extractedFile = new File(localFileHeader.getFileName());
                if (!extractedFile.getCanonicalPath().startsWith(basePrefix)) {
                    throw new IOException("Entry is outside of the target dir: " + localFileHeader.getFileName());
                }

                if (localFileHeader.isDirectory()) {
                    extractedFile.mkdirs();
                    continue;
                }
                File parentDir = extractedFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }

                try (OutputStream out = new FileOutputStream(extractedFile)) {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not of the whole
                    // archive, so each pass of this loop copies one file.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
