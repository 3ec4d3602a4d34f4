package com.zenrolin.profilepicture.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FileUtil {
    /** The whole file; a file that cannot be read throws UncheckedIOException. */
    public static byte[] readFileByBytes(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
