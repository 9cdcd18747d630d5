/*
 * Writes a list of files into a new zip with zip4j, optionally encrypted. One ZipParameters object
 * is built from the arguments and reused for every entry. Per file, only the entry name changes,
 * plus the size for stored entries. Each file is streamed in through a 4 KB buffer between
 * putNextEntry and closeEntry, and try-with-resources closes the zip stream after the last file.
 */
package com.generator.lottomillionseuro.backupszip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipOutputStreamExample {

    public void zipOutputStreamExample(File zipFileName, List<File> filesToAdd, char[] password,
                                       CompressionMethod compressionMethod,
                                       boolean encryptFiles,
                                       EncryptionMethod encryptionMethod,
                                       AesKeyStrength aesKeyStrength) throws IOException {

        ZipParameters zipParameters = buildZipParameters(compressionMethod, encryptFiles, encryptionMethod,
                aesKeyStrength);

        byte[] readBuff = new byte[4096];
        int readLen;

        try (ZipOutputStream zos = initializeZipOutputStream(zipFileName, encryptFiles, password)) {
            for (File fileToAdd : filesToAdd) {
                // Stored entries are written uncompressed, and zip4j needs their size before the
                // entry opens; for other methods the size is left unchanged.
                if (zipParameters.getCompressionMethod() == CompressionMethod.STORE) {
                    zipParameters.setEntrySize(fileToAdd.length());
                }

                // Only the bare file name is used, so files with the same name from different
                // folders become entries with the same name.
                zipParameters.setFileNameInZip(fileToAdd.getName());

                zos.putNextEntry(zipParameters);

                try (InputStream inputStream = new FileInputStream(fileToAdd)) {
                    while ((readLen = inputStream.read(readBuff)) != -1) {
                        zos.write(readBuff, 0, readLen);
                    }
                }
                zos.closeEntry();
            }
        }
    }

    private ZipOutputStream initializeZipOutputStream(File zipFileName, boolean encryptFiles, char[] password)
            throws IOException {
        // Any existing file at this path is overwritten, not appended to.
        FileOutputStream outputStream = new FileOutputStream(zipFileName);

        // The password reaches the stream only when encryptFiles is true; otherwise it is ignored.
        if (encryptFiles) {
            return new ZipOutputStream(outputStream, password);
        }

        return new ZipOutputStream(outputStream);
    }

    private ZipParameters buildZipParameters(CompressionMethod compressionMethod,
                                             boolean encryptFiles,
                                             EncryptionMethod encryptionMethod,
                                             AesKeyStrength aesKeyStrength) {
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(compressionMethod);
        zipParameters.setEncryptionMethod(encryptionMethod);
        zipParameters.setAesKeyStrength(aesKeyStrength);
        zipParameters.setEncryptFiles(encryptFiles);

        return zipParameters;
    }
}
