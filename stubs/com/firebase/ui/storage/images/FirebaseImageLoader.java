/*
 * Stand-in for FirebaseUI's Glide loader (not served here): a Glide 3 StreamModelLoader that
 * streams a storage object's bytes from the Firebase Storage stand-in.
 */
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.InputStream;

public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final StorageReference reference, int width, int height) {
        return new DataFetcher<InputStream>() {
            private InputStream stream;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                stream = reference.openStream();
                return stream;
            }

            @Override
            public void cleanup() {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            @Override
            public String getId() {
                return reference.getPath();
            }

            // Empty here, so a load under way runs to the end; the real fetcher cancels its
            // download task.
            @Override
            public void cancel() {
            }
        };
    }
}
