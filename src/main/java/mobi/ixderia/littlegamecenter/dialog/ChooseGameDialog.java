/*
 * Shows a dialog that lets the user pick one game and hands the chosen GameList to a
 * caller-supplied listener. onViewCreated works out the icon size and calls init, which reads
 * undeleted games from the default Realm, keeps those whose scene string contains "8", and builds
 * one page of six slots per group of games plus one indicator dot per page. Tapping an icon marks
 * it as the selection held in selectGame and enables the submit button. Submit reads the GameList
 * stored as that icon's tag. setSubmitText and setOnSubmitClickListener return this so they can be
 * chained, and both may be called before the dialog is shown.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.view.WrapContentHeightViewPager;

public class ChooseGameDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Height given to the pager, measured from the first page only; it stays 0 until init measures
     * a page, so an empty list leaves it 0.
     */
    int vpHeight;
    /**
     * Side length of one icon cell in pixels, set in onViewCreated before init runs so setImage
     * can size the icons.
     */
    int imgWidth;
    private TextView tv_title;
    private WrapContentHeightViewPager vp;
    private LinearLayout layout_indicate;
    private TextView btn_submit;
    private ImageView img_cancel;

    /**
     * Games shown, in Realm result order; cleared and refilled on each init.
     */
    ArrayList<GameList> list = new ArrayList<>();
    /**
     * Held so text set before the view exists can be applied once init finds the button.
     */
    String submitText;

    public interface OnSubmitClickListener {
        void onSubmitClick(DialogFragment dialog, GameList gameList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        View view = inflater.inflate(R.layout.choose_game_dialog_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three icons share 80% of the screen width, which matches the window width set in
        // onStart, less the d_30 dimension; with a 1080 px screen and d_30 at 90 px, (864 - 90) /
        // 3 gives imgWidth 258.
        double selectGameImgWidth = (DensityUtil.getScreenSizeWidth(getContext()) * 0.8) - getContext().getResources().getDimensionPixelSize(R.dimen.d_30);
        imgWidth = (int) (selectGameImgWidth / 3d);
        init(view);
    }

    private static final String KEY_CONTENT = "content";
    private OnSubmitClickListener onSubmitClickListener;

    private void init(View rootView) {
        tv_title = rootView.findViewById(R.id.tv_title);
        vp = rootView.findViewById(R.id.vp);
        layout_indicate = rootView.findViewById(R.id.layout_indicate);
        btn_submit = rootView.findViewById(R.id.btn_submit);
        img_cancel = rootView.findViewById(R.id.img_cancel);
        btn_submit.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        // Submit starts disabled and is enabled only by an icon click, so selectGame is set
        // whenever submit can be tapped.
        btn_submit.setEnabled(false);
        if (!TextUtils.isEmpty(submitText)) {
            btn_submit.setText(submitText);
        }

        requestOptions = new RequestOptions()
                .transforms(new RoundedCorners(DensityUtil.dp2px(5f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only games whose isDelete flag is false are read.
        RealmResults<GameList> results = Realm.getDefaultInstance().where(GameList.class)
                .equalTo("isDelete", false).findAll();
        list.clear();
        for (int i = 0; i <  results.size(); i++) {
            if (results.get(i).getScene().contains("8")) {
                list.add(results.get(i));
            }
        }

        // Six games per page
        List<View> viewList = new ArrayList<>();
        int viewCount = 0;
        // Page count is the ceiling of size / 6: 12 games give 2 pages, 7 games give 7 / 6 + 1 =
        // 2, and 0 games give 0 pages, so no views are added.
        if (list.size() % 6 == 0) {
            viewCount = list.size() / 6;
        } else {
            viewCount = list.size() / 6 + 1;
        }

        for (int i = 0; i < viewCount; i++) {
            View contentView = getLayoutInflater().inflate(R.layout.choose_game_dialog_vp_view, null);
            ImageView img1 = contentView.findViewById(R.id.img1);
            ImageView img2 = contentView.findViewById(R.id.img2);
            ImageView img3 = contentView.findViewById(R.id.img3);
            ImageView img4 = contentView.findViewById(R.id.img4);
            ImageView img5 = contentView.findViewById(R.id.img5);
            ImageView img6 = contentView.findViewById(R.id.img6);
            TextView tv_name1 = contentView.findViewById(R.id.tv_name1);
            TextView tv_name2 = contentView.findViewById(R.id.tv_name2);
            TextView tv_name3 = contentView.findViewById(R.id.tv_name3);
            TextView tv_name4 = contentView.findViewById(R.id.tv_name4);
            TextView tv_name5 = contentView.findViewById(R.id.tv_name5);
            TextView tv_name6 = contentView.findViewById(R.id.tv_name6);
            for (int j = 0; j < 6; j++) {
                // Page i holds items i*6 to i*6+5; on the last page the loop stops at the list
                // end, so with 7 games page 1 fills only img1 and leaves the other slots as
                // inflated.
                int index = i * 6 + j;
                if (index >= list.size()) {
                    break;
                }
                GameList gameList = list.get(index);
                switch (j % 6) {
                    case 0:
                        setImage(gameList, img1, tv_name1);
                        break;
                    case 1:
                        setImage(gameList, img2, tv_name2);
                        break;
                    case 2:
                        setImage(gameList, img3, tv_name3);
                        break;
                    case 3:
                        setImage(gameList, img4, tv_name4);
                        break;
                    case 4:
                        setImage(gameList, img5, tv_name5);
                        break;
                    case 5:
                        setImage(gameList, img6, tv_name6);
                        break;
                }
            }

            viewList.add(contentView);
            // Measures the page off-screen so its height can size the pager before it is laid out.
            CommonUtils.measureWidthAndHeight(contentView);
            if (vpHeight <= 0) {
                vpHeight = contentView.getMeasuredHeight();
            }

            View indicate = new View(getContext());
            LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.d_15), getContext().getResources().getDimensionPixelSize(R.dimen.d_5));
            lpView.setMargins(getContext().getResources().getDimensionPixelSize(R.dimen.d_4),0,
                    getContext().getResources().getDimensionPixelSize(R.dimen.d_4),0);
            indicate.setLayoutParams(lpView);
            // The first dot starts highlighted to match page 0, which the pager shows first.
            indicate.setBackgroundResource(i == 0 ? R.drawable.btn_red_round : R.drawable.round_ffaaaaaa);
            layout_indicate.addView(indicate);

            getDialog().setCanceledOnTouchOutside(true);

            // Simulates a tap on the first page's first icon so the first game is preselected and
            // submit is enabled; on the first pass this runs after setImage has attached the click
            // listener to img1.
            viewList.get(0).findViewById(R.id.img1).performClick();
        }

        vp.setAdapter(new MyPageAdapter(viewList));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and resets all others,
                // so dots and pages must stay one-to-one.
                int count = layout_indicate.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        layout_indicate.getChildAt(i).setBackgroundResource(R.drawable.btn_red_round);
                    } else {
                        layout_indicate.getChildAt(i).setBackgroundResource(R.drawable.round_ffaaaaaa);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Applies the measured first-page height to the pager.
        vp.setHeight(vpHeight);
    }

    /**
     * Icon currently highlighted; its tag carries the GameList passed to the submit listener.
     */
    ImageView selectGame;
    RequestOptions requestOptions;
    private void setImage(GameList data, ImageView img, TextView tv_name) {
        // The shared requestOptions, with rounded 5 dp corners and full disk caching, gets a
        // placeholder shown until the cover loads.
        Glide.with(getContext()).load(data.getCover_url()).apply(requestOptions.placeholder(R.drawable.default_small_icon)).into(img);
        img.setVisibility(View.VISIBLE);
        tv_name.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img.getLayoutParams();
        // Cell width minus 5 dp on each side, so with imgWidth 258 and 5 dp as 15 px the icon is
        // 228 px square.
        lp.width = imgWidth - DensityUtil.dp2px(5f) * 2;
        lp.height = imgWidth - DensityUtil.dp2px(5f) * 2;
        img.setLayoutParams(lp);
        tv_name.setText(data.getGame_name());
        img.setTag(data);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight of the previous choice so only one icon is marked at a
                // time.
                if (selectGame != null) {
                    selectGame.setBackgroundResource(R.color.transparent);
                }
                img.setBackgroundResource(R.drawable.shape_game_bg_blue);
                selectGame = img;
                btn_submit.setEnabled(true);
            }
        });
    }

    public ChooseGameDialog setSubmitText(String text) {
        this.submitText = text;
        // The button is null before init, in which case init applies the stored text later.
        if (btn_submit != null) {
            btn_submit.setText(text);
        }
        return this;
    }

    public ChooseGameDialog setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getActivity() != null && dialog != null && dialog.getWindow() != null) {
            // Fixes the window at 80% of screen width, the same width used to compute imgWidth,
            // with height wrapping the content.
            dialog.getWindow().setLayout((int) (DensityUtil.getScreenSizeWidth(getContext()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Holds every page view built in init and adds or removes those same instances as the pager
     * needs them, so pages are never re-inflated.
     */
    class MyPageAdapter extends PagerAdapter {
        List<View> views;

        public MyPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the view itself, since instantiateItem returns the view as
            // its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                if (onSubmitClickListener != null) {
                    // The tag set in setImage is cast back to GameList; the dialog is dismissed
                    // whether or not a listener is set.
                    onSubmitClickListener.onSubmitClick(this, (GameList) selectGame.getTag());
                }
                dismiss();
                break;
        }
    }
}
