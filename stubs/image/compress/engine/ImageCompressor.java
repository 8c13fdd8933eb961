// Stand-in for renamed vendor code (image.compress.engine, no public library; a renamed Luban):
// image compression, handed on to the Luban stand-in (top.zibin.luban) that does the work.
package image.compress.engine;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {
    public interface Filter {
        boolean apply(String path);
    }

    private final Luban luban;

    private ImageCompressor(Context context) {
        luban = Luban.with(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(String path) {
        luban.load(path);
        return this;
    }

    public ImageCompressor ignoreBy(int sizeKb) {
        luban.ignoreBy(sizeKb);
        return this;
    }

    public ImageCompressor setTargetDir(String dir) {
        luban.setTargetDir(dir);
        return this;
    }

    public ImageCompressor filter(Filter filter) {
        luban.filter(filter::apply);
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        luban.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
        return this;
    }

    public void launch() {
        luban.launch();
    }
}
