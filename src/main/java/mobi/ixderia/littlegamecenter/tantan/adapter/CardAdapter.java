/*
 * Shows a list of Talent records as cards in a RecyclerView. The constructor keeps the caller's
 * list and the activity. onCreateViewHolder inflates a card, and CardViewHolder binds its views
 * through the binding class. onBindViewHolder then sizes the card to the screen and fills in the
 * picture, name and city for each position.
 */
package mobi.ixderia.littlegamecenter.tantan.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.tantan.data.Talent;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

/**
 * The adapter is declared without a holder type, so onBindViewHolder must cast to CardViewHolder.
 */
public class CardAdapter extends RecyclerView.Adapter {
    Activity activity;
    ArrayList<Talent> mData;

    public CardAdapter(ArrayList<Talent> data, Activity activity) {
        // The list is stored as given, not copied, so later changes to it show up in getItemCount
        // and binding.
        this.mData = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters of the card's root element.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tantan_card, null);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder =(CardViewHolder) holder;
        Talent data = mData.get(position);

        // This cast only holds while relaBg sits directly inside a RelativeLayout in the card
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardHolder.relaBg.getLayoutParams();

        layoutParams.leftMargin = ScreenUtils.dip2px(activity, 28.0F);
        layoutParams.rightMargin = ScreenUtils.dip2px(activity, 28.0F);
        // The width is the screen width minus both 28dp margins. For example, on a 1080px-wide
        // screen at density 3 the margins are 84px each, so the width is 1080 - 168 = 912px.
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 56.0F);

        // headerIcon must be a drawable resource id.
        cardHolder.ivBg.setImageResource(data.headerIcon);
        cardHolder.tvName.setText(data.nickname);
        cardHolder.tvInfo.setText(data.cityName);

        cardHolder.clickLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cardHolder.clickRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list.
        return mData.size();
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        RoundedImageView ivBg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ctv_sex)
        CheckedTextView ctvSex;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.ll_label)
        LinearLayout llLabel;
        @BindView(R.id.rela_bg)
        RelativeLayout relaBg;
        @BindView(R.id.click_left)
        View clickLeft;
        @BindView(R.id.click_right)
        View clickRight;

        public CardViewHolder(View itemView) {
            super(itemView);
            // Fills the fields below from itemView, and fails if any id is missing.
            ButterKnife.bind(this, itemView);
        }

    }
}
