/*
 * Supplies the cells of one emoticon page to a grid-style AdapterView. When the page's
 * DelBtnStatus is shown, one extra cell is added after the emoticons and acts as the delete key.
 * getItem returns null for that cell. getView inflates or reuses a cell and caches its subviews in
 * a ViewHolder kept in the view tag. It then hands the holder, the item and the delete flag to the
 * EmoticonDisplayListener, which does all the actual drawing.
 */
package cn.jiguang.imui.chatinput.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonDisplayListener;
import mobi.ixderia.littlegamecenter.R;

/** The cells of one emoticon page; a shown delete key is the last cell. */
public class EmoticonsAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final EmoticonPageEntity<T> mPageEntity;
    /**
     * Without it, getView returns empty cells from the layout, because this adapter fills no
     * content itself.
     */
    private EmoticonDisplayListener<Object> mDisplayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity<T> pageEntity) {
        mContext = context;
        mPageEntity = pageEntity;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> listener) {
        mDisplayListener = listener;
    }

    /**
     * The delete key sits just past the emoticons, e.g. with 7 emoticons the count is 8 and
     * position 7 is the key.
     */
    private boolean isDelBtn(int position) {
        return mPageEntity.getDelBtnStatus().isShow() && position == mPageEntity.getEmoticonList().size();
    }

    @Override
    public int getCount() {
        return mPageEntity.getEmoticonList().size() + (mPageEntity.getDelBtnStatus().isShow() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no emoticon, so its item is null and listeners must check isDelBtn
        // before using it.
        return isDelBtn(position) ? null : mPageEntity.getEmoticonList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the ViewHolder stored in the tag
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoticon, parent, false);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.ly_root = convertView.findViewById(R.id.ly_root);
            holder.iv_emoticon = convertView.findViewById(R.id.iv_emoticon);
            holder.tv_emoticon = convertView.findViewById(R.id.tv_emoticon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mDisplayListener != null) {
            mDisplayListener.onBindView(position, parent, holder, getItem(position), isDelBtn(position));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public View ly_root;
        public ImageView iv_emoticon;
        public TextView tv_emoticon;
    }
}
