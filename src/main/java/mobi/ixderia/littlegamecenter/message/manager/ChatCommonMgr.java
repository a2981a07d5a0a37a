/*
 * Gathers chat-screen helpers behind one eagerly built, stateless singleton: sizing and showing
 * chat images, opening an image slideshow, copying text, a timed tip animation, follow and avatar
 * refresh calls, and launching a matched game. The core path is getMessages, which turns stored
 * ChatModel rows into MyMessage items for the chat list adapter, choosing a send or receive view
 * type from each row's action type and a time label from setChatTime. Several methods store small
 * flags through SpApi keys built from user or message ids and read them back on later calls, so
 * those key formats must stay stable. chatGameReceiveEnter acts only while a chat screen is on
 * top; it builds a JSON game description and starts the Cocos or Unity activity.
 */
package mobi.ixderia.littlegamecenter.message.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.cocos.activity.CocosAcvity;
import mobi.ixderia.littlegamecenter.cocos.api.DataApi;
import mobi.ixderia.littlegamecenter.db.ChatDBService;
import mobi.ixderia.littlegamecenter.eventbus.ChatGameReceive;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.logic.callback.IUserInfoCallback;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.DefaultUser;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.MyMessage;
import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.network.BaseAppRequest;
import mobi.ixderia.littlegamecenter.proto.Platform;
import mobi.ixderia.littlegamecenter.unity.activity.UnityActivity;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.util.ChatUtil;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.view.ChatView;
import mobi.ixderia.littlegamecenter.view.slide.SlidePhotoItem;
import mobi.ixderia.littlegamecenter.view.slide.ViewPhotoSlideActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields besides the singleton, so every method works only from its arguments, shared
 * preferences, the database and the account and network helpers it calls.
 */
public class ChatCommonMgr {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ChatCommonMgr instance = new ChatCommonMgr();

    /**
     * Private so the static instance stays the only one.
     */
    private ChatCommonMgr() {
    }

    public static ChatCommonMgr getInstance() {
        return instance;
    }


