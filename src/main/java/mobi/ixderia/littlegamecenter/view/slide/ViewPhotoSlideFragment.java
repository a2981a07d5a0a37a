/*
 * Shows one photo full screen in a zoomable view, picked by the arguments bundle that the two
 * factory methods build. init reads the arguments. For an http(s) URL it first shows a thumbnail
 * (a local file directly, or a remote one downloaded through Glide) and then downloads the
 * original into the zoomable view. For a local path, GIFs go to a plain image view, while other
 * files pass through the same download target as the original. The two SimpleTarget fields chain:
 * the thumbnail target requests the original from both its success and its failure callback.
 * Tapping the photo finishes the host activity, and onDestroy clears handler callbacks and
 * recycles the zoomable view.
 */
package mobi.ixderia.littlegamecenter.view.slide;

import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.ItemViewPhotoSlideBinding;

public class ViewPhotoSlideFragment extends Fragment  {
    private static final String TAG = "ViewPhoto_A";

    /**
     * Argument keys read back in init. A fragment carries either PARAM_URL or PARAM_PHOTO_PATH,
     * depending on which factory built it, plus PARAM_THUMBNAIL_PATH when a thumbnail was given.
     */
    public static final String PARAM_URL = "PARAM_URL";
    public static final String PARAM_PHOTO_PATH = "PARAM_PHOTO_PATH";
    public static final String PARAM_THUMBNAIL_PATH = "PARAM_THUMBNAIL_PATH";

    private String mImageUrl;
    private String mImagePath;
    private Handler mHandler = new Handler();


    private ItemViewPhotoSlideBinding mBinding;
    private SubsamplingScaleImageView ivPhoto;

