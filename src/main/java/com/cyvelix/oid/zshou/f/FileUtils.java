package com.cyvelix.oid.zshou.f;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * @return the file at that path, made with its folders when missing; null when it can't be made
     */
    public static File createFile(String path) {
        File file = new File(path);
        // An existing path is returned as it is, even when it is a folder.
        if (file.exists()) {
            return file;
        }
        File parent = file.getParentFile();
        // A bare name has no parent and is created relative to the working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        try {
            // createNewFile gives false when the file appeared in the meantime, and that also
            // returns null.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
