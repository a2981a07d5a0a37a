/*
 * Tracks game downloads that are still running, keyed by URL, in one shared instance.
 * addDownloadGameTask creates and starts a task and records it until it finishes. isDownload and
 * replaceDownloadListener read that record, so a screen can tell whether a URL is already
 * downloading and take over its progress callbacks. unZipGame then extracts a finished archive and
 * saves where it landed.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.DownNewFile;
import mobi.ixderia.littlegamecenter.util.GameDownloadUtils;

public class FileDownloadManager {
    /**
     * Maps a URL to its running task; an entry exists from start until the task's finish listener
     * fires, and a second task for the same URL overwrites the first entry.
     */
    private HashMap<String, BaseDownloadTask> downloadIdMap = new HashMap<>();

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * only once, so there is one instance.
     */
    private static class Holder {
        static FileDownloadManager manager = new FileDownloadManager();
    }

    public static FileDownloadManager getInstance() {
        return Holder.manager;
    }

    public BaseDownloadTask addDownloadGameTask(final String url, String path, FileDownloadListener listener) {

        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        downloadIdMap.put(url, task);
        task.setPath(path);

        task.setListener(listener);

        // Removes the entry when the task ends, so isDownload returns false again and a later call
        // can start a new task.
        task.addFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                //删除
                downloadIdMap.remove(url);
            }
        });

        task.start();
        return task;
    }

    public boolean isDownload(String url) {
        return downloadIdMap.get(url) != null;
    }

    public void replaceDownloadListener(String url, FileDownloadListener listener) {
        BaseDownloadTask task = downloadIdMap.get(url);
        // Does nothing if the URL has no running task.
        if (task != null) {
            task.setListener(listener);
        }
    }

    public void unZipGame(Context mContext, GameList item) {
        try {
            String gameDownloadPath = GameDownloadUtils.getGameDownloadPath(mContext, item.getHot_update_url());
            File outPutFile = new File(mContext.getFilesDir(), "/littleGame.output.nomedia");
            // Creates the extraction folder under the app's private files directory on first use.
            if (!outPutFile.exists()) {
                outPutFile.mkdir();
            }
            DownNewFile fileUtils = new DownNewFile();
            String unZipFilePath = fileUtils.upZipFile(new File(gameDownloadPath), outPutFile.getAbsolutePath());
            // Records the full path of the extracted entry under the game id, and the hot-update
            // version it came from under "mac" plus the id.
            SpApi.putStringByGameKey(mContext, item.getGame_id(), outPutFile.getAbsolutePath() + "/" + unZipFilePath);
            SpApi.putStringByKey(mContext, "mac" + item.getGame_id(), item.getHot_update_version());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