    /**
     * 原图是否已下载完成
     */
    private boolean mOriginImageDownloaded;
    /**
     * Interrupted and cleared in onDestroy when it is non-null.
     */
    private Thread mLoadThumbnailThread;
    /**
     * Checked in mLargePicSimpleTarget.onResourceReady once the original has arrived.
     */
    private boolean mSaveAfterDownload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding exposes ivPhoto (zoomable), image (plain) and loadingProgress, so init must
        // run after this inflation.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.item_view_photo_slide, container, false);
        init();
        return mBinding.getRoot();
    }


    /**
     * The thumbnail key is left out when it is null, so getString returns null in init and the
     * branch with no thumbnail is taken.
     */
    public static ViewPhotoSlideFragment buildByUrl(String url, @Nullable String thumbnailPath){
        Bundle bundle=new Bundle();
        bundle.putString(ViewPhotoSlideFragment.PARAM_URL,url);
        if (thumbnailPath!=null){
            bundle.putString(ViewPhotoSlideFragment.PARAM_THUMBNAIL_PATH,thumbnailPath);
        }
        ViewPhotoSlideFragment viewPhotoSlideFragment=new ViewPhotoSlideFragment();
        viewPhotoSlideFragment.setArguments(bundle);
        return viewPhotoSlideFragment;
    }

    public static ViewPhotoSlideFragment buildByFile(String photoPath, @Nullable String thumbnailPath){
        Bundle bundle=new Bundle();
        bundle.putString(ViewPhotoSlideFragment.PARAM_PHOTO_PATH,photoPath);
        if (thumbnailPath!=null){
            bundle.putString(ViewPhotoSlideFragment.PARAM_THUMBNAIL_PATH,thumbnailPath);
        }
        ViewPhotoSlideFragment viewPhotoSlideFragment=new ViewPhotoSlideFragment();
        viewPhotoSlideFragment.setArguments(bundle);
        return viewPhotoSlideFragment;
    }

    private void init() {
        ivPhoto = mBinding.ivPhoto;
        // Zoom is limited to between 1x and 6x of the view's base scale.
        ivPhoto.setMinScale(1f);
        ivPhoto.setMaxScale(6f);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late tap does nothing.
                if (getActivity()!=null)
                getActivity().finish();
            }
        });
        // init relies on arguments having been set by buildByUrl or buildByFile.
        mImageUrl = getArguments().getString(PARAM_URL);
        mImagePath = getArguments().getString(PARAM_PHOTO_PATH);
        String thumbnailPath = getArguments().getString(PARAM_THUMBNAIL_PATH);

        Log.d(TAG, "mImageUrl=" + mImageUrl + "\nthumbnail=" + thumbnailPath);
        if (isUrl(mImageUrl)) {
            Uri uri = Uri.parse(mImageUrl);
            /*
             * 如果本地有预览图片，则先显示预览图，然后加载原图
             */
            if (thumbnailPath != null && new File(thumbnailPath).exists()) {
                // The thumbnail is shown at scale 1, with center point (0,0) and orientation 0,
                // while the original downloads.
                ivPhoto.setImage(ImageSource.uri(Uri.fromFile(new File(thumbnailPath))), new ImageViewState(1f, new PointF(0, 0), 0));

                // downloadOnly delivers the cached File rather than a decoded bitmap.
                // SubsamplingScaleImageView then decodes that file itself through ImageSource.uri.
                Glide.with(this)
                        .load(uri)
                        .downloadOnly(mLargePicSimpleTarget);
            } else {
                /*
                 * 预览图不在本地时，先下载预览图再加载原图；没有预览图时只加载原图
                 */
                if (thumbnailPath != null) {
                    // The thumbnail is not a local file, so Glide fetches it first. Its target
                    // starts the original once the thumbnail succeeds or fails.
                    Glide.with(this)
                            .load(thumbnailPath)
                            .downloadOnly(mThumbnailSimpleTarget);
                } else {
                    // With no thumbnail, only the original is requested, and the loading progress
                    // stays up until mLargePicSimpleTarget reports back.
                    Glide.with(this)
                            .load(uri)
                            .downloadOnly(mLargePicSimpleTarget);
                }
            }
        } else {
            /*
             * 如果是本地图片
             */
            if (mImagePath != null) {
                /*
                 * gif图用普通的ImageView显示
                 */
                if (mImagePath.toLowerCase().endsWith(".gif")) {
                    // GIFs skip the zoomable view. Glide's into() on the plain ImageView handles
                    // them, so the two views swap visibility.
                    mBinding.ivPhoto.setVisibility(View.GONE);
                    mBinding.image.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(Uri.fromFile(new File(mImagePath)))
                            .into(mBinding.image);
                } else {
                    // A local non-GIF file still goes through downloadOnly, so it shares the
                    // display and progress handling of the original from a URL.
                    Glide.with(this)
                            .load(Uri.fromFile(new File(mImagePath)))
                            .downloadOnly(mLargePicSimpleTarget);
                }

            }
        }

    }

    /**
     * Receives the original file. On failure it hides the progress and shows a short toast. On
     * success it replaces any thumbnail in ivPhoto and marks the original as downloaded.
     */
    private SimpleTarget<File> mLargePicSimpleTarget = new SimpleTarget<File>() {
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            mBinding.loadingProgress.setVisibility(View.GONE);
            Toast.makeText(getContext(), "无法加载", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResourceReady(File resource, Transition<? super File> transition) {
            Uri fileUri = Uri.fromFile(resource);
            // Setting a new image with a fresh state resets the zoom to scale 1, even if the user
            // had zoomed into the thumbnail.
            ivPhoto.setImage(ImageSource.uri(fileUri), new ImageViewState(1f, new PointF(0, 0), 0));
            mBinding.loadingProgress.setVisibility(View.GONE);
            mOriginImageDownloaded = true;
            if (mSaveAfterDownload) {
            }
        }
    };

    /**
     * Used only in the URL branch when the thumbnail is not on disk. If the thumbnail fails, the
     * original is still requested.
     */
    private SimpleTarget<File> mThumbnailSimpleTarget = new SimpleTarget<File>() {
        @Override
        public void onResourceReady(File resource, Transition<? super File> transition) {
            //load thumbnail in list first;
            Uri fileUri = Uri.fromFile(resource);
            ivPhoto.setImage(ImageSource.uri(fileUri), new ImageViewState(1f, new PointF(0, 0), 0));

            // This target is reached only from the URL branch, so mImageUrl holds an http(s) URL
            // here.
            Uri uri = Uri.parse(mImageUrl);
            Glide.with(ViewPhotoSlideFragment.this)
                    .load(uri)
                    .downloadOnly(mLargePicSimpleTarget);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // Even when the thumbnail fails, the original is still downloaded, so the viewer does
            // not stay empty.
            Glide.with(ViewPhotoSlideFragment.this)
                    .load(Uri.parse(mImageUrl))
                    .downloadOnly(mLargePicSimpleTarget);
        }
    };

    @Override
    public void onDestroy() {
        if (mLoadThumbnailThread != null) {
            mLoadThumbnailThread.interrupt();
            mLoadThumbnailThread = null;
        }
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        // Releases the bitmaps and tiles held by the zoomable view before the fragment is
        // destroyed.
        ivPhoto.recycle();
        super.onDestroy();
    }

    public static boolean isUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return true;
        }
        return false;
    }
}
