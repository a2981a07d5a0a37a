/*
 * Builds the app's working directory paths once, when the class loads, and creates them when init
 * is called. The image and cache folders sit under the app's private files directory, while the
 * log folder sits under external storage. A lazily created singleton exposes init and the path
 * getters.
 */
package mobi.ixderia.littlegamecenter.api;

import android.os.Environment;

import java.io.File;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.util.FileUtils;

public class FileHelper {

    private static FileHelper mInstances;
    /**
     * Reading this constant runs GameApplication.getsInstance() during class initialization, so
     * the application instance must exist before FileHelper is first used.
     */
    public final static String ROOT_DIR = GameApplication.getsInstance().getFilesDir() + "/lingyouhuyu/IxdeRia";
    public final static String IMG_DIR = ROOT_DIR + "/images";
    public final static String CACHE_DIR = ROOT_DIR + "/cache";

    public final static String ROOT_DIR1 = Environment.getExternalStorageDirectory()
            + "/lingyouhuyu/IxdeRia";

    public final static String LOG_DIR = ROOT_DIR1 + "/log";


    private FileHelper() {

    }

    public static FileHelper getInstance() {
        if (mInstances == null) {
            synchronized (FileHelper.class) {
                if (mInstances == null) {
                    mInstances = new FileHelper();
                }
            }
        }

        return mInstances;
    }

    public void init() {
        mkDirs();
    }

    private void mkDirs() {
        mkDir(ROOT_DIR);
        mkDir(IMG_DIR);
        mkDir(CACHE_DIR);
        mkDir(LOG_DIR);
    }

    /**
     * If a plain file already occupies the path, it is deleted first, because mkdirs cannot create
     * a folder over it; mkdirs also creates missing parents, and its result is ignored.
     */
    private void mkDir(String dir) {
        File file = new File(dir);
        if (file.exists() && file.isFile()) {
            FileUtils.deleteFile(file);
        }

        file.mkdirs();

    }

    public String getLogDir() {
        return LOG_DIR;
    }

    public String getCacheDir() {
        return CACHE_DIR;
    }

    public String getImgDir() {
        return IMG_DIR;
    }

}
