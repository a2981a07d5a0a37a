/*
 * Builds and shows the app's date pickers, bottom menus and full-screen dialogs. The date pickers
 * use a third-party wheel picker builder. Each menu inflates a layout, hands it to a full-screen
 * DialogFragment, and wires every row to dismiss and then call back with a fixed value. The menu
 * methods show the fragment themselves, while the privacy, game-list, match and two-button methods
 * return an unshown fragment the caller must show. Both nested fragment classes take a
 * pre-inflated view through setView, which must come before the fragment is shown. The match
 * dialog runs two RxJava timers whose subscriptions pass through the shared static mDisposable
 * field, so their call order matters.
 */
package mobi.ixderia.littlegamecenter.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.chat.SocketCancelMatchGameMsg;
import mobi.ixderia.littlegamecenter.helper.PlayAPKHelper;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.login.LauncherActivity;
import mobi.ixderia.littlegamecenter.login.WebViewActivity;
import mobi.ixderia.littlegamecenter.modle.BindData;
import mobi.ixderia.littlegamecenter.service.IMService;
import mobi.ixderia.littlegamecenter.util.recyclerview.DividerItemDecoration;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.VoiceRoomOpenGameAdapter;

/**
 * Every method is static and inflates views or touches widgets, so each must be called on the main
 * thread; mDisposable is the only state kept between calls.
 */
public class DialogUtils {

    /**
     * Holds the subscription most recently started by interval or interval2. Each call overwrites
     * it during subscribe, so a caller that starts both must copy the first value out before
     * starting the second, as the match dialog does.
     */
    public static Disposable mDisposable;

    /**
     * Receives the picked day as a yyyy-MM-dd string together with the picker's Date.
     */
    public interface OnSetBirthdayCallback {
        void onSetBirthday(String birthday, Date birthdayDate);
    }

    /**
     * Receives the picked month twice: as yyyy-MM and as a year-month label with Chinese unit
     * characters.
     */
    public interface OnSetWalletCallback {
        void onSetWalletday(String wallteDay,String wallteDayYear);
    }
    /**
     * One method per action row of the photo menus; each is called only after the fragment's
     * dismiss has been requested.
     */
    public interface  OnGetPhotoCallback{
        void onBigPhoto();
        void onAlbun();
        void onPhoto();
        void onWechat();
        void onQQ();
    }

    /**
     * Callback for the big-photo menu, where the tv_delete row maps to onDelPhoto and tv_look_big
     * to onBigPhoto.
     */
    public interface  OnGetPhotoBigCallback{
        void onBigPhoto();
        void onDelPhoto();
        void onAlbun();
        void onPhoto();
    }

    /**
     * flag is "1" from the cb_man rows and "2" from the cb_feman rows, the same values
     * showSexDialog reads to pre-check a box.
     */
    public interface OnGetSexCallback{
        void onSex(String flag);
    }

    /**
     * cmd carries a fixed action code: showMineDialog sends 1 to 6, and showLocationDialog reuses
     * 5 and 6 with its own meaning.
     */
    public interface OnGetMineCallback{
        void onMineInfo(int cmd);
    }

    /**
     * Called on the main thread for each timer tick with the counter kept by interval or
     * interval2.
     */
    public interface IRxNext {
        void doNext(int number);
    }

