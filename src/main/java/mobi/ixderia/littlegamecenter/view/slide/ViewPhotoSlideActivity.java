/*
 * Shows photos in a swipeable full-screen pager, with one fragment per SlidePhotoItem. Items come
 * either from a serialized list in the launching intent or, in the gallery branch, from a
 * MediaStore image query run through a loader; both paths end in init, which builds the fragments
 * and attaches the adapter. In selection mode a check box records up to nine page positions, and a
 * send click or back press hands the selection back through setResult. mList, mFragments and
 * mSelectedImages share one position numbering, so they must stay in step.
 */
package mobi.ixderia.littlegamecenter.view.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import java.io.File;
import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.ActivityViewPhotoSlideBinding;

public class ViewPhotoSlideActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener{

    private static final String TAG = "ViewPhotoSlideActivity";

    private static final String PARAM_PHOTO_ITEM = "param_photo_path";
    private static final String FROM = "from";
    private static final String INDEX = "index";
    private static final String TITLE_SHOW_IMAGE_INFO = "title_show_image_info";

    public static final String SELECTED_IMAGES = "selected_images";

    /**
     * Position i here is page i in the pager and is the value stored in mSelectedImages.
     */
    private ArrayList<SlidePhotoItem> mList;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SlidePagerAdapter mSlidePagerAdapter;
    private int mIndex;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback;
    private ActivityViewPhotoSlideBinding mBinding;
    private boolean isFromCameraGalleryView = false;
    private int mTotalImages = 0;
    private boolean mTitleShowImagesInfo = false;
    /**
     * The list travels as a Serializable extra, which works because both ArrayList and
     * SlidePhotoItem are Serializable; index picks the first page shown.
     */
    public static void startActivity(Context context, ArrayList<SlidePhotoItem> mList,int index){

        Intent intent = new Intent(context, ViewPhotoSlideActivity.class);
        intent.putExtra(PARAM_PHOTO_ITEM, mList);
        intent.putExtra(INDEX, index);
        context.startActivity(intent);
    }

