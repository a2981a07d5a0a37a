/*
 * Holds one chat's messages in a list, newest at index 0, and turns each into one of four rows: a
 * plain event line, the game-list card, a sent bubble or a received bubble. Messages enter through
 * addToStart, addToEndChronologically and updateMessage, each followed by the matching notify call
 * so only the changed rows redraw. MessageList hands in its layout manager when the adapter is
 * set, and onAttachedToRecyclerView supplies the context that setAudioPlayByEarPhone needs.
 * BubbleHolder reads the enum name of the message type to choose which views to show and routes
 * taps to the listeners, which may be replaced at any time because each click reads the field when
 * it happens.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;
import mobi.ixderia.littlegamecenter.R;

/**
 * The messages of one chat, newest first (position 0 is the bottom of a MessageList). Sent and
 * received bubbles, event lines and the game-list card each have their own layout.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder treats anything other than the
     * two event types as a bubble.
     */
    private static final int TYPE_EVENT = 0, TYPE_EVENT_GAME = 1, TYPE_SEND = 2, TYPE_RECEIVE = 3;

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    /**
     * Newest first: index 0 is the bottom row, the last index the oldest message loaded.
     */
    private final List<MESSAGE> mItems = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Counts load-more requests; it starts at 0 and is never reset, so the first request reports
     * page 1.
     */
    private int mPage;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mStatusViewClickListener;
    private OnMsgRefuseViewClickListener<MESSAGE> mRefuseClickListener;
    private OnMsgReceiveViewClickListener<MESSAGE> mReceiveClickListener;
    private OnMsgGameClickListener mGameClickListener;
    private OnLoadMoreListener mLoadMoreListener;

    /** senderId is the id of the signed-in user; which side a bubble takes comes from its type. */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    /** The layouts of the sent and received bubbles. */
    public static class HoldersConfig {
        int sendLayout = R.layout.item_msg_send;
        int receiveLayout = R.layout.item_msg_receive;
    }

    /**
     * Called by MessageList.setAdapter; without it addToStart cannot scroll and getLayoutManager
     * returns null.
     */
    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public MediaPlayer getMediaPlayer() {
        // Voice playback is shared through the ViewHolderController singleton, so every list uses
        // the same player.
        return ViewHolderController.getInstance().getMediaPlayer();
    }

    /** 2 plays voice clips through the earpiece, any other state through the speaker. */
    public void setAudioPlayByEarPhone(int state) {
        // mContext is only set once the adapter is attached to a RecyclerView, so call this after
        // attaching.
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // State 0 keeps normal mode with the speaker on; state 1 keeps normal mode with the
        // speaker off and the music stream; state 2 switches to communication mode and the
        // voice-call stream, so playback goes to the earpiece.
        boolean earPhone = state == 2;
        am.setMode(earPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(state == 0);
        ViewHolderController.getInstance().setStreamType(earPhone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
    }

    public void addToStart(MESSAGE message, boolean scrollToBottom) {
        // The message goes in at index 0, the bottom row, and only that row is announced as
        // inserted.
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scrollToBottom && mLayoutManager != null) {
            // Scrolls only when asked and when MessageList has passed in its layout manager.
            mLayoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages, given oldest first, above the ones shown. */
    public void addToEndChronologically(List<MESSAGE> messages) {
        // Older messages are appended after the oldest one in reverse, so the list stays newest
        // first. With 5 shown and messages [m1, m2, m3] oldest first, m3, m2 and m1 land at 5, 6
        // and 7, and m1 ends up as the top row.
        int start = mItems.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            mItems.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    public void updateMessage(String messageId, MESSAGE message) {
        for (int i = 0; i < mItems.size(); i++) {
            // TextUtils.equals also matches two null ids. Only the first match is replaced, and an
            // unknown id changes nothing.
            if (TextUtils.equals(mItems.get(i).getMessageId(), messageId)) {
                mItems.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /** A copy of the messages, newest first. */
    public List<MESSAGE> getMessageList() {
        // A copy, so changes to it do not reach the adapter or its notify calls.
        return new ArrayList<>(mItems);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the context used by setAudioPlayByEarPhone.
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType is taken as an ordinal; a value outside the enum's range throws here while the
        // list is laid out.
        IMessage.MessageType type = IMessage.MessageType.values()[mItems.get(position).getType()];
        if (type == IMessage.MessageType.EVENT) {
            return TYPE_EVENT;
        }
        if (type == IMessage.MessageType.EVENT_GAME) {
            return TYPE_EVENT_GAME;
        }
        // Every other type picks a side by its name prefix: SEND_VOICE gives TYPE_SEND and
        // RECEIVE_GAME_TEAM_INVITE gives TYPE_RECEIVE.
        return type.name().startsWith("SEND_") ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_EVENT:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_msg_event, parent, false)) {
                };
            case TYPE_EVENT_GAME:
                return new GameQuitViewHolder(inflater.inflate(R.layout.item_msg_event_game, parent, false));
            default:
                // Both bubble sides share BubbleHolder and differ only in the layout chosen by
                // HoldersConfig.
                return new BubbleHolder(inflater.inflate(viewType == TYPE_SEND ? mHolders.sendLayout : mHolders.receiveLayout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MESSAGE message = mItems.get(position);
        // Binding the last index, the oldest and top row, asks for more; this fires again whenever
        // that row is bound, so the listener must cope with repeated calls while loading. mPage is
        // raised before the call, so calls report 1, 2, 3 and so on.
        if (mLoadMoreListener != null && position == mItems.size() - 1) {
            mLoadMoreListener.onLoadMore(++mPage, mItems.size());
        }
        // Event rows use an anonymous holder, so anything that is neither a game card nor a bubble
        // is taken as an event line with a msg_event text view.
        if (holder instanceof GameQuitViewHolder) {
            ((GameQuitViewHolder) holder).bind(mGameClickListener);
        } else if (holder instanceof MsgListAdapter<?>.BubbleHolder) {
            ((BubbleHolder) holder).bind(message);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.msg_event)).setText(message.getText());
        }
    }

    private class BubbleHolder extends RecyclerView.ViewHolder {
        final TextView time, text, gameName, gameState, cardTitle, cardDesc;
        final ImageView avatar, image, gameImage, cardPic;
        final View bubble, game, card, sending, resend, accept, refuse;
        final CBProgressBar gameProgress;
        /**
         * Redraws this holder's row when a pending invite reaches its deadline; bind posts it and
         * removes any earlier post.
         */
        final Runnable expire = new Runnable() {
            @Override
            public void run() {
                // A holder that has left the list has no position, so nothing is redrawn.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    notifyItemChanged(getAdapterPosition());
                }
            }
        };

        BubbleHolder(View v) {
            super(v);
            time = v.findViewById(R.id.msg_time);
            avatar = v.findViewById(R.id.msg_avatar);
            bubble = v.findViewById(R.id.msg_bubble);
            text = v.findViewById(R.id.msg_text);
            image = v.findViewById(R.id.msg_image);
            game = v.findViewById(R.id.msg_game);
            gameImage = v.findViewById(R.id.msg_game_image);
            gameName = v.findViewById(R.id.msg_game_name);
            gameState = v.findViewById(R.id.msg_game_state);
            gameProgress = v.findViewById(R.id.msg_game_progress);
            card = v.findViewById(R.id.msg_card);
            cardTitle = v.findViewById(R.id.msg_card_title);
            cardPic = v.findViewById(R.id.msg_card_pic);
            cardDesc = v.findViewById(R.id.msg_card_desc);
            accept = v.findViewById(R.id.msg_accept);
            refuse = v.findViewById(R.id.msg_refuse);
            sending = v.findViewById(R.id.msg_sending);
            resend = v.findViewById(R.id.msg_resend);
        }

        void bind(final MESSAGE msg) {
            IMessage.MessageType type = IMessage.MessageType.values()[msg.getType()];
            // The kind is the type name after its first underscore: SEND_GAME_TEAM_INVITE gives
            // GAME_TEAM_INVITE and RECEIVE_IMAGE gives IMAGE.
            String kind = type.name().substring(type.name().indexOf('_') + 1);
            // An empty or null time string hides the time line for the row.
            time.setVisibility(TextUtils.isEmpty(msg.getTimeString()) ? View.GONE : View.VISIBLE);
            time.setText(msg.getTimeString());
            IUser user = msg.getFromUser();
            // With no avatar path or no loader the avatar view is left as it was, which on a
            // recycled holder can be the last avatar drawn.
            if (user != null && user.getAvatarFilePath() != null && mImageLoader != null) {
                mImageLoader.loadAvatarImage(avatar, user.getAvatarFilePath());
            }
            // The kinds are exclusive: each bubble shows exactly one of text, image, game card or
            // notice and share card, and voice falls back to the text view.
            boolean isImage = kind.equals("IMAGE") || kind.equals("VIDEO") || kind.equals("EMOJI");
            boolean isGame = kind.equals("GAME") || kind.equals("GAME_TEAM_INVITE");
            boolean isNotice = kind.equals("NOTIFI");
            boolean isCard = isNotice || kind.equals("ROOM_INVITE");
            text.setVisibility(isImage || isGame || isCard ? View.GONE : View.VISIBLE);
            image.setVisibility(isImage ? View.VISIBLE : View.GONE);
            game.setVisibility(isGame ? View.VISIBLE : View.GONE);
            card.setVisibility(isCard ? View.VISIBLE : View.GONE);
            cardPic.setVisibility(isNotice ? View.VISIBLE : View.GONE);
            if (isCard) {
                cardTitle.setText(isNotice ? msg.getTitle() : msg.getShare_title());
                cardDesc.setText(isNotice ? msg.getDesc() : msg.getShare_desc());
                if (isNotice && mImageLoader != null) {
                    mImageLoader.loadImage(cardPic, msg.getPic());
                }
            }
            if (kind.equals("VOICE")) {
                // Voice bubbles show their length through the chat_voice_duration string instead
                // of the message text.
                text.setText(itemView.getContext().getString(R.string.chat_voice_duration, msg.getDuration()));
            } else if (!isImage && !isGame && !isCard) {
                // Text bubbles fall back to the game name when the text is empty.
                text.setText(TextUtils.isEmpty(msg.getText()) ? msg.getGameName() : msg.getText());
            }
            if (isImage && mImageLoader != null) {
                if (kind.equals("VIDEO")) {
                    mImageLoader.loadVideo(image, msg.getMediaFilePath());
                } else if (kind.equals("EMOJI")) {
                    mImageLoader.loadEmojiImage(image, msg.getMediaFilePath(), msg.isIs_gif());
                } else {
                    mImageLoader.loadImage(image, msg.getMediaFilePath());
                }
            }
            IMessage.MessageStatus status = msg.getMessageStatus();
            if (isGame) {
                if (mImageLoader != null) {
                    // Game invites take their picture from the media file path.
                    mImageLoader.loadInviteGame(gameImage, msg.getMediaFilePath());
                }
                gameName.setText(msg.getGameName());
                // A card answered here shows its new state; one read back from the chat table shows
                // the state stored with it, and only a received one with none left can be answered.
                String stored = msg.getGameStatus();
                // A local answer, INVITE or INVITE_SUCCESS, or any stored state counts as
                // answered.
                boolean answered = status == IMessage.MessageStatus.INVITE || status == IMessage.MessageStatus.INVITE_SUCCESS
                        || !TextUtils.isEmpty(stored);
                // A received invite left unanswered expires at its deadline (getCountTime, in ms),
                // and the card is drawn again then.
                boolean waiting = type.name().startsWith("RECEIVE_") && !answered && msg.getCountTime() > 0;
                boolean expired = waiting && System.currentTimeMillis() >= msg.getCountTime();
                // A recycled holder may still have a post pending for its last message, so it is
                // removed before a new one is set.
                itemView.removeCallbacks(expire);
                if (waiting && !expired) {
                    // The delay is the time left, so a deadline 30000 ms away redraws the row 30 s
                    // later, when expired is true and the card shows chat_game_invalid.
                    itemView.postDelayed(expire, msg.getCountTime() - System.currentTimeMillis());
                }
                // Precedence: a local INVITE or passed deadline shows invalid, then INVITE_SUCCESS
                // shows accepted, then any stored state, then the plain invite text.
                if (status == IMessage.MessageStatus.INVITE || expired) {
                    gameState.setText(R.string.chat_game_invalid);
                } else if (status == IMessage.MessageStatus.INVITE_SUCCESS) {
                    gameState.setText(R.string.chat_game_accepted);
                } else if (answered) {
                    gameState.setText(stored);
                } else {
                    gameState.setText(R.string.chat_game_invite);
                }
                // Accept and refuse show only on a received invite that is unanswered and not
                // expired, so they vanish after an answer or at the deadline.
                int answerVisibility = type.name().startsWith("RECEIVE_") && !answered && !expired ? View.VISIBLE : View.GONE;
                accept.setVisibility(answerVisibility);
                refuse.setVisibility(answerVisibility);
                // Listeners are set again on every bind so that each click reports the message now
                // bound, not one from an earlier bind.
                accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mReceiveClickListener != null) {
                            // The progress bar lets the receiver show progress on the card while
                            // the game loads.
                            mReceiveClickListener.onReceiveViewClick(msg, gameProgress);
                        }
                    }
                });
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRefuseClickListener != null) {
                            mRefuseClickListener.onRefuseViewClick(msg);
                        }
                    }
                });
            }
            // The sending spinner and resend button follow the status on every bind, for any
            // message kind.
            sending.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
            resend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStatusViewClickListener != null) {
                        mStatusViewClickListener.onStatusViewClick(msg);
                    }
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(msg);
                    }
                }
            });
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a voice bubble starts playback through the shared controller before
                    // the click listener runs.
                    if (kind.equals("VOICE")) {
                        ViewHolderController.getInstance().playVoice(msg.getMediaFilePath());
                    }
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(msg);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(v, msg);
                    }
                    // The long click is consumed only when a listener is set; otherwise the event
                    // goes on to other handlers.
                    return mMsgLongClickListener != null;
                }
            });
        }
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mStatusViewClickListener = listener;
    }

    public void setOnRefuseClickListener(OnMsgRefuseViewClickListener<MESSAGE> listener) {
        mRefuseClickListener = listener;
    }

    public void setOnReceiveClickListener(OnMsgReceiveViewClickListener<MESSAGE> listener) {
        mReceiveClickListener = listener;
    }

    public void setOnGameClickListener(OnMsgGameClickListener listener) {
        mGameClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    public interface OnMsgRefuseViewClickListener<MESSAGE extends IMessage> {
        void onRefuseViewClick(MESSAGE message);
    }

    public interface OnMsgReceiveViewClickListener<MESSAGE extends IMessage> {
        void onReceiveViewClick(MESSAGE message, CBProgressBar progressBar);
    }

    /**
     * Receives the game tapped in a game-list card together with that cell's progress bar.
     */
    public interface OnMsgGameClickListener {
        void onGameViewClick(GameList gameList, CBProgressBar progressBar);
    }

    /** page counts the calls, totalCount is the number of messages shown. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }
}