    /**
     * Shows a year-month-day wheel picker limited to the span from the start of 1900 up to today,
     * preset to birthday, with wheels that wrap around.
     */
    public static void showBirthdayDialog(Activity activity, Calendar birthday, OnSetBirthdayCallback onSetBirthdayCallback) {
        Date currDate = new Date(System.currentTimeMillis());
        // Each field is formatted with a trailing space and read back through parseDouble, which
        // trims whitespace. For example a month formatted as "05 " becomes 5.0 and then 5.
        final int CURR_YEAR = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currDate));
        final int CURR_MONTH = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(currDate));
        final int CURR_DAY = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(currDate));

        // Only year, month and day are set on these calendars, so both bounds keep the current
        // time of day from getInstance.
        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        // Calendar months are zero-based, hence CURR_MONTH - 1, so month 5 becomes index 4.
        maxDate.set(CURR_YEAR, CURR_MONTH - 1, CURR_DAY);

        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs only on confirm. Cancel produces no call, and taps outside are turned off,
                // so they produce no call either. A null callback would throw here.
                onSetBirthdayCallback.onSetBirthday(getTime(date), date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("设置年龄")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(0xff343434)
                .setSubmitColor(0xfff84033)
                .setCancelColor(0xffb1b7c8)
                .setTitleBgColor(0xffFFFFFF)
                .setBgColor(0xffFFFFFF)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDate(birthday)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(minDate, maxDate)
                .setDecorView(null)
                .build().show();
    }

    /**
     * Builds a new formatter on each call in the default locale and time zone, so no
     * SimpleDateFormat instance is shared between callers.
     */
    private static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Year and month only; it supplies the first argument of OnSetWalletCallback, so a selection
     * in March gives the year followed by -03.
     */
    public static String getNewTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * Year-month label with Chinese unit characters after the year and month, passed as the second
     * wallet callback argument.
     */
    public static String getTimeMM(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    /**
     * Same bounds and month arithmetic as showBirthdayDialog, but only the year and month wheels
     * are enabled and the callback gets the two month formats instead of a day.
     */
    public static void showDayDialog(Activity activity, Calendar birthday, OnSetWalletCallback onSetBirthdayCallback) {
        Date currDate = new Date(System.currentTimeMillis());
        final int CURR_YEAR = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currDate));
        final int CURR_MONTH = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(currDate));
        final int CURR_DAY = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(currDate));

        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(CURR_YEAR, CURR_MONTH - 1, CURR_DAY);

        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both strings come from the same Date, so they always name the same month.
                onSetBirthdayCallback.onSetWalletday(getNewTime(date),getTimeMM(date));
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(0xff343434)
                .setSubmitColor(0xff4ebdf9)
                .setCancelColor(0xffb1b7c8)
                .setTitleBgColor(0xffFFFFFF)
                .setBgColor(0xffFFFFFF)
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDate(birthday)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(minDate, maxDate)
                .setDecorView(null)
                .build().show();
    }

    /**
     * 相册相机弹窗
     */
    public static void showPhotoDialog(Activity activity, String isAvatar, OnGetPhotoCallback onGetPhotoCallback){
        // isAvatar selects the variant. "1" and "3" hide the big-photo row, and "3" also skips the
        // bind lookup, so the QQ and WeChat rows keep their layout visibility. isAvatar must not
        // be null because the row check below calls equals on it.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_new_dialog, null);
        // setView returns the fragment so show can be chained; the rows can be looked up at once
        // because they live in the view inflated here, which onCreateView later returns.
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");
        TextView bigBgView = view.findViewById(R.id.tv_big_bg);
        View lineView = view.findViewById(R.id.view_line);

        TextView tv_qq = view.findViewById(R.id.tv_qq);
        View line_qq = view.findViewById(R.id.line_qq);
        TextView tv_wx = view.findViewById(R.id.tv_wx);
        View line_wx = view.findViewById(R.id.line_wx);
        // Any value but "3" requests bind info asynchronously, so the QQ and WeChat rows may
        // change visibility after the menu is already on screen.
        if(!"3".equals(isAvatar)){
            AccountManager.newInstance().gainBindInfo("",new IBaseRequestCallback<List<BindData>>() {
                @Override
                public void onRequestSuccess(List<BindData> data) {
                    // All four rows are first made visible, then hidden together as soon as one
                    // binding of type "1" or "2" turns up; a null or empty list leaves them
                    // visible. With types "3" then "2", they are hidden at the second entry and
                    // the loop breaks.
                    tv_qq.setVisibility(View.VISIBLE);
                    line_qq.setVisibility(View.VISIBLE);
                    tv_wx.setVisibility(View.VISIBLE);
                    line_wx.setVisibility(View.VISIBLE);
                    if(data != null && data.size()>0 ){
                        for(int i = 0; i< data.size(); i++){
                            String sign = data.get(i).getType();
                            if("2".equals(sign) || "1".equals(sign) ){
                                tv_wx.setVisibility(View.GONE);
                                line_wx.setVisibility(View.GONE);
                                tv_qq.setVisibility(View.GONE);
                                line_qq.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }

                // On error nothing is changed, so the rows keep the visibility the layout gives
                // them.
                @Override
                public void onRequestError(int errorCode, String msg) {
                }
            });

        }

        // "2" or any other value shows the big-photo row and its divider.
        if(isAvatar.equals("1") || isAvatar.equals("3")){
            bigBgView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            bigBgView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        // Every action row calls dismiss before its callback, so the menu is already closing when
        // the caller reacts.
        bigBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onBigPhoto();
            }
        });

        // ll_quxiao and ll_cancle_bg only dismiss, with no callback, so closing the menu this way
        // is silent to the caller.
        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onAlbun();
            }
        });

        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onPhoto();
            }
        });

        // Listeners are set even when the bind lookup hides these rows; a row set to GONE receives
        // no taps.
        view.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onQQ();
            }
        });
        view.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onWechat();
            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }
    /**
     * Same layout with a visible title row. Only "1" hides the big-photo row here, and no bind
     * lookup is made. The QQ and WeChat rows get no listeners, so they keep their layout defaults.
     */
    public static void showPhotoDialogWithTitle(Activity activity, String isAvatar,String title, OnGetPhotoCallback onGetPhotoCallback){
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_new_dialog, null);
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");
        TextView bigBgView = view.findViewById(R.id.tv_big_bg);
        View lineView = view.findViewById(R.id.view_line);

        TextView tv_title = view.findViewById(R.id.tv_title);
        View title_line = view.findViewById(R.id.title_line);
        // The title and its divider are forced visible because showPhotoDialog uses the same
        // layout and leaves them untouched.
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        title_line.setVisibility(View.VISIBLE);

        if(isAvatar.equals("1") ){
            bigBgView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            bigBgView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        bigBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onBigPhoto();
            }
        });

        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onAlbun();
            }
        });

        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetPhotoCallback.onPhoto();
            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }


    /**
     * 性别选择弹窗
     */
    public static void showSexDialog(Activity activity, String mysex, OnGetSexCallback onSexCallback){
        // mysex "1" pre-checks cb_man and "2" pre-checks cb_feman; any other value unchecks both.
        // mysex must not be null since equals is called on it.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_sex_dialog, null);
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");
        CheckBox cbMan =  view.findViewById(R.id.cb_man);
        CheckBox cbFeMan =  view.findViewById(R.id.cb_feman);
        if(mysex.equals("1")){
            cbMan.setChecked(true);
        }else if(mysex.equals("2")){
            cbFeMan.setChecked(true);
        }else{
            cbMan.setChecked(false);
            cbFeMan.setChecked(false);
        }

        // The row container and its check box get the same listener because a clickable CheckBox
        // handles its own taps instead of passing them to the row. Tapping either reports "1".
        view.findViewById(R.id.rl_check_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onSexCallback.onSex("1");
            }
        });
        view.findViewById(R.id.cb_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onSexCallback.onSex("1");
            }
        });

        // Same pair of listeners for the second option, both reporting "2".
        view.findViewById(R.id.rl_check_feman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onSexCallback.onSex("2");
            }
        });

        view.findViewById(R.id.cb_feman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onSexCallback.onSex("2");
            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

    }

    /**
     * 操作： 1编辑备注 2点击tv_none_follow 3点击tv_delete_follow 4举报 5取消屏蔽 6屏蔽
     * @param isfollow 为"1"时显示tv_delete_follow
     * @param noneFollow 为"1"时显示tv_none_follow
     * @param other 为"1"时表示已屏蔽
     * @param onGetCallback 回调
     */
    public static void showMineDialog(Activity activity, String isfollow,String noneFollow,String other, OnGetMineCallback onGetCallback){
        // Rows are shown or hidden from the three flags, each compared with equals, so none may be
        // null. The shield row's label and code both follow other: "1" shows the unshield label
        // and sends 5, while any other value sends 6.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_mine_dialog, null);
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");
        TextView delFollow = (TextView) view.findViewById(R.id.tv_delete_follow);
        View delfollow_line = view.findViewById(R.id.line_delete_follow);
        TextView noFollow = (TextView) view.findViewById(R.id.tv_none_follow);
        View nofollow_line = view.findViewById(R.id.line_none_follow);
        TextView tvShield =  (TextView) view.findViewById(R.id.tv_shield);
        if(isfollow.equals("1")){
            delFollow.setVisibility(View.VISIBLE);
            delfollow_line.setVisibility(View.VISIBLE);
        }else{
            delFollow.setVisibility(View.GONE);
            delfollow_line.setVisibility(View.GONE);
        }
        if(noneFollow.equals("1")){
            noFollow.setVisibility(View.VISIBLE);
            nofollow_line.setVisibility(View.VISIBLE);
        }else{
            noFollow.setVisibility(View.GONE);
            nofollow_line.setVisibility(View.GONE);
        }

        if(other.equals("1")){
            tvShield.setText("取消屏蔽");
        }else{
            tvShield.setText("屏蔽");
        }

        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

        // Each row dismisses and then reports the fixed code given in the method's doc list.
        view.findViewById(R.id.tv_set_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(1);
            }
        });

        view.findViewById(R.id.tv_none_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(2);
            }
        });

        view.findViewById(R.id.tv_delete_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(3);
            }
        });
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(4);
            }
        });
        // other is a fixed argument read again at tap time, so the code sent always matches the
        // label set above.
        view.findViewById(R.id.tv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                if(other.equals("1")){
                    onGetCallback.onMineInfo(5);
                }else{
                    onGetCallback.onMineInfo(6);
                }

            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

    }

    /**
     * 删除地址
     * @param onGetCallback 回调
     */
    public static void showLocationDialog(Activity activity,  OnGetMineCallback onGetCallback){
        // Uses the same action-code callback as showMineDialog, but tv_delete_location sends 5 and
        // tv_again_location sends 6. A callback shared between the two menus must therefore know
        // which menu it opened.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_location_dialog, null);
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");

        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        view.findViewById(R.id.tv_delete_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(5);
            }
        });
        view.findViewById(R.id.tv_again_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onGetCallback.onMineInfo(6);
            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });

    }
    /**
     * 相册查看大图
     */
    public static void showPhotoBigDialog(Activity activity,  OnGetPhotoBigCallback onPhotosCallback){
        // Four actions plus two cancel areas; only the action rows call back, and the cancel areas
        // just close the dialog.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_photo_big_dialog, null);
        dialogFragment.setView(view).show(activity.getFragmentManager(), "");
        // The second findViewById runs on the view just found. A view returns itself when its own
        // id matches, so tvDele is the tv_delete view.
        TextView tvDele = (TextView) view.findViewById(R.id.tv_delete).findViewById(R.id.tv_delete);
        tvDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onPhotosCallback.onDelPhoto();
            }
        });

        view.findViewById(R.id.ll_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.getDialog().dismiss();
            }
        });


        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.getDialog().dismiss();
                onPhotosCallback.onAlbun();
            }
        });

        view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onPhotosCallback.onPhoto();
            }
        });

        view.findViewById(R.id.tv_look_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                onPhotosCallback.onBigPhoto();
            }
        });

        view.findViewById(R.id.ll_cancle_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * 隐私政策弹窗
     */
    public static DialogFragment showPrivacyRightDialog(final Activity context, View.OnClickListener agreeClickListener, View.OnClickListener disagreeClickListener) {
        // Builds but does not show the fragment. setCancelable(false) blocks back and outside
        // taps, so only the caller's agree and disagree listeners can close it.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_private_right_dialog, null);
        dialogFragment.setView(view);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);

        // The span offsets below assume this string resource. Text of another length or order
        // would colour and link the wrong characters, and text shorter than 35 characters makes
        // setSpan throw.
        String strContent = context.getString(R.string.user_private_right_tips);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strContent);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.private_right_url_color));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.private_right_url_color));

        // 20~26 与 27~35 为提示文字中两处协议链接的位置
        spannableStringBuilder.setSpan(colorSpan1, 20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, 27, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Tapping opens the web view with the first protocol page passed in load_url. context must
        // be a LauncherActivity, or the cast throws when the link is tapped.
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "https://www.appsite.example/protocol/tips1.html");
                ((LauncherActivity) context).gotoActivity(WebViewActivity.class,bundle);
            }

            // Overriding without calling super skips ClickableSpan's default link colour and
            // underline, so the colour comes from the ForegroundColorSpan and no underline is
            // drawn.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Same behaviour for the second protocol page.
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "https://www.appsite.example/protocol/tips2.html");
                ((LauncherActivity) context).gotoActivity(WebViewActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The click spans reuse the colour spans' ranges, so the coloured text is exactly the
        // tappable text.
        spannableStringBuilder.setSpan(clickableSpan1, 20, 26, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 27, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the TextView to its ClickableSpans; without it the
        // links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder);
        tvAgree.setOnClickListener(agreeClickListener);
        tvDisagree.setOnClickListener(disagreeClickListener);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * 语音房间打开游戏弹窗
     */
    public static DialogFragment showVoiceRoomOpenGameDialog(final Activity context, ArrayList<HashMap<String, Object>> data) {
        // Returns an unshown, cancelable fragment with a four-column vertical grid of the games in
        // data.
        DialogUtilsDialogByTransparentFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_room_open_game_dialog, null);
        dialogFragment.setView(view);
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        RelativeLayout rl_cancleLayout = view.findViewById(R.id.ll_cancle_bg);
        VoiceRoomOpenGameAdapter voiceRoomOpenGameAdapter = new VoiceRoomOpenGameAdapter(context, data);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setColor(Color.TRANSPARENT);
        dividerItemDecoration.setItemSize(0);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(voiceRoomOpenGameAdapter);
        voiceRoomOpenGameAdapter.setOnItemClickListener(new VoiceRoomOpenGameAdapter.OnItemClickListener() {
            @Override
            public void onClick(String packageName) {
                // dismiss runs only if launching did not throw. On failure the stack trace is
                // printed and the list stays open.
                try {
                    PlayAPKHelper.getInstance().startSomeOneApk(context,packageName);
                    dialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rl_cancleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setCancelable(true);
        return dialogFragment;
    }

    /**
     * 开黑匹配战友弹窗
     */
    public static DialogFragment showTogetherGameMatchDialog(final Activity context, final int type, String icon_url, String icon_name) {
        // The fragment is created outside the try, so it is still returned if building the view
        // fails. If inflation itself throws, no view is set, and onActivityCreated removes the
        // empty dialog.
        DialogUtilsDialogByTransparentFragment dialogFragment = new DialogUtilsDialogByTransparentFragment();
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_together_game_match_dialog2, null);
            dialogFragment.setView(view);
            NetworkImageView game_maching_double_icon  = view.findViewById(R.id.game_maching_double_icon);
            NetworkImageView longinHeadIcon_man = view.findViewById(R.id.longinHeadIcon_man);
            TextView game_maching_double_icon_name = view.findViewById(R.id.game_maching_double_icon_name);
            TextView tv_machingtime = view.findViewById(R.id.tv_machingtime);
            ImageView   iv_close  = view.findViewById(R.id.iv_close);
            List<ImageView> mDotList = new ArrayList<ImageView>();
            mDotList.add(view.findViewById(R.id.game_maching_double_dot_one));
            mDotList.add(view.findViewById(R.id.game_maching_double_dot_two));
            mDotList.add(view.findViewById(R.id.game_maching_double_dot_three));

            Glide.with(context)
                    .load(icon_url)
                    .into(game_maching_double_icon);
            game_maching_double_icon_name.setText(icon_name);
            longinHeadIcon_man.setImageWithUrl(PictureUtil.getAvatarUrl(AccountManager.newInstance().getLoginUser().getProfileImageUrl()),R.drawable.mine_head_bg);
            // Starts the 200 ms dot animation first; its subscription is stored in mDisposable
            // during the subscribe call.
            interval(200, new IRxNext() {
                @Override
                public void doNext(int number) {
                    showMarqueeAnimation(mDotList, number);
                }
            });
            // Copied before interval2 runs, because interval2 overwrites mDisposable with the
            // seconds timer; without this copy the dot timer could not be reached later.
            final Disposable dotDisposable = mDisposable;
            // Shows 0 seconds right away, since the first interval2 tick comes one period later
            // and reports 1.
            tv_machingtime.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.together_game_match_wait_tips), 0));
            interval2(1000, new IRxNext() {
                @Override
                public void doNext(int number) {
                    // number is the elapsed seconds counted by interval2, formatted into the
                    // wait-tips string.
                    tv_machingtime.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.together_game_match_wait_tips), number));
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disposes the interval2 timer stored in mDisposable and the dot timer kept in
                    // dotDisposable. The cancel message is sent whether or not anything was disposed.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    if (dotDisposable != null && !dotDisposable.isDisposed()) {
                        dotDisposable.dispose();
                    }
                    SocketCancelMatchGameMsg socketCancelMatchGameMsg = new SocketCancelMatchGameMsg();
                    // The same login uid string is parsed twice, as an int for uid and as a long
                    // for srcid.
                    socketCancelMatchGameMsg.setUid(SafeParseUtils.parseInt(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setSrcid(SafeParseUtils.parseLong(AccountManager.newInstance().getLoginUid()));
                    socketCancelMatchGameMsg.setType(type);
                    // The cancel message goes out before the dialog closes; the two timers are
                    // stopped only in this handler.
                    IMService.sendManage().send(socketCancelMatchGameMsg);
                    dialogFragment.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Not cancelable, so the close icon is the only exit wired up here.
        dialogFragment.setCancelable(false);
        // setStyle takes effect when the fragment is created, which happens after the caller shows
        // the returned fragment.
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.togetherDialogStyle);
        return dialogFragment;
    }

    /**
     * Maps the interval counter to the three dots: 0 shows one dot, 1 shows two and 2 shows three.
     * The counter 3 matches no branch, so all three stay visible for one more tick. mDotList must
     * hold at least three views.
     */
    public static void showMarqueeAnimation(List<ImageView> mDotList, int number) {
        if (number == 0) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.INVISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (number == 1) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.INVISIBLE);
        } else if (number == 2) {
            mDotList.get(0).setVisibility(View.VISIBLE);
            mDotList.get(1).setVisibility(View.VISIBLE);
            mDotList.get(2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 普通循环器
     *
     */
    public static void interval(long period, final IRxNext next) {
        // A one-element array lets the anonymous observer update the counter, which a captured
        // local int could not.
        final int[] number = {0};
        // Observable.interval first emits after one period and then every period; observeOn
        // delivers each tick on the main thread, so callbacks may touch views.
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) //在工作者线程工作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Overwrites the shared field, so a later call to interval or interval2
                        // replaces this subscription there.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Passes the current value and then advances, wrapping after 3, so ticks
                        // report 0, 1, 2, 3, 0 and so on. At 200 ms one cycle lasts 800 ms.
                        next.doNext(number[0]);
                        number[0]++;
                        if (number[0] > 3) {
                            number[0] = 0;
                        }
                    }

                    // Errors are ignored; Observable.interval does not complete on its own, so
                    // onComplete is never reached while subscribed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 普通循环器
     *
     */
    public static void interval2(long period, final IRxNext next) {
        // Same timer as interval, except that the counter never wraps.
        final int[] number = {0};
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) //在工作者线程工作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Also overwrites mDisposable, replacing any subscription interval stored
                        // there.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Increments before calling back, so ticks report 1, 2, 3 and so on; with
                        // a 1000 ms period that is the elapsed seconds.
                        number[0]++;
                        next.doNext(number[0]);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 不同意隐私政策提示弹窗
     * @param sureClickListener 同意并使用
     */
    public static DialogFragment showPrivacyRightSecondDialog(Activity activity, View.OnClickListener sureClickListener) {
        // Returns an unshown, non-cancelable fragment. Only sureClickListener is wired, so that
        // listener must dismiss the dialog if it is to close.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_private_right_second_dialog, null);
        dialogFragment.setView(view);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(sureClickListener);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * 提示弹窗
     * @param tips 提示内容
     * @param cancleTitle  取消 按钮名称
     * @param sureTitle   确定  按钮名称
     * @param sureClickListener  确定 按钮监听
     */
    public static DialogFragment showMoreRowTextTwoButtonDialog(Activity activity,String tips,String cancleTitle,String sureTitle, View.OnClickListener sureClickListener) {
        // The left button only dismisses. The right button runs sureClickListener without
        // dismissing, so that listener must close the dialog itself. Back and outside taps are
        // disabled.
        DialogUtilsDialogFragment dialogFragment = new DialogUtilsDialogFragment();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_more_raw_text_two_button, null);
        dialogFragment.setView(view);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancle = view.findViewById(R.id.tv_left_button);
        TextView tvSure = view.findViewById(R.id.tv_right_button);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
        tvSure.setOnClickListener(sureClickListener);
        tvCancle.setText(cancleTitle);
        tvSure.setText(sureTitle);
        tvContent.setText(tips);
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Fragment shell that displays a view built by the caller. setView must be called before show;
     * otherwise onActivityCreated finds no view and dismisses the empty dialog.
     */
    public static class DialogUtilsDialogFragment extends DialogFragment {
        public View view;
        /**
         * Returns this so setView and show can be chained.
         */
        public DialogUtilsDialogFragment setView(View view) {
            this.view = view;
            return this;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // requestFeature must run before the dialog receives its content, which the fragment
            // sets after onCreateView returns. The transparent background lets the inflated layout
            // draw its own panel, and the 0.8 dim darkens the screen behind it.
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getDialog().getWindow().setDimAmount(0.8f);
            }
            // Returns the caller's view instead of inflating one; inflater and container are
            // ignored.
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Restored by the system after the activity was recreated: the caller's view and
            // listeners are gone, so the empty dialog is removed before it shows.
            if (view == null) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Reapplies the transparent background and makes the window match the parent in both
            // directions with bottom gravity, so the inflated layout positions its own content.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Same lifecycle as the parent, but the window background comes from the
     * together_game_dialog_bg colour and the dim is 0.7. onStart and the empty-view check are
     * inherited.
     */
    public static class DialogUtilsDialogByTransparentFragment extends DialogUtilsDialogFragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(GameApplication.context.getResources().getColor(R.color.together_game_dialog_bg)));
                getDialog().getWindow().setDimAmount(0.7f);
            }
            return view;
        }
    }

}
