/*
 * Shows a screen for reporting a user or a room. The caller passes ids, a report type and a
 * blacklist flag as intent extras; initView reads and checks them, initData preselects the first
 * reason and sets the title and blacklist switch, and onClick keeps one reason marked. The submit
 * button sends the chosen reason through AccountManager.requestFeedback. On success, if the switch
 * ended at a state different from the incoming flag, sendReport makes a second request with the
 * new status; otherwise a toast is shown and the screen closes two seconds later.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.util.UMengEventUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * Handles clicks for the back button, the submit button and the four reason rows in one onClick
 * switch on view id.
 */
public class ReportPersonActivity extends BaseAppActivity implements View.OnClickListener {


    /**
     * Intent extra key holding the report type; initData also compares the type against this same
     * string, and a match gives the plain title with the shield row hidden.
     */
    public final static String REPORT_PERSON_ROOM="REPORT_PERSON_ROOM";//举报类型
    public final static String USER_ID="user_id";
    public final static String ROOM_ID="ROOM_ID";
    public final static String BLACK_ID="BLACK_ID";
    /**
     * Report-type values: REPORT_PERSON shows the shield row and is sent as feedback type 3, while
     * any other value is sent as type 5.
     */
    public final static String REPORT_PERSON="1";//1是人
    public  final static String REPORT_ROOM="2";//2是房间
    private String reportType;
    private String uid;
    private String room_id;
    /**
     * Incoming blacklist flag: "1" starts the switch on, any other non-empty value starts it off,
     * and null or empty leaves the switch as laid out.
     */
    private String blackId;
    /**
     * Text of the selected reason, sent as the feedback content; initData sets it to the first
     * reason, so a submit without tapping a row still has content.
     */
    private String reportContent;

    /**
     * Copies every extra from param into the intent; with a null param the screen starts with no
     * extras.
     */
    public static void launch(Activity activity, Bundle param) {
        Intent intent = new Intent(activity, ReportPersonActivity.class);
        if (param != null)
            intent.putExtras(param);
        activity.startActivity(intent);
    }

