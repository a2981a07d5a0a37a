/*
 * Vertical RecyclerView for chat messages, laid out in reverse so that position 0, the newest
 * message, sits at the bottom and older messages go up. It passes its layout manager to a
 * MsgListAdapter when that adapter is set, which is what lets addToStart scroll to a new message.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The message list: newest message at position 0, shown at the bottom. */
public class MessageList extends RecyclerView {

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The true argument is reverseLayout: items are laid out from the bottom, so the adapter's
        // index 0 is the lowest row.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
    }

    /** A MsgListAdapter learns the layout manager here, so that it can scroll to new messages. */
    @Override
    public void setAdapter(Adapter adapter) {
        // Other adapters are set unchanged; only a MsgListAdapter gets the layout manager, before
        // it is attached.
        if (adapter instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) adapter).setLayoutManager(getLayoutManager());
        }
        super.setAdapter(adapter);
    }
}