    /**
     * 设置图片
     */
    public void setImage(Context context, final ImageView imageView, String media) {
        // Bounds are in pixels derived from dp: with density 2, MIN_HEIGHT is 120 and MAX_WIDTH is
        // 400. The longer side of the image is held between them and the other side follows the
        // aspect ratio.
        final float density = context.getResources().getDisplayMetrics().density;
        final float MIN_HEIGHT = 60 * density;
        final float MAX_WIDTH = 200 * density;

        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle. The placeholder shows until the bitmap arrives, and then onResourceReady
        // resizes both the view and the bitmap.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(media)
                .apply(new RequestOptions()
                                .fitCenter()
                        .placeholder(R.drawable.aurora_picture_not_found))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        final int originWidth = bitmap.getWidth();
                        final int originHeight = bitmap.getHeight();
                        float width;
                        float height;
                        float ratio;
                        // Landscape branch; a square image, with equal sides, goes to the portrait
                        // branch below. Example at density 2: 800x300 is wider than 400, so height
                        // = 400/800*300 = 150, which is above 120, and the view becomes 400x150.
                        if (originWidth > originHeight) {
                            width = originWidth;
                            if (width > MAX_WIDTH) {
                                height = MAX_WIDTH / width * originHeight;
                                height = height > MIN_HEIGHT ? height : MIN_HEIGHT;
                                width = MAX_WIDTH;
                            } else if (width < MIN_HEIGHT) {
                                height = MIN_HEIGHT / width * originHeight;
                                height = height < MAX_WIDTH ? height : MAX_WIDTH;
                                width = MIN_HEIGHT;
                            } else {
                                // Already within bounds: the width is kept and the height comes
                                // from the aspect ratio clamped to 3, so 300x50 (ratio 6) is drawn
                                // 300x100 rather than 300x50.
                                ratio = (float) originWidth / originHeight;
                                ratio = ratio > 3 ? 3 : ratio;
                                height = width / ratio;
                            }
                        } else {
                            // Mirrors the landscape branch with width and height swapped: the
                            // height is now the long side, held between MIN_HEIGHT and MAX_WIDTH.
                            height = originHeight;
                            if (height > MAX_WIDTH) {
                                width = MAX_WIDTH / height * originWidth;
                                width = width > MIN_HEIGHT ? width : MIN_HEIGHT;
                                height = MAX_WIDTH;
                            } else if (height < MIN_HEIGHT) {
                                width = MIN_HEIGHT / height * originWidth;
                                width = width < MAX_WIDTH ? width : MAX_WIDTH;
                                height = MIN_HEIGHT;
                            } else {
                                ratio = (float) originHeight / originWidth;
                                ratio = ratio > 3 ? 3 : ratio;
                                width = height / ratio;
                            }
                        }

                        // Relies on the view already having layout params; the fractional sizes
                        // are truncated to whole pixels.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = (int) width;
                        params.height = (int) height;
                        imageView.setLayoutParams(params);

                        // Rescales the bitmap itself to the same target size with filtering, so
                        // its pixels match the view bounds; the 800x300 example gets a 0.5 by 0.5
                        // scale.
                        Matrix matrix = new Matrix();
                        matrix.postScale(width / originWidth, height / originHeight);
                        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, true);
                        imageView.setImageBitmap(result);
                    }
                });
    }

    /**
     * Loads straight into the view with Glide's own sizing and the same placeholder; because it is
     * bound to the activity, the request follows that activity's lifecycle.
     */
    public void loadCommonImage(Activity context, ImageView imageView, String url) {
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found)).into(imageView);
    }


    /**
     * Opens the slideshow on every image message in the adapter, starting at the tapped one.
     * Nothing happens when the tapped message has no media path.
     */
    public void toImageSlide(Context context, MyMessage message, MsgListAdapter<MyMessage> chatAdapter) {
        String media = message.getMediaFilePath();
        if (TextUtils.isEmpty(media)) {
            return;
        }
        List<MyMessage> messageList = chatAdapter.getMessageList();
        ArrayList<SlidePhotoItem> slidePhotoItems = new ArrayList<>();
        // The returned list object is reversed in place before the walk, so slide order and slide
        // indexes both follow the reversed order.
        Collections.reverse(messageList);
        int clickPosition = 0;
        // Counts image messages only, so it starts at -1 and becomes 0 on the first image.
        // clickPosition keeps the index of the last image whose path equals the tapped one, or 0
        // if none matches.
        int position = -1;
        for (int i = 0; i < messageList.size(); i++) {
            MyMessage message1 = messageList.get(i);
            // Sent and received images both count; every other message type is skipped and takes
            // no slide index.
            boolean isImage = message1.getType() == IMessage.MessageType.RECEIVE_IMAGE.ordinal()
                    || message1.getType() == IMessage.MessageType.SEND_IMAGE.ordinal();
            if (isImage) {
                SlidePhotoItem photoItem = new SlidePhotoItem();
                photoItem.setUrl(message1.getMediaFilePath());
                photoItem.setmThumb(message1.getMediaFilePath());
                slidePhotoItems.add(photoItem);
                position++;
                if (media.equals(message1.getMediaFilePath())) {
                    clickPosition = position;
                }
            }
        }
        ViewPhotoSlideActivity.startActivity(context, slidePhotoItems, clickPosition);
    }

    /**
     * Shows a cancelable dialog with a single copy entry that hands the text to copyText.
     */
    public void showLongClickDialog(final Context context, final String text, boolean dismissList) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setItems(new String[]{context.getString(R.string.msg_copy)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyText(context, text);
            }
        });
        dialog.setCancelable(true);
        dialog.create().show();
    }

    public void copyText(Context context, String text) {
        // Puts the text on the clipboard as plain text with no label, then confirms with the
        // copy_success toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        GameApplication.showToast(context.getString(R.string.copy_success));
    }

    /**
     * Shows a bobbing tip image for ten seconds. Type "2" always shows the together image. Any
     * other type shows the say-hi image at most once per uid, and only when connectStatus is not
     * "1", because the uid-keyed preference is written on that first pass.
     */
    public void setLianmaiTips(Context activity, String type, String connectStatus, String uid, ImageView ivLianmaiTip) {
        //是否显示过连麦语音提示框
        final String rtcEngineDialog = SpApi.getStringByKey(activity, uid + "RtcEngineDialog", "");
        if ("2".equals(type)) {//连麦
            ivLianmaiTip.setVisibility(View.VISIBLE);
            ivLianmaiTip.setImageResource(R.drawable.lianmai_together_bg);
        } else {
            if (TextUtils.isEmpty(rtcEngineDialog)) {
                if (!"1".equals(connectStatus)) {
                    ivLianmaiTip.setVisibility(View.VISIBLE);
                    ivLianmaiTip.setImageResource(R.drawable.lianmai_say_hi);
                }
                // Written even when connectStatus is "1" and nothing was shown, so that uid never
                // gets the say-hi tip later.
                SpApi.putStringByKey(activity, uid + "RtcEngineDialog", uid);
            }
        }
        // Moves the view 20 pixels down and back, one second each way, repeating without end until
        // the handler below cancels it. The animation is attached even when the tip stayed hidden.
        TranslateAnimation alphaAnimation = new TranslateAnimation(0, 0, 0, 20);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(TranslateAnimation.REVERSE);
        ivLianmaiTip.setAnimation(alphaAnimation);
        alphaAnimation.start();
        // The handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread. After 10 * 1000 ms it hides the tip and stops
        // the animation.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (ivLianmaiTip != null) {
                    ivLianmaiTip.setVisibility(View.GONE);
                }
                if (alphaAnimation != null) {
                    alphaAnimation.cancel();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 10 * 1000);

    }

    /**
     * Calls AccountManager.removeFollows for the talked-to user with action "3". Success toasts
     * follow_success and hides the button while keeping its layout space (INVISIBLE); failure
     * toasts the text the server returned.
     */
    public void addFollow(Context context, String mTalkUserId, ImageView ivFollow) {
        AccountManager.newInstance().removeFollows(mTalkUserId, "3", new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(String mess) {
                GameApplication.showToast(context.getString(R.string.follow_success));
                ivFollow.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onRequestAuthCodeFailed(String resultInfo) {
                GameApplication.showToast(resultInfo);
            }
        });
    }

    /**
     * Fetches the chat partner's profile and writes its image url into the local chat record for
     * this login user and partner, passing 104 as it stands. Failures are ignored, so the stored
     * avatar stays as it was.
     */
    public void setMessageHead(String mLoginUserId, String mTalkUserId) {
        AccountManager.newInstance().callUserInfoDetail(mTalkUserId, new IUserInfoCallback() {
            @Override
            public void getUserInfoSuccess(UserInfo userInfo) {
                ChatDBService.getInstance().updateAvatar(mLoginUserId, 104, mTalkUserId, userInfo.getProfileImageUrl());
            }
            @Override
            public void getUserInfoFailed(String resultInfo) {
            }
        });
    }

    /**
     * Waits 200 ms on the calling thread's Looper, then scrolls the message list to adapter
     * position 0, so the scroll runs after the work already queued on that thread.
     */
    public void scrollToBottom(ChatView mChatView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatView.getMessageListView().scrollToPosition(0);
            }
        }, 200);
    }

    /**
     * Only hides the list; its items and adapter are left untouched.
     */
    public void setChatListGone(RecyclerView mRecyclerView) {
        mRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Builds one MyMessage per ChatModel in input order, so output index i always matches input
     * index i. Action type 1 marks a row the login user sent: it gets loginUserId1, nickName and
     * headImg, and message state 102 becomes SEND_FAILED. Any other action type is shown as
     * received, uses the row's chat user and is always SEND_SUCCEED. loginUserId is only passed to
     * ChatUtil.getChatModel for parsing body JSON.
     */
    public List<MyMessage> getMessages(Context context, List<ChatModel> mMessageData, String loginUserId, String loginUserId1, String nickName, String headImg) {
        List<MyMessage> mData = new ArrayList<>();
        mData.clear();
        for (int i = 0; i < mMessageData.size(); i++) {
            switch (mMessageData.get(i).getMessageType()) {
                case 2://图片
                    // Image rows keep the image location in messageContent, which becomes the
                    // media path that setImage and toImageSlide read.
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_IMAGE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getMessageContent());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_IMAGE.ordinal());
                        // A missing avatar falls back to the literal text
                        // "R.drawable.mine_head_bg", which is stored as the avatar string rather
                        // than as a resource id.
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getMessageContent());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 3://语音
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_VOICE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        // Voice rows also carry the recorded duration, and the message content
                        // serves as the audio path.
                        chatPicMessage.setDuration(mMessageData.get(i).getVoiceDuration());
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getMessageContent());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_VOICE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setDuration(mMessageData.get(i).getVoiceDuration());
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getMessageContent());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 1://文本
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        // State 99 on a sent text row produces an EVENT item with EVENT status.
                        // Its break leaves the switch at once, so the SEND_TEXT item below is not
                        // built for that row.
                        if (mMessageData.get(i).getMessageState() == 99) {
                            MyMessage chatPicMessage = new MyMessage(mMessageData.get(i).getMessageContent(), IMessage.MessageType.EVENT.ordinal());
                            chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                            chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                            chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.EVENT);
                            mData.add(chatPicMessage);
                            break;
                        }
                        MyMessage chatPicMessage = new MyMessage(mMessageData.get(i).getMessageContent(), IMessage.MessageType.SEND_TEXT.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(mMessageData.get(i).getMessageContent(), IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 5://分享游戏
                    // A sent game share shows its stored game status directly and records the
                    // message time as update time, with no countdown.
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_GAME.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getGameImage());
                        chatPicMessage.setGameName(mMessageData.get(i).getGameName());
                        chatPicMessage.setGameStatus(mMessageData.get(i).getGameStatus());
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        chatPicMessage.setGameId(mMessageData.get(i).getGameId());
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        // The seconds timestamp is narrowed from long to int.
                        chatPicMessage.setUpdateTime((int) mMessageData.get(i).getMessageTimestamp());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setMediaFilePath(mMessageData.get(i).getGameImage());
                        chatPicMessage.setGameName(mMessageData.get(i).getGameName());
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        chatPicMessage.setGameId(mMessageData.get(i).getGameId());
                        // A received game share gets a 60 second window after sending, unless its
                        // message id is already flagged true in preferences, in which case the
                        // stored game status shows.
                        boolean isChatRead = SpApi.getBooleanByKey(context, mMessageData.get(i).getMessageId(), false);
                        long currentTimestamp = System.currentTimeMillis() / 1000;
                        if (isChatRead) {
                            chatPicMessage.setGameStatus(mMessageData.get(i).getGameStatus());
                        } else {
                            // Seconds since the message was sent. Example: sent 20 s ago gives
                            // realCountTia 40, which is at most 60, so the item gets an update
                            // time and counts down to countTime. Sent 90 s ago leaves 61 and the
                            // stored game status shows. A timestamp 5 s in the future gives 65 and
                            // also shows the status.
                            long disTimeStamp = currentTimestamp - mMessageData.get(i).getMessageTimestamp();
                            long realCountTia = 61;
                            if (disTimeStamp <= 60) {
                                realCountTia = 60 - disTimeStamp;
                            }
                            // Deadline in milliseconds, send time plus 60000 ms, set whether or
                            // not the window is still open.
                            chatPicMessage.setCountTime(mMessageData.get(i).getMessageTimestamp() * 1000 + 60000);
                            if (realCountTia <= 60) {
                                chatPicMessage.setUpdateTime((int) mMessageData.get(i).getMessageTimestamp());
                            } else {
                                chatPicMessage.setGameStatus(mMessageData.get(i).getGameStatus());
                            }
                        }
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 6://分享链接

                    // Link shares keep their fields in body JSON; the parsed model supplies title,
                    // picture, link and description for both directions.
                    ChatModel chatModel = ChatUtil.getChatModel(mMessageData.get(i).getBodyJson(), loginUserId);
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_NOTIFI.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setTitle(chatModel.getTitle());
                        chatPicMessage.setPic(chatModel.getPic());
                        chatPicMessage.setLink(chatModel.getLink());
                        chatPicMessage.setDesc(chatModel.getDesc());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_NOTIFI.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setTitle(chatModel.getTitle());
                        chatPicMessage.setPic(chatModel.getPic());
                        chatPicMessage.setLink(chatModel.getLink());
                        chatPicMessage.setDesc(chatModel.getDesc());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 7://表情
                    // Emoji fields come from body JSON: the url as media path, the emoji id, the
                    // gif flag and the stored width and height.
                    ChatModel chatModel1 = ChatUtil.getChatModel(mMessageData.get(i).getBodyJson(), loginUserId);
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_EMOJI.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(chatModel1.getEmoj_url());
                        chatPicMessage.setEmoj_id(chatModel1.getEmoj_id());
                        chatPicMessage.setIs_gif(chatModel1.isIs_gif());
                        chatPicMessage.setWidth(chatModel1.getWidth());
                        chatPicMessage.setHeight(chatModel1.getHeight());

                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_EMOJI.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(chatModel1.getEmoj_url());
                        chatPicMessage.setEmoj_id(chatModel1.getEmoj_id());
                        chatPicMessage.setIs_gif(chatModel1.isIs_gif());
                        chatPicMessage.setWidth(chatModel1.getWidth());
                        chatPicMessage.setHeight(chatModel1.getHeight());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 8://游戏房间邀请
                    // Room invites copy room id, share title, description and origin from body
                    // JSON; they have no game status and no countdown.
                    ChatModel chatModel2 = ChatUtil.getChatModel(mMessageData.get(i).getBodyJson(), loginUserId);
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_ROOM_INVITE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setRoom_id(chatModel2.getRoom_id());
                        chatPicMessage.setShare_title(chatModel2.getShare_title());
                        chatPicMessage.setShare_desc(chatModel2.getShare_desc());
                        chatPicMessage.setFromWhere(chatModel2.getFromWhere());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_ROOM_INVITE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setRoom_id(chatModel2.getRoom_id());
                        chatPicMessage.setShare_title(chatModel2.getShare_title());
                        chatPicMessage.setShare_desc(chatModel2.getShare_desc());
                        chatPicMessage.setFromWhere(chatModel2.getFromWhere());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 9://游戏开黑相随
                    // Team invites take their game fields from body JSON. The received branch runs
                    // the same 60 second window as received game shares, keyed by message id.
                    ChatModel chatModel3 = ChatUtil.getChatModel(mMessageData.get(i).getBodyJson(), loginUserId);
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.SEND_GAME_TEAM_INVITE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(chatModel3.getGameImage());
                        chatPicMessage.setRoom_id(chatModel3.getRoom_id());
                        chatPicMessage.setGameId(chatModel3.getGameId());
                        chatPicMessage.setGameName(chatModel3.getGameName());
                        chatPicMessage.setGameStatus(chatModel3.getGameStatus());
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        // In this branch the update time comes from the parsed body's timestamp,
                        // not from the row's.
                        chatPicMessage.setUpdateTime((int) chatModel3.getMessageTimestamp());

                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(null, IMessage.MessageType.RECEIVE_GAME_TEAM_INVITE.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMediaFilePath(chatModel3.getGameImage());
                        chatPicMessage.setRoom_id(chatModel3.getRoom_id());
                        chatPicMessage.setGameId(chatModel3.getGameId());
                        chatPicMessage.setGameName(chatModel3.getGameName());
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        boolean isChatRead = SpApi.getBooleanByKey(context, mMessageData.get(i).getMessageId(), false);
                        long currentTimestamp = System.currentTimeMillis() / 1000;
                        if (isChatRead) {
                            chatPicMessage.setGameStatus(mMessageData.get(i).getGameStatus());
                        } else {
                            // Same window as for game shares: 30 s elapsed leaves 30, so the
                            // update time is set. More than 60 s, or a timestamp in the future,
                            // shows the stored status instead.
                            long disTimeStamp = currentTimestamp - mMessageData.get(i).getMessageTimestamp();
                            long realCountTime = 61;
                            if (disTimeStamp <= 60) {
                                realCountTime = 60 - disTimeStamp;
                            }
                            chatPicMessage.setCountTime(mMessageData.get(i).getMessageTimestamp() * 1000 + 60000);
                            if (realCountTime <= 60) {
                                chatPicMessage.setUpdateTime((int) mMessageData.get(i).getMessageTimestamp());
                            } else {
                                chatPicMessage.setGameStatus(mMessageData.get(i).getGameStatus());
                            }
                        }
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                case 10://礼物
                    ChatModel chatModel4 = ChatUtil.getChatModel(mMessageData.get(i).getBodyJson(), loginUserId);
                    // Gift rows become plain text items built from the same sentence in both
                    // directions: count 3 and gift name rose give 我送给你3个rose.
                    String isSend = "我送给你" + chatModel4.getGiftCount() + "个" + chatModel4.getGiftName();
                    if (mMessageData.get(i).getMessageActionType() == 1) {
                        // State 99 is checked before the gift sentence is used; such a sent row
                        // shows its stored content as an EVENT item instead.
                        if (mMessageData.get(i).getMessageState() == 99) {
                            MyMessage chatPicMessage = new MyMessage(mMessageData.get(i).getMessageContent(), IMessage.MessageType.EVENT.ordinal());
                            chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                            chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                            chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.EVENT);
                            mData.add(chatPicMessage);
                            break;
                        }
                        MyMessage chatPicMessage = new MyMessage(isSend, IMessage.MessageType.SEND_TEXT.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(loginUserId1, nickName, headImg));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        if (mMessageData.get(i).getMessageState() == 102) {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_FAILED);
                        } else {
                            chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        }
                        mData.add(chatPicMessage);
                    } else {
                        MyMessage chatPicMessage = new MyMessage(isSend, IMessage.MessageType.RECEIVE_TEXT.ordinal());
                        chatPicMessage.setUserInfo(new DefaultUser(mMessageData.get(i).getChatUser().getUserId(), mMessageData.get(i).getChatUser().getNickName(), TextUtils.isEmpty(mMessageData.get(i).getChatUser().getHeadImg()) ? "R.drawable.mine_head_bg" : mMessageData.get(i).getChatUser().getHeadImg()));
                        chatPicMessage.setTimeString(setChatTime(i, mMessageData));
                        chatPicMessage.setMessageId(mMessageData.get(i).getMessageId());
                        chatPicMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                        mData.add(chatPicMessage);
                    }
                    break;
                default:
                    // unknown message types still take a (null) slot in the list
                    mData.add(null);
                    break;
            }
        }
        return mData;
    }

    /**
     * Returns a time label for row i. Row 0 always gets one. A later row gets an empty string when
     * ChatDateUtil.isCloseEnough judges it near row i - 1. Timestamps are stored in seconds and
     * converted to milliseconds first. The neighbour is taken from the input list, so it can be a
     * row that getMessages turned into null.
     */
    public String setChatTime(int i, List<ChatModel> mMessageData) {
        String timeString;
        if (i == 0) {
            timeString = ChatDateUtil.getTimestampString(new Date(mMessageData.get(i).getMessageTimestamp() * 1000));
        } else {
            if (ChatDateUtil.isCloseEnough(mMessageData.get(i).getMessageTimestamp() * 1000, mMessageData.get(i - 1).getMessageTimestamp() * 1000)) {
                timeString = "";
            } else {
                timeString = ChatDateUtil.getTimestampString(new Date(mMessageData.get(i).getMessageTimestamp() * 1000));
            }
        }
        return timeString;
    }

    /**
     * Starts a matched game from a received chat game notice, but only while ChatListNewActivity
     * or DialogChatActivityNew is the top activity, matched by full class name. Every failure,
     * from a bad payload to a missing game row, is caught and printed, so the caller never sees an
     * exception and no game starts.
     */
    public void chatGameReceiveEnter(Context context, ChatGameReceive parse, String loginUserId1) {
        try {
            String topActivity = CommonUtils.getTopActivity(GameApplication.getsInstance());
            boolean isChatListNew = "mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity".equals(topActivity);
            boolean isDialogChatNew = "mobi.ixderia.littlegamecenter.message.activity.DialogChatActivityNew".equals(topActivity);
            if (isChatListNew || isDialogChatNew) {
                // Decodes the protobuf payload. A malformed one throws
                // InvalidProtocolBufferException, an IOException that the first catch handles.
                Platform.MsgPlfPkMatchNtf msgPlfPkMatchNtf = Platform.MsgPlfPkMatchNtf.parseFrom(parse.getChatData());
                // The game path is stored under the game type as text. Without one, the user gets
                // the failed_to_load_game toast and nothing launches.
                String gamePath = SpApi.getStringByGameKey(context, msgPlfPkMatchNtf.getType() + "", "");
                if (TextUtils.isEmpty(gamePath)) {
                    GameApplication.showToast(context.getString(R.string.failed_to_load_game));
                    return;
                }

                JSONArray array = new JSONArray();
                JSONObject json = new JSONObject();
                // Builds the player list for the game. Each player whose uid differs from the
                // login uid is saved as the current game opponent; with several such players, the
                // last one wins. A player with mid 0 is flagged as a robot.
                for (int k = 0; k < msgPlfPkMatchNtf.getInfoCount(); k++) {
                    // parseInt throws NumberFormatException when the login uid is not a number;
                    // the generic catch logs it and the launch stops.
                    if (msgPlfPkMatchNtf.getInfo(k).getUid() != Integer.parseInt(AccountManager.newInstance().getLoginUid())) {
                        SpApi.setGameUserId(msgPlfPkMatchNtf.getInfo(k).getUid() + "");
                        SpApi.setGameUserName(msgPlfPkMatchNtf.getInfo(k).getName());
                        SpApi.setGameUserHead(msgPlfPkMatchNtf.getInfo(k).getHeadImage());
                    }
                    boolean isRobot = msgPlfPkMatchNtf.getInfo(k).getMid() == 0;
                    JSONObject userObject = new JSONObject();
                    userObject.put("uid", msgPlfPkMatchNtf.getInfo(k).getUid());
                    userObject.put("name", msgPlfPkMatchNtf.getInfo(k).getName());
                    userObject.put("sex", msgPlfPkMatchNtf.getInfo(k).getSex());
                    userObject.put("headImg", msgPlfPkMatchNtf.getInfo(k).getHeadImage());
                    userObject.put("isRobot", isRobot);
                    array.put(userObject);
                }

                // Looks up the stored game row by id. With no match, findFirst returns null, the
                // next dereference throws, and the launch is abandoned through the catch.
                GameList gameList = Realm.getDefaultInstance().where(GameList.class).equalTo("game_id", msgPlfPkMatchNtf.getType() + "").findFirst();

                // The launch JSON carries the login user, game details, the players under
                // "userDate", the sound setting, host and server address. fromGo and isTeam are
                // false and roomId is empty on this path.
                json.put("uid", loginUserId1);
                json.put("gameId", msgPlfPkMatchNtf.getType());
                json.put("gameName", gameList.getGame_name());
                // Game type 60 is always sent with gameType "2"; every other type uses the stored
                // value.
                json.put("gameType", ("60".equals(String.valueOf(msgPlfPkMatchNtf.getType()))) ? "2" : gameList.getGame_type());
                json.put("gamePath", gamePath);
                json.put("screen_orientation", gameList.getScreen_orientation());
                json.put("userDate", array);
                json.put("gameVoice", SpApi.getUseGameSoundEffect());
                json.put("host", msgPlfPkMatchNtf.getHost());
                json.put("ip", BaseAppRequest.URL_BASE_SERVER);
                json.put("fromGo", false);
                json.put("isTeam", false);
                json.put("roomId", "");
                // Keeps the higher of the game row's score and the preference score, stored under
                // the login uid joined with the game type (uid 1001 and type 7 give key 10017),
                // and writes it back so the stored value never drops.
                int socre = Math.max(gameList.getHistory_hightest_score(), SpApi.getIntByKey(context, AccountManager.newInstance().getLoginUid() + msgPlfPkMatchNtf.getType(), 0));
                SpApi.putIntByKey(context, AccountManager.newInstance().getLoginUid() + msgPlfPkMatchNtf.getType(), socre);
                json.put("gameScore", socre);

                json.put("pkId", String.valueOf(msgPlfPkMatchNtf.getId()));
                Bundle bundle = new Bundle();
                bundle.putString("GAME_DATA", json.toString());
                // Sets the isGame flag before either activity starts.
                SpApi.putBooleanByKey(context, "isGame", true);
                // Cocos games also receive the JSON through DataApi.setGameData. Every other
                // engine type goes to UnityActivity with only the bundle.
                if ("cocos".equals(gameList.getGame_engine_type())) {
                    DataApi.setGameData(json.toString());
                    Intent intent = new Intent(context, CocosAcvity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UnityActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
