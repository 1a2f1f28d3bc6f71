/*
 * Stand-in for a Firebase Storage reference (not served here): it names an object, a file under the
 * stand-in bucket's folder.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // Joins the text as given, while the real child() drops leading, trailing and repeated
        // slashes.
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Opens the object's bytes; fails as the real service does when the object is missing. */
    public InputStream openStream() throws IOException {
        return new FileInputStream(new File(storage.getFolder(), path));
    }
}
