/*
 * Downloads a zip archive from a URL, unpacks it into a folder on external storage and reports the
 * outcome through callbacks. queryImageCollection is the entry point: it records the context and
 * game id, prepares the cache and output folders, and calls doBackground. doBackground downloads
 * the archive with FileDownloader and runs upZipFile when the download completes. upZipFile relies
 * on the context and game id stored by queryImageCollection, so that method must run first. Static
 * helpers check for and delete files and folders.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mobi.ixderia.littlegamecenter.api.SpApi;

public class DownFile {
    /**
     * Set by queryImageCollection and read in upZipFile to look up the folder previously stored
     * for this game.
     */
    private Context context;
    private String mGameId;

    /**
     * Only progress, completion and error are passed on, and the other FileDownloader stages are
     * ignored. With forced re-download turned off, FileDownloader may finish at once using a file
     * it already holds at this path instead of fetching it again.
     */
    private void downloadZipFile(final String url, String path, final OnDownloadZipListener onDownloadZipListener) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setForceReDownload(false)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        onDownloadZipListener.onProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        onDownloadZipListener.onComplete();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        onDownloadZipListener.onError();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }


    public interface OnDownloadZipListener {
        void onComplete();

        void onProgress(int soFarBytes, int totalBytes);

        void onError();

    }

    public void doBackground(final Context context, String url, final String zipCachePath, final String outputDir, final UnPackageImageListener unPackageImageListener) {
        final int id = url.indexOf("?");
        final String[] array = url.substring(0, url.length()).split("/");
        downloadZipFile(url, zipCachePath + "/" + array[array.length - 1], new OnDownloadZipListener() {
            @Override
            public void onComplete() {

                String chapterGameName = "";
                File file = new File(zipCachePath + "/" + array[array.length - 1]);
                try {
                    // Any exception while unpacking reports onError and returns, so onSuccess is
                    // reached only when upZipFile returns normally.
                    chapterGameName = upZipFile(file, outputDir);

                } catch (Exception e) {
                    unPackageImageListener.onError();
                    return;
                }
                // Reports the game folder, built from outputDir plus the name upZipFile returned,
                // together with the path of the downloaded zip.
                unPackageImageListener.onSuccess(outputDir + "/" + chapterGameName, zipCachePath + "/" + array[array.length - 1]);
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
                unPackageImageListener.onProgress(soFarBytes, totalBytes);
            }

            @Override
            public void onError() {
                unPackageImageListener.onError();
            }
        });
    }


    /**
     * The file is checked only when the folder already existed. A missing folder is created
     * instead, and the result is false even if creating it fails.
     */
    public static boolean containsZipFile(String targetDir, String targetFile) {
        boolean has = false;
        File baseDir = new File(targetDir);
        if (!baseDir.exists()) {
            baseDir.mkdir();
        } else {
            String fileAbsolutePath = targetDir + "/" + targetFile;
            File targetFileDir = new File(fileAbsolutePath);
            if (targetFileDir.exists()) {
                has = true;
            }
        }
        return has;
    }

    public static boolean containsFile(String targetFilePath) {
        File file = new File(targetFilePath);
        return file.exists() ? true : false;
    }

    /**
     * Removes the children depth-first before the folder itself, because File.delete does not
     * remove a folder that still has contents.
     */
    public static void deleteDir(File dir) {
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                dir.delete();
            }
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i]);
            }
        }
        dir.delete();
    }

    /**
     * Collects the absolute paths of plain files directly inside parentDir. Subfolders and their
     * contents are skipped.
     */
    private ArrayList<String> queryUnPackageOutputDir(String parentDir) {
        ArrayList<String> paths = new ArrayList<>();
        File parentFile = new File(parentDir);
        File[] childs = parentFile.listFiles();
        for (int i = 0; i < childs.length; i++) {
            if (!childs[i].isDirectory()) {
                paths.add(childs[i].getAbsolutePath());

            }
        }
        return paths;
    }


    public void deleteFile(String imgPath) {
        File file = new File(imgPath);
        if (file.isFile()) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public String upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdir();
        }
        ZipFile zf = new ZipFile(zipFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zf.entries();
        String chapterGameName = "";
        boolean dirChecked = true;
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            // dirChecked lets only the first directory entry count. Later directory entries,
            // including nested ones, do not change the name.
            if (entry.isDirectory() && dirChecked) {
                dirChecked = false;
                chapterGameName = entry.getName();
            }
            // Directory entries create nothing here. The parent folders of each file are made by
            // getRealFileName.
            if (entry.isDirectory()) {
                String name = folderPath + entry.getName();
                name = new String(name.getBytes("8859_1"), "GB2312");
                File subdiskfile = new File(name);
            } else {
                OutputStream os = null;
                InputStream is = null;
                // Entries whose resolved path lies outside the destination are rejected. The
                // archive is closed before throwing, so its file handle is released and the catch
                // in doBackground reports an error.
                if (!isInsideDir(desDir, new File(desDir, entry.getName()))) {
                    zf.close();
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                File realFile = getRealFileName(folderPath, entry.getName());
                // The path is checked again because getRealFileName re-encodes each name segment,
                // which can change the path that was checked above.
                if (!isInsideDir(desDir, realFile)) {
                    zf.close();
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                if (realFile.exists()) {
                } else {
                    os = new BufferedOutputStream(
                            new FileOutputStream(realFile));
                    is = new BufferedInputStream(zf.getInputStream(entry));
                    int readLen = 0;
                    // Copies the entry in 1 KB chunks until read returns -1 at the end of the
                    // entry.
                    while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
        }
        zf.close();
        // Keeps only the last segment of the directory name. For example, "game/" splits into just
        // "game" because split drops trailing empty strings.
        final String[] array = chapterGameName.substring(0, chapterGameName.length()).split("/");
        chapterGameName = array[array.length - 1];

        String getStringByKey = (SpApi.getStringByKey(context, mGameId, ""));
        // Example: with folderPath /sdcard/out and the name game, a stored value of
        // /sdcard/out/old causes that folder to be removed, while /sdcard/out/game is kept.
        if (!getStringByKey.equals(folderPath + "/" + chapterGameName)) {
            File file = new File(getStringByKey);
            deleteDir(file);
        }
        return chapterGameName;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling folder with a longer name from passing the check:
        // /data/out/ is not a prefix of /data/output/x.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Splits the entry name on '/', converts each segment from its ISO-8859-1 bytes to GB2312
     * text, and nests the segments under baseDir. For game/img/a.png under /sdcard/out, it creates
     * /sdcard/out/game/img and returns /sdcard/out/game/img/a.png. An unsupported encoding only
     * prints the stack trace and leaves that segment unchanged.
     */
    public File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String subDir = dirs[i];
                try {
                    subDir = new String(subDir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, subDir);
            }
            if (!ret.exists()) {
                ret.mkdirs();
            }
            String subDir = dirs[dirs.length - 1];
            try {
                subDir = new String(subDir.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, subDir);
            return ret;
        }
        return ret;
    }

    public interface UnPackageImageListener {
        void onSuccess(String unpackageFoldPath, String zipPath);

        void onProgress(int soFarBytes, int totalBytes);

        void onError();
    }


    /**
     * Sets the context and game id before anything else, because upZipFile reads them when the
     * download completes. The zip cache and output folders are created under external storage if
     * they are missing. The cache path is then saved through SpApi.setGamePath and the download is
     * started.
     */
    public void queryImageCollection(final Context context, String netWorkImagePath, String gameId, UnPackageImageListener unPackageImageListener) {
        this.context = context;
        mGameId = gameId;
        //解析下载 ZIP及输出
        File files = new File(Environment.getExternalStorageDirectory(), "/idea.analyzesystem.zip");
        if (!files.exists()) {
            files.mkdir();
        }
        File outputDirFile = new File(Environment.getExternalStorageDirectory(), "/idea.analyzesystem.zip.output");
        if (!outputDirFile.exists()) {
            outputDirFile.mkdir();
        }
        clearOutputDir();
        String zipCachePath = files.getAbsolutePath();
        String Rangefinderresult = outputDirFile.getAbsolutePath();
        SpApi.setGamePath(zipCachePath);
        doBackground(context, netWorkImagePath, zipCachePath, Rangefinderresult, unPackageImageListener);
    }

    /**
     * Deletes only the direct children, and File.delete leaves a subfolder in place if it still
     * has contents. listFiles returns null for a missing folder, and the condition checks for that
     * before looping.
     */
    public void clearOutputDir() {
        File outputDirFile = new File(Environment.getExternalStorageDirectory(), "/iot.monitoring.zip.output");
        File[] childFiles = outputDirFile.listFiles();
        if (outputDirFile.exists() && childFiles != null && childFiles.length > 0) {
            for (int i = 0; i < childFiles.length; i++) {
                childFiles[i].delete();
            }
        }
    }
}
