/*
 * Writes bitmaps as JPEG files under DCIM/Camera in external storage and asks the media scanner to
 * index them. donwloadImg stores its context and URL in static fields, then starts a thread that
 * downloads the image, saves it through saveFile and posts to a Handler that toasts mSaveMessage.
 * saveSingleFile writes a fixed file name on its own thread and reports the path through
 * IShareListener.saveSucc. Steps share state only through static fields, so each donwloadImg call
 * replaces what a running thread reads.
 */
package mobi.ixderia.littlegamecenter.honer_game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

import mobi.ixderia.littlegamecenter.honer_game.listener.IShareListener;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class DonwloadSaveImg {
    private static final String TAG = "PictureActivity";
    private static Bitmap mBitmap;
    private static Bitmap mSingleBitmap;
    private static Context context;
    /**
     * Shown by the handler. A non-IO exception leaves whatever value the last run set, or this
     * failure text before any run.
     */
    private static String mSaveMessage = "失败";
    private static String filePath;

    /**
     * Each call starts a new thread on the one shared runnable, which reads filePath when it runs,
     * not when it is started.
     */
    public static void donwloadImg(Context con, String path) {
        context = con;
        filePath = path;
        new Thread(saveFileRunnable).start();
    }

    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty path nothing is downloaded, and saveFile gets the bitmap left from
                // an earlier call, or null on the first call. A null bitmap makes compress throw,
                // and the generic catch swallows that without changing the message.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream input = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(input);
                    input.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent after every outcome, so a toast follows each call.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * msg is ignored; the toast shows whatever mSaveMessage holds when the message is handled.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /***
     * 保存图片到 Camera 的目录下
     *
     * @param bm
     * @throws IOException
     */
    public static String saveFile(Bitmap bm) throws IOException {
        // 这里是保存文件的文件夹
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!dirFile.exists()) {
            dirFile.mkdirs(); // 创建文件夹
        }

        String fileName = UUID.randomUUID().toString() + ".jpg";
        // 每次生成一个新的文件名，避免文件名重复
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
        // Same path as myCaptureFile, built as a string for the return value.
        String selectFile = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        // The DCIM/Camera folder is created above if it is missing. If that fails,
        // FileOutputStream throws FileNotFoundException.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // 图片压缩比率
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // 让图库的扫描进程获取到更新，不然，保存到本地的图片不会第一时间出现在手机上的图库当中
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        scannerIntent.setData(uri);
        // Relies on the static context set by donwloadImg; before any such call context is null
        // and this line throws.
        context.sendBroadcast(scannerIntent);
        return selectFile;
    }

    /***
     * 保存图片到 Camera 的目录下
     *
     * @param bm
     * @throws IOException
     */
    public static void saveSingleFile(Activity activity, Bitmap bm, IShareListener listener) throws IOException {
        // Returns at once; the write runs on a new thread, so listener.saveSucc is called on that
        // thread. The declared IOException never escapes, since every exception is caught inside
        // the thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String selectFile="";
                try {
                    // 这里是保存文件的文件夹
                    File dirFile = new File(Environment.getExternalStorageDirectory().getPath());
                    // Only the storage root is checked, not DCIM/Camera; if that folder is
                    // missing, opening the stream fails and the catch logs it.
                    if (!dirFile.exists()) {
                        dirFile.mkdir(); // 创建文件夹
                    }

                    // Fixed name: each save replaces the previous honor_share.jpg.
                    String fileName = "honor_share.jpg";
                    File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName);
                     selectFile = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                    // 图片压缩比率
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                    LogUtils.i("honor_",selectFile+"=saveSingleFile");
                    // 让图库的扫描进程获取到更新，不然，保存到本地的图片不会第一时间出现在手机上的图库当中
                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(myCaptureFile);
                    scannerIntent.setData(uri);
                    activity.sendBroadcast(scannerIntent);
                    // Reached only after the file is closed and the scan broadcast sent; on any
                    // exception the listener is never called.
                    listener.saveSucc(selectFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("honor_",selectFile+"=saveSingleFile,IOException"+e.getMessage());
                }

            }
        }).start();
    }
}
