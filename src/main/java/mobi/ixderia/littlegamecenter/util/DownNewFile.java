/*
 * Downloads a zip from a URL into the app's files directory, unpacks it into a second directory
 * and reports progress, success or failure through listener callbacks. queryImageCollection
 * prepares both directories and calls doBackground, which starts the FileDownloader task and, once
 * the download completes, runs upZipFile on the downloaded archive. upZipFile writes the entries
 * under the output directory and deletes the archive. The only task kept is the latest one in
 * mDownloadTask, so stopDownload affects only that download.
 */
package mobi.ixderia.littlegamecenter.util;

import android.content.Context;
import android.text.TextUtils;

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
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;

/**
 * 文件下载和压缩包解压
 */
public class DownNewFile {


    /**
     * Holds only the most recently started task; starting another download replaces it.
     */
    private BaseDownloadTask mDownloadTask;

    /**
     * p and pc carry the bytes received so far and the total byte count, as passed on from the
     * library's progress callback.
     */
    public interface OnDownloadZipListener {
        void onProgress(int p, int pc);

        void onComplete();

        void onError();
    }

    /**
     * Builds and starts one FileDownloader task saving to localPath, forwarding only progress,
     * completed and error to the caller's listener; every other library callback is ignored.
     */
    private void downloadZipFile(String downUrl, String localPath, OnDownloadZipListener onDownloadZipListener) {
        mDownloadTask = FileDownloader.getImpl().create(downUrl);
        mDownloadTask.setPath(localPath).setForceReDownload(false)
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //准备下载
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //进度变化
                        onDownloadZipListener.onProgress(soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        onDownloadZipListener.onComplete();

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        onDownloadZipListener.onError();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        //服务器连接成功，开始下载

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //下载暂停
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        //下载完成
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }
                })
                .start();
    }

    /**
     * Passes the current task's id and path to the library's clear; does nothing before any
     * download has been started.
     */
    public void stopDownload() {
        if(mDownloadTask!=null){
            FileDownloader.getImpl().clear(mDownloadTask.getId(), mDownloadTask.getPath());
        }
    }


    public interface UnPackageImageListener {

        /**
         * gamePath is the output directory joined with "/" and gameName, where gameName is the
         * name upZipFile returns.
         */
        void onSuccess(String gamePath, String gameName);

        void onError();

        void onProgress(int p, int pc);
    }

    private String mGameId;

    private Context context;

    /**
     * An empty or null url shows a toast and returns without calling any listener method.
     */
    public void queryImageCollection(Context context, String url, String gameId
            , final UnPackageImageListener unPackageImageListener) {
        if(TextUtils.isEmpty(url)){
            GameApplication.showToast("加载游戏失败");
            return;
        }
        this.context = context;
        this.mGameId = gameId;
        // Despite the ".zip" name, this path is created as a directory that holds the downloaded
        // archive.
        final File destDir = new File(context.getFilesDir(), "/littleGame.zip");
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        final File file = new File(context.getFilesDir(), "/littleGame.output" + ".nomedia");
        if (!file.exists()) {
            file.mkdir();
        }
        final String mCasheDir = destDir.getAbsolutePath();
        final String targetDir = file.getAbsolutePath();
        // Records the archive cache directory path, not the unpacked game path, through SpApi.
        SpApi.setGamePath(destDir.getAbsolutePath());
        doBackground(context, url, mCasheDir, targetDir, unPackageImageListener);
    }


    /**
     * @param url                    下载地址
     * @param zipCachePath           压缩包下载到本地路径
     * @param outputDir              压缩包解压后保存路径
     */
    public void doBackground(Context context, String url, String zipCachePath, final String outputDir, final UnPackageImageListener unPackageImageListener) {
        String[] array = url.split("/");
        downloadZipFile(url, zipCachePath + "/" + array[array.length - 1], new OnDownloadZipListener() {
            @Override
            public void onComplete() {
                String output = "";
                File srcFile = new File(zipCachePath + "/" + array[array.length - 1]);
                // Any exception thrown while unpacking is reported as onError, so onSuccess is
                // called only after upZipFile returns.
                try {//解压zip到outputDir
                    output = upZipFile(srcFile, outputDir);
                } catch (Exception e) {
                    unPackageImageListener.onError();
                    return;
                }
                unPackageImageListener.onSuccess(outputDir + "/" + output, output);

            }

            @Override
            public void onError() {
                unPackageImageListener.onError();
            }

            @Override
            public void onProgress(int p, int pc) {
                unPackageImageListener.onProgress(p, pc);
            }
        });
    }

    //返回压缩包里面第一个文件夹名
    public String upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdir();
        }
        ZipFile zf = new ZipFile(zipFile);
        Enumeration<?> entries = zf.entries();
        boolean findFirst = true;
        String firstFileName = "";
        byte[] buffer = new byte[1024];
        while (entries.hasMoreElements()) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            // Only the first directory entry is recorded; for "game/" the method later returns
            // "game", and if the archive has no directory entries it returns an empty string.
            if (entry.isDirectory() && findFirst) {
                firstFileName = entry.getName();
                findFirst = false;
            }
            if (entry.isDirectory()) {
                String dirPath = folderPath + entry.getName();
                dirPath = new String(dirPath.getBytes("8859_1"), "GB2312");
                File temp = new File(dirPath);
                continue;
            }
            // Comparing canonical paths skips any entry such as "../x" whose resolved location
            // would fall outside the output directory.
            if (!isInsideDir(desDir, new File(desDir, entry.getName()))) {
                continue;
            }
            InputStream in;
            if (getRealFileName(folderPath, entry.getName()).isDirectory()) {
                // A file at the zip's top level maps to folderPath itself and is skipped; a file
                // left by an earlier version is overwritten.
            } else {
                // Parent folders were already created by getRealFileName, so the stream can open
                // the target file directly.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(getRealFileName(folderPath, entry.getName())));
                in = new BufferedInputStream(zf.getInputStream(entry));
                int count;
                // Copies in 1024-byte chunks until read returns -1 at the end of the entry.
                while (true) {
                    count = in.read(buffer, 0, 1024);
                    if (count == -1)
                        break;
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
            }
        }
        zf.close();
        // Splitting on "/" drops the trailing slash of a directory name, so "game/" yields the
        // array ["game"].
        String[] output = firstFileName.substring(0, firstFileName.length()).split("/");
        // Deletes the downloaded archive only after the ZipFile is closed and every entry has been
        // copied.
        deleteDir(zipFile);

        return output[output.length - 1];
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops a sibling such as "outputX" from matching the base path
        // "output".
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Maps an entry name to a File under baseDir, re-reading each path segment's ISO-8859-1 bytes
     * as GB2312 and creating the parent folders. For example "game/js/a.js" creates
     * baseDir/game/js and returns baseDir/game/js/a.js, while a name without "/" returns baseDir
     * itself.
     */
    public File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);

            }
            // Creates every missing parent folder at once before the file path is built.
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            return ret;
        }
        return ret;
    }

    /**
     * 删除文件
     */
    public static void deleteDir(File path) {
        if (!path.exists())
            return;
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                path.delete();
            }
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i]);
            }
        }
        path.delete();
    }

    /**
     * True for an existing file or directory alike.
     */
    public static boolean containsFile(String path){
        File file = new File(path);
        return file.exists();
    }
}