    /**
     * These fields are filled by ButterKnife.bind in initView through the generated binding class
     * and stay null until then.
     */
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.swtBloackSomeone)
    Switch swtBloackSomeone;
    @BindView(R.id.rl_report_first)
    RelativeLayout mRlReportFirst;
    @BindView(R.id.rl_report_second)
    RelativeLayout mRlReportSecond;
    @BindView(R.id.rl_report_three)
    RelativeLayout mRlReportThree;
    @BindView(R.id.rl_report_four)
    RelativeLayout mRlReportFour;
    @BindView(R.id.iv_report_first)
    ImageView mIvReportFirst;
    @BindView(R.id.iv_report_second)
    ImageView mIvReportSecond;
    @BindView(R.id.iv_report_three)
    ImageView mIvReportThree;
    @BindView(R.id.iv_report_four)
    ImageView mIvReportFour;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_report_reason)
    TextView tvReportReason;
    @BindView(R.id.rl_shield_someone)
    RelativeLayout mRlShieldSomeone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Blacklist status chosen on this screen: empty until the switch is toggled, then "1" for on
     * or "2" for off; after a successful submit it is compared with blackId to decide whether
     * sendReport runs.
     */
    private String newBlackId="";

    /**
     * A person report needs uid; any other type needs both uid and room_id.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        blackId =getIntent().getStringExtra(BLACK_ID);
        uid =getIntent().getStringExtra(USER_ID);
        reportType =getIntent().getStringExtra(REPORT_PERSON_ROOM);
        room_id =getIntent().getStringExtra(ROOM_ID);

        if (reportType.equals(REPORT_PERSON)){
            if (TextUtils.isEmpty(uid)){
               // goBack calls finish, but finish does not end this method, so the listener setup
               // below still runs.
               goBack();
                }
        }else {
            if (TextUtils.isEmpty(uid)||TextUtils.isEmpty(room_id)){
               goBack();
             }
        }


        // Turns the title bar's right-hand text into a visible black submit button.
        tvRight.setText(R.string.commit);
        tvRight.setTextColor(Color.BLACK);
        tvRight.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        mRlReportFirst.setOnClickListener(this);
        mRlReportSecond.setOnClickListener(this);
        mRlReportThree.setOnClickListener(this);
        mRlReportFour.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void goBack() {
        GameApplication.showToast("获取信息失败");
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Preselects the first reason, matching the rl_report_first branch of onClick.
        reportContent = getString(R.string.report_reason_pornography);
        mIvReportFirst.setVisibility(View.VISIBLE);
        mIvReportSecond.setVisibility(View.GONE);
        mIvReportThree.setVisibility(View.GONE);
        mIvReportFour.setVisibility(View.GONE);

        // A type matching none of the three branches leaves the title and shield row as laid out.
        if (reportType.equals(REPORT_PERSON)){
            mRlShieldSomeone.setVisibility(View.VISIBLE);
            mTvTitle.setText("举报");
        }else if (reportType.equals(REPORT_ROOM)){
            mRlShieldSomeone.setVisibility(View.GONE);
            mTvTitle.setText("语音聊天室房间举报");
        }else if (reportType.equals(REPORT_PERSON_ROOM)){
            mRlShieldSomeone.setVisibility(View.GONE);
            mTvTitle.setText("举报");
        }

        // The switch is set before its listener is attached, so restoring the incoming flag
        // neither opens the confirmation dialog nor changes newBlackId.
        if (!TextUtils.isEmpty(blackId)){
            if (blackId.equals("1")){//原有黑名单  打开举报页面
                swtBloackSomeone.setChecked(true);
            }else {
                swtBloackSomeone.setChecked(false);
            }
        }

        // Each toggle records the new status; turning it on also asks for confirmation, and
        // cancelling turns the switch off again, which fires this listener once more and sets
        // newBlackId to "2".
        swtBloackSomeone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    newBlackId="1";//黑名单
                    againSureReport();
                }else {
                    newBlackId="2";//不是黑名单
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvRight:
                showProgressDialog();
                // Feedback type is "3" for a person report and "5" for every other type; room_id
                // is passed for person reports too.
                AccountManager.newInstance().requestFeedback(reportContent, reportType.equals(REPORT_PERSON)?"3":"5", uid,room_id, new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String result) {
                        dismissProgressDialog();
                        // Skips the second request when the switch was never touched or ends at
                        // the incoming value; for example, blackId "1" with the switch turned off
                        // and then on gives newBlackId "1", so no sendReport. With blackId null
                        // and the switch turned off, "2" differs and sendReport runs.
                        if (TextUtils.isEmpty(newBlackId)||newBlackId.equals(blackId)){//不是黑名单 或者没有发生变化
                            GameApplication.showToast(getString(R.string.str_mine_advise_ruturn_report));
                            // Closes the screen after 2000 ms so the toast can be read; the
                            // Handler uses the Looper of the thread running this callback.
                            new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    finish();
                                    return false;
                                }
                            }).sendEmptyMessageDelayed(0, 2000);
                        }else {//是黑名单
                           // On this path the screen stays open until sendReport succeeds.
                           sendReport(newBlackId);
                        }
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String msg) {
                        // On failure the message is shown and the screen stays open, so the user
                        // can submit again.
                        dismissProgressDialog();
                        GameApplication.showToast(msg);
                    }
                });
                break;
            // Each reason row sets reportContent to its own string and shows only its own check
            // image, so exactly one reason is marked at a time.
            case R.id.rl_report_first:
                reportContent = getString(R.string.report_reason_pornography);
                mIvReportFirst.setVisibility(View.VISIBLE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.GONE);
                break;
            case R.id.rl_report_second:
                reportContent = getString(R.string.report_reason_spam_advertising);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.VISIBLE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.GONE);
                break;
            case R.id.rl_report_three:
                reportContent = getString(R.string.report_reason_violence);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.VISIBLE);
                mIvReportFour.setVisibility(View.GONE);
                break;
            case R.id.rl_report_four:
                reportContent = getString(R.string.illegal);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends uid's blacklist status as a separate request; on success the server's result text
     * becomes the toast, and the screen closes after 2000 ms. On failure only a toast is shown.
     */
    private void sendReport(String blackStatus) {
        AccountManager.newInstance().requestReport(uid,blackStatus, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String result) {
                GameApplication.showToast(result);
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        finish();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onRequestAuthCodeFailed(String msg) {
                GameApplication.showToast(msg);
            }
        });
    }

    /**
     * Logs a click event to the analytics utility, then shows a dialog explaining that shielding
     * removes the mutual follow and stops the other user from messaging or following.
     */
    private void againSureReport(){
        //点击举报
        UMengEventUtil.onEvent(ReportPersonActivity.this, UMengEventUtil.UMengEvent.user_click_report);
        DialogCommon.Builder builder = new DialogCommon.Builder(ReportPersonActivity.this);
        builder.setMessage("屏蔽对方将解除双方的关注关系，且\n对方无法给你发消息并关注你");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unchecking here fires the switch listener, which resets newBlackId to
                        // "2".
                        swtBloackSomeone.setChecked(false);
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm only dismisses; newBlackId already holds "1" from the listener
                        // and is used at the next submit.
                        dialog.dismiss();

                    }
                });

        builder.create().show();
    }

}
