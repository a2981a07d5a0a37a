/*
 * Adapts the flat list built by `SettingBlockListActivity` to a `RecyclerView` with two row kinds:
 * letter headers and blocked users. Each node's `getNodeType()` selects the layout. Binding copies
 * the label or the avatar and nickname into the holder, and stores the node on it. A user-row
 * click hands that stored node to the shared click listener. The activity also reads the same list
 * back through `getItemData` to find header positions.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.settings.beans.ISettingBlockListNode;
import mobi.ixderia.littlegamecenter.me.settings.beans.SettingBlockListItemCategory;
import mobi.ixderia.littlegamecenter.me.settings.beans.SettingBlockListNodeBase;
import mobi.ixderia.littlegamecenter.modle.BlackList;

public class SettingBlockListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. The activity's index search reads this list directly, so
     * positions it finds match the adapter's positions.
     */
    private List<SettingBlockListNodeBase> itemData;

    private ISettingBlockItemClickListener itemClickListener;

    public SettingBlockListAdapter(List<SettingBlockListNodeBase> itemData, ISettingBlockItemClickListener itemClickListener) {
        this.itemData = itemData;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Lets the activity scan rows to find the position of a header for index jumps.
     */
    public List<SettingBlockListNodeBase> getItemData() {
        return itemData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (i) {
            case 0:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fg_setting_block_list_item_tiltle, viewGroup, false);
                viewHolder = new BlockListCategory(itemView, this.itemClickListener);
                break;
            case 1:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fg_setting_block_list_item, viewGroup, false);
                viewHolder = new BlockItemViewHolder(itemView, this.itemClickListener);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's type comes from the same node, so a header holder normally gets a
        // `SettingBlockListItemCategory` and a user holder a `BlackList`. The `instanceof` checks
        // leave a holder unbound if they ever disagree.
        ISettingBlockListNode iSettingBlockListNode = itemData.get(i);
        if (viewHolder instanceof BlockListCategory) {
            BlockListCategory blockListCategory = (BlockListCategory) viewHolder;
            if (iSettingBlockListNode instanceof SettingBlockListItemCategory) {
                SettingBlockListItemCategory itemCategory = (SettingBlockListItemCategory) iSettingBlockListNode;
                blockListCategory.tvBlockListCategory.setText(itemCategory.category);
                blockListCategory.category = itemCategory;
            }
        } else if (viewHolder instanceof BlockItemViewHolder) {
            BlockItemViewHolder blockItemViewHolder = (BlockItemViewHolder) viewHolder;
            if (iSettingBlockListNode instanceof BlackList) {
                BlackList blackList = (BlackList) iSettingBlockListNode;
                // The placeholder shows while the avatar loads or if the URL is null.
                Picasso.get().load(blackList.img_url).placeholder(R.drawable.ic_mine_selected).into(blockItemViewHolder.riHeadIcon);
                blockItemViewHolder.tvNickName.setText(blackList.nickname);
                // Stored so a later click reports this row's node, even after the holder is reused
                // for another position.
                blockItemViewHolder.itemData = blackList;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {

        // The `super` fallback only applies when the list is empty or null, and `getItemCount` is
        // then 0, so it is not normally reached.
        if (itemData != null && itemData.size() > 0) {
            ISettingBlockListNode iSettingBlockListNode = itemData.get(position);
            return iSettingBlockListNode.getNodeType();
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return itemData != null ? itemData.size() : 0;
    }

    public static class BlockItemViewHolder extends RecyclerView.ViewHolder {

        public ISettingBlockListNode itemData;
        private ISettingBlockItemClickListener itemClickListener;
        @BindView(R.id.llBlockListItem)
        public LinearLayout llBlockListItem;
        @BindView(R.id.riHeadIcon)
        public RoundedImageView riHeadIcon;
        @BindView(R.id.tvNickName)
        public TextView tvNickName;

        public BlockItemViewHolder(@NonNull View itemView, ISettingBlockItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
        }

        @OnClick(R.id.llBlockListItem)
        public void onClickBlockListItem(View view){
            if(this.itemClickListener != null){
                this.itemClickListener.onClick(view,itemData);
            }
        }
    }

    public static class BlockListCategory extends RecyclerView.ViewHolder {
        public SettingBlockListItemCategory category;

        @BindView(R.id.tvBlockListCategory)
        public TextView tvBlockListCategory;

        /**
         * The listener argument is accepted but not kept, so header rows have no click handling.
         */
        public BlockListCategory(@NonNull View itemView, ISettingBlockItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
