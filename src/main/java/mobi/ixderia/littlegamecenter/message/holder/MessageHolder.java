package mobi.ixderia.littlegamecenter.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds one chat-session row. Rows for user id "10001" are collapsed with GONE rather than
 * dropped, so the adapter's item count and positions stay the same.
 */
public class MessageHolder extends BaseViewHolder<ChatModel> {

    NetworkImageView ivUserHeadIcon;
    ImageView onStaus;
    TextView tvName;
    TextView tvOnLineName;
    TextView tvTime;
    TextView tvUnReadCount;
    ImageView ivOfficial;
    RelativeLayout rlCahtList;


    public MessageHolder(View view) {
        super(view);
        ivUserHeadIcon = (NetworkImageView) view.findViewById(R.id.ivUserHeadIcon);
        onStaus = (ImageView) view.findViewById(R.id.iv_on_staus);
        tvName = (TextView) view.findViewById(R.id.tv_adapter_name);
        tvOnLineName = (TextView) view.findViewById(R.id.on_line_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvUnReadCount = (TextView) view.findViewById(R.id.tv_un_read_count);
        ivOfficial = (ImageView) view.findViewById(R.id.iv_official);
        rlCahtList = (RelativeLayout) view.findViewById(R.id.rl_chat_list);
    }


    @Override
    public void bindView(int position, ChatModel chatModel) {
        ChatUser user = chatModel.getChatUser();
        if(!"10001".equals(user.getUserId())) {
            rlCahtList.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(user.getHeadImg())){
                ivUserHeadIcon.setImageWithUrl(user.getHeadImg(),R.drawable.mine_head_bg);
            }else{
                ivUserHeadIcon.setImageWithUrl("",R.drawable.mine_head_bg);
            }

            if (!TextUtils.isEmpty(user.getNickName())) {
                tvName.setText(user.getNickName());
            }
            if (!TextUtils.isEmpty(chatModel.getSessionContent())) {
                tvOnLineName.setText(chatModel.getSessionContent());
            }else{
                // An empty session content gets the fixed "官方通知" label, but only for user id
                // "10000".
                if("10000".equals(user.getUserId()))
                tvOnLineName.setText("官方通知");
            }
            // User id "10000" shows the official badge and a red name. Every other user gets the
            // badge hidden and dark text.
            if("10000".equals(user.getUserId())){
                ivOfficial.setVisibility(View.VISIBLE);
                tvName.setTextColor(0xffff5858);
            }else{
                ivOfficial.setVisibility(View.GONE);
                tvName.setTextColor(0xff343434);
            }
            // The timestamp is in seconds and Date takes milliseconds. The 1000L makes the product
            // a long, so 1,600,000,000 s becomes 1,600,000,000,000 ms without int overflow.
            tvTime.setText(ChatDateUtil.getTimestampString(new Date(chatModel.getMessageTimestamp() * 1000L)));


            if (chatModel.getUnReadCount() > 0) {
                tvUnReadCount.setVisibility(View.VISIBLE);
                int readCnt;
                // The badge caps at 99, so 150 unread shows "99". Zero or negative hides the
                // badge.
                if (chatModel.getUnReadCount() <= 99) {
                    readCnt = chatModel.getUnReadCount();
                } else {
                    readCnt = 99;
                }
                tvUnReadCount.setText( String.valueOf(readCnt));
            } else {
                tvUnReadCount.setVisibility(View.GONE);
            }
        }else{
            rlCahtList.setVisibility(View.GONE);
        }


    }


}