    private ArrayList<Integer> mSelectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_photo_slide);

        if (!isFromCameraGalleryView){
            mList = (ArrayList<SlidePhotoItem>) getIntent().getSerializableExtra(PARAM_PHOTO_ITEM);
            mIndex = getIntent().getIntExtra(INDEX, 0);
            mTitleShowImagesInfo = getIntent().getBooleanExtra(TITLE_SHOW_IMAGE_INFO, false);

            // A missing or empty list leaves nothing to page through, so the activity closes; the
            // return keeps init from running on it.
            if (mList == null || mList.size() == 0) {
                finish();
                return;
            }
            init();
        } else {
            initIfFromCameraGalleryView();
        }
    }

    private void init(){
        int size = mList.size();
        for (int i = 0; i < size; i++){
            String path;
            String url;
            String thumb;

            SlidePhotoItem item = mList.get(i);
            path = item.getPath();
            // A set path whose file still exists wins; otherwise the item is shown from its url
            // and thumbnail, so an item with a stale path still displays.
            if (!TextUtils.isEmpty(path) && new File(path).exists()){
                mFragments.add(ViewPhotoSlideFragment.buildByFile(path, null));
            } else {
                url = item.getUrl();
                thumb = item.getThumb();
                mFragments.add(ViewPhotoSlideFragment.buildByUrl(url, thumb));
            }
        }

        mSlidePagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        mBinding.pager.setAdapter(mSlidePagerAdapter);
        mBinding.pager.setCurrentItem(mIndex);
        // Keeps three pages on each side of the current one alive, so swiping back and forth does
        // not rebuild those photo fragments.
        mBinding.pager.setOffscreenPageLimit(3);

        if (isFromCameraGalleryView){
            initSelectImages();
        } else if  (mTitleShowImagesInfo){
            mTotalImages = mList.size();
            onPageSelected(mIndex);
            mBinding.pager.setOnPageChangeListener(this);
        }
    }

    private void initSelectImages(){
        // These are indices the caller preselected; a missing extra becomes an empty list, so the
        // later size, contains and add calls have a list to work on.
        mSelectedImages = getIntent().getIntegerArrayListExtra(SELECTED_IMAGES);
        if (mSelectedImages == null){
            mSelectedImages = new ArrayList<Integer>();
        }
        mTitleShowImagesInfo = true;
        mTotalImages = mList.size();
        onPageSelected(mIndex);
        mBinding.pager.setOnPageChangeListener(this);

        mBinding.selectSendImages.setVisibility(View.VISIBLE);
    }


    private void initIfFromCameraGalleryView(){

        mIndex = getIntent().getIntExtra(INDEX, 0);
        mTitleShowImagesInfo = true;

        mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // restartLoader below asks for id 0; any other id gets null.
                if (id == 0) {
                    // Sorting by DATE_ADDED (projection[3]) in descending order puts the newest
                    // image on page 0.
                    return new CursorLoader(ViewPhotoSlideActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, projection[3] + " DESC");
                }
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {


                if (data != null && data.getCount() > 0) {
                    mList = new ArrayList<>();
                    try {
                        if (data.moveToFirst()) {
                            do {
                                // projection[2] is the DATA column, the file path on disk. Rows
                                // whose file is gone are skipped, so positions can shift: with
                                // five rows and the second file deleted, the third row becomes
                                // position 1.
                                String filePath = data.getString(data.getColumnIndex(projection[2]));
                                if (new File(filePath).exists()) {
                                    mList.add(new SlidePhotoItem(filePath));
                                }
                            } while (data.moveToNext());
                        }

                        doOnLoadFinished();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the cursor whether the loop and init succeed or throw.
                        data.close();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };
        getSupportLoaderManager().restartLoader(0, null, mLoaderCallback);
    }


    private void doOnLoadFinished(){
        // This is reached when every row's file was missing.
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }

        init();
    }

    /**
     * The order matters: the path is read by index 2 and the sort uses index 3.
     */
    public static final String [] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.DATE_ADDED
    };

    @Override
    public void onBackPressed() {

        if (!isFromCameraGalleryView){
            super.onBackPressed();
        }  else {
            // Back returns the raw page indices with RESULT_CANCELED, while the send click returns
            // file paths under the same key with RESULT_OK, so the receiver must read the extra
            // according to the result code.
            Intent data = new Intent();
            data.putIntegerArrayListExtra(SELECTED_IMAGES, mSelectedImages);
            setResult(Activity.RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // With nothing selected, the click is ignored and the activity stays open.
        if (mSelectedImages.size() > 0){
            ArrayList<String> result = new ArrayList<>();
                for (int index : mSelectedImages) {
                    // Maps each stored position back to its item's path in the order the images
                    // were checked; checking pages 4 then 1 yields the path of page 4 followed by
                    // that of page 1.
                    result.add(mList.get(index).getPath());
                }
            Intent data = new Intent();
            data.putStringArrayListExtra(SELECTED_IMAGES, result);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {

        if (isFromCameraGalleryView || mTitleShowImagesInfo){
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // At most 9 images can be selected
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = mBinding.pager.getCurrentItem();
        if (isChecked){
            // A tenth check is undone at once. setChecked(false) re-enters this method with
            // isChecked false, which then removes a position that was never added.
            if (mSelectedImages.size() >= 9){
                buttonView.setChecked(false);
                return;
            } else {
                // Checking the same page again does not store it twice.
                if (!mSelectedImages.contains(position)){
                    mSelectedImages.add(position);
                }
            }
        } else {
            // Boxing makes remove drop this value rather than the element at this index: with [1,
            // 4], unchecking page 1 leaves [4], whereas an index-based remove(1) would leave [1].
            mSelectedImages.remove(new Integer(position));
        }
    }

    /**
     * Each page is the prebuilt fragment at the same position in mFragments.
     */
    private class SlidePagerAdapter extends FragmentStatePagerAdapter{


        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
