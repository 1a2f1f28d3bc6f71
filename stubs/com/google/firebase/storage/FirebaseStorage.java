/*
 * Stand-in for Firebase Storage (not served here): a bucket whose objects are the files of a local
 * folder. The folder is the system property firebase.storage.dir, by default stubs/storage.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(new File(System.getProperty("firebase.storage.dir", "stubs/storage")));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File getFolder() {
        return folder;
    }
}
