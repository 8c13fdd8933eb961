// Stand-in for renamed vendor code (image.compress.engine, no public library; a renamed Luban):
// progress of one compression.
package image.compress.engine;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
