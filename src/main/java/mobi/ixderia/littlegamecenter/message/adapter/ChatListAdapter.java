/*
 * Shows each string of itemList as a row with an emoji image beside it, the image name being taken
 * by position from one of three name arrays selected by the adapter's type. Taps on the text or
 * image go through the holder to the ISendListItemOnClickListener with the row's string and
 * position. The chosen image name is kept in a field shared by all binds.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.ISendListItemOnClickListener;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ViewIdUtils;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatItemViewHolder> {

    private List<String> itemList;
    private Context context;
    private ISendListItemOnClickListener onItemClickListener;
    private String type;
    /**
     * Reused across every onBindViewHolder call; when type is not "1", "2" or "3" the image name
     * from the previous bind is used again.
     */
    private String emojiString="";

    public ChatListAdapter(Context context, List<String> itemList,String type, ISendListItemOnClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.type=type;
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public ChatItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_chat, parent, false);
        return new ChatItemViewHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemViewHolder holder, final int position) {
        String data = itemList.get(position);
        holder.itemData = data;
        // The position is stored at bind time, so a click reports the index the row had when it
        // was last bound.
        holder.pos = position;
        holder. tvName.setText(data);
        // 根据聊天类型选取对应的表情图片名
        if ("3".equals(type)) {
            emojiString=Arrays.asList(CommonUtils.getChatEmojiImgFirst()).get(position);
        } else if ("1".equals(type)) {
            emojiString=Arrays.asList(CommonUtils.getChatEmojiImgThird()).get(position);
        } else if ("2".equals(type)) {
            emojiString=Arrays.asList(CommonUtils.getChatEmojiImgSecond()).get(position);
        }
        int imageID = ViewIdUtils.getDrawableResourceByName(context,emojiString);
        holder.ivEmoji.setImageResource(imageID);
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first row gets no left margin; every later row is offset by 10 passed through
        // dip2px, spacing rows apart while the first stays flush.
        if(position==0){
            params2.setMargins(ScreenUtils.dip2px(context,0),ScreenUtils.dip2px(context,0),ScreenUtils.dip2px(context,0),0);
        }else{
            params2.setMargins(ScreenUtils.dip2px(context,10),ScreenUtils.dip2px(context,0),ScreenUtils.dip2px(context,0),0);
        }
        holder.tvName.setLayoutParams(params2);
    }

    /**
     * 返回：结果数据项目的数量
     */
    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return itemList != null ? itemList.size() : 0;
    }

    public class ChatItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_chat_name)
        public TextView tvName;
        @BindView(R.id.adapter_chat_emoji)
        public ImageView ivEmoji;
        public String itemData;
        public int pos;
        private ISendListItemOnClickListener onClickListener;

        public ChatItemViewHolder(final View itemView, ISendListItemOnClickListener onClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.onClickListener = onClickListener;
        }

        @OnClick({R.id.adapter_chat_name, R.id.adapter_chat_emoji})
        public void onClickAlbumItem(View view) {
            // Clicks are ignored until the holder has been bound with data, or when no listener
            // was supplied.
            if (onClickListener != null && itemData != null) {
                onClickListener.onClick(view, itemData, pos);
            }
        }
    }
}
