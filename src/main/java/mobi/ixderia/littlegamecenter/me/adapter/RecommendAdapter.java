package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.RecommendList;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Shows RecommendList entries as rows with avatar, nickname, gender icon and a text line, and
 * passes row taps to an OnItemClickListener. onCreateViewHolder inflates adapter_recommend_list
 * into a bare holder. onBindViewHolder fills it by looking views up by id and skips any empty
 * field. setOnItemClickListener must be called before a row can be tapped, because the click
 * handler calls the listener directly.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendList> mRecommendList;
    private Context context;
    private OnItemClickListener listener;

    public RecommendAdapter(Context context, List<RecommendList> mRecommendList) {
        this.context = context;
        this.mRecommendList = mRecommendList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recommend_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Returns without binding when the list is empty or the position is one past its last
        // index.
        if (mRecommendList.isEmpty() || position == mRecommendList.size()) {
            return;
        }
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the reuse pool while
        // this flag is set.
        holder.setIsRecyclable(false);
        final RecommendList recommendInfo = mRecommendList.get(position);

        NetworkImageView ivHeadIcon = holder.itemView.findViewById(R.id.ivUserHeadIcon);
        TextView tvName = holder.itemView.findViewById(R.id.tv_adapter_name);
        ImageView ivSex = holder.itemView.findViewById(R.id.adapter_sex);
        TextView tvTitle = holder.itemView.findViewById(R.id.on_line_name);


        if (!TextUtils.isEmpty(recommendInfo.getProfileImageUrl())){
            ivHeadIcon.setImageWithUrl(recommendInfo.getProfileImageUrl(), R.drawable.mine_head_bg);
        }
        if (!TextUtils.isEmpty(recommendInfo.getNickname())){
            tvName.setText(recommendInfo.getNickname());
        }

        if(!TextUtils.isEmpty(recommendInfo.getGender())){
            ivSex.setVisibility(View.VISIBLE);
            // "1" and "2" choose a drawable; other non-empty values hide the icon with INVISIBLE,
            // which keeps its space.
            if ("1".equals(recommendInfo.getGender())) {
                ivSex.setBackgroundResource(R.drawable.mine_info_man);
            } else if("2".equals(recommendInfo.getGender())){
                ivSex.setBackgroundResource(R.drawable.mine_info_feman);
            }else {
                ivSex.setVisibility(View.INVISIBLE);
            }
        }

        if (!TextUtils.isEmpty(recommendInfo.getText())){
            tvTitle.setText(recommendInfo.getText());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the position captured at bind time together with its record.
                listener.onItemClickListener(v, position, recommendInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size.
        return mRecommendList.size();
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, RecommendList recommend);
    }

    //设置点击事件的回调
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener, since only one is kept.
        this.listener = listener;
    }
}
