/*
 * Decides, before a game room is created, whether the user's current voice room must be left
 * first, then passes control to a CheckRoomState callback. It fetches the user's own room info
 * asynchronously. If the user is not in a room, the callback runs at once. If the user owns the
 * room they are in, a confirmation dialog comes first; otherwise the float view is closed without
 * asking. In both in-room paths the callback runs 800 ms later on the main thread.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.app.Activity;
import android.content.DialogInterface;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

public class StateHelper {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile StateHelper mStateHelper;

    private StateHelper() {
    }

    public static StateHelper getInstance() {
        if (null == mStateHelper) {
            synchronized (StateHelper.class) {
                if (null == mStateHelper) {
                    mStateHelper = new StateHelper();
                }
            }
        }
        return mStateHelper;
    }

    /**
     * 创建游戏时检查房间状态
     */
    public void checkRoomStateBeforeCreate(final Activity activity, final String gameId, final CheckRoomState checkRoomState) {
        // activity is used for the dialog and the error toast, so it must still be valid when the
        // reply arrives.
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(final VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + voiceBean);
                // in_room must be exactly 1. A null bean falls to the else branch, so onCreate can
                // receive null.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    //已在语音房中，自己是房主时需先确认
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                        /** 是否确定匹配 **/
                        DialogCommon.Builder builder = new DialogCommon.Builder(activity);
                        // Only a user whose getLoginUid() equals the room's owner is asked to
                        // confirm. Cancelling leaves the float view open and never calls onCreate.
                        builder.setMessage(activity.getString(R.string.exit_game_room_tips));
                        builder.setPositiveButton(activity.getString(R.string.version_update_confirm_and_match), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The float view is closed on confirm, before the delay, so
                                // onCreate runs 800 ms later on the main thread via observeOn.
                                FloatViewManager.get().closeFloatView();
                                Observable.just(1).delay(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Integer integer) {
                                        if (checkRoomState != null) {
                                            checkRoomState.onCreate(voiceBean, gameId);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                                // The dialog closes right away; the delayed callback still fires
                                // because its subscription is not tied to the dialog.
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton(activity.getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        DialogCommon dialogCommon = builder.create();
                        dialogCommon.show();
                    } else {
                        // A user who is not the owner is not asked: the float view is closed and
                        // onCreate follows after the same 800 ms delay.
                        FloatViewManager.get().closeFloatView();
                        Observable.just(1).delay(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer integer) {
                                if (checkRoomState != null) {
                                    checkRoomState.onCreate(voiceBean, gameId);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    // Not in a room, or no info: onCreate runs immediately and the float view is
                    // left as it is.
                    if (checkRoomState != null) {
                        checkRoomState.onCreate(voiceBean, gameId);
                    }
                }
            }

            @Override
            public void onRequestError(int errorNo, String errMsg) {
                // On request failure the user only sees a toast, and onCreate is never called.
                ToastUtils.showToast(activity.getResources().getString(R.string.together_game_match_fail_tips));
            }
        });
    }

    /**
     * Called when room creation may go ahead. voiceBean is the fetched room info, which can be
     * null, and gameId is passed through unchanged.
     */
    public interface CheckRoomState {
        void onCreate(VoiceBean voiceBean, String gameId);
    }
}
