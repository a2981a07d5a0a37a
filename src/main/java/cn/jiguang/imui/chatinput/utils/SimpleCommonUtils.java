/*
 * Builds the emoji keyboard's data: one page set of the 80 code points U+1F600 to U+1F64F, laid
 * out with setLine(3) and setRow(7), with a delete cell last on each page. The display listener
 * draws each grid cell and forwards its taps to the caller's EmoticonClickListener, and pageView
 * builds each page's grid once and caches it in the page entity so the pager can ask again
 * cheaply. delClick passes deletions on to GameCommonUtils.
 */
package cn.jiguang.imui.chatinput.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import cn.jiguang.imui.chatinput.emoji.Constants;
import cn.jiguang.imui.chatinput.emoji.EmojiBean;
import cn.jiguang.imui.chatinput.emoji.adapter.EmoticonsAdapter;
import cn.jiguang.imui.chatinput.emoji.adapter.PageSetAdapter;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageEntity;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageSetEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonDisplayListener;
import cn.jiguang.imui.chatinput.emoji.listener.PageViewInstantiateListener;
import cn.jiguang.imui.chatinput.emoji.widget.EmoticonPageView;
import mobi.ixderia.littlegamecenter.R;

/** The Unicode emoji keyboard: pages of 3 x 7 emoji, each closed by a delete key. */
public class SimpleCommonUtils {

    /**
     * Wraps the one emoji page set in a new PageSetAdapter.
     */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        PageSetAdapter adapter = new PageSetAdapter();
        adapter.add(emojiPageSet(listener));
        return adapter;
    }

    public static EmoticonPageSetEntity<EmojiBean> emojiPageSet(final EmoticonClickListener listener) {
        ArrayList<EmojiBean> emojis = new ArrayList<>();
        // The emoticons block, U+1F600 to U+1F64F.
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            emojis.add(new EmojiBean(new String(Character.toChars(cp))));
        }
        final EmoticonDisplayListener<Object> display = new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, final Object o, final boolean isDelBtn) {
                // The same cell layout serves both cases: a delete cell shows only the icon, an
                // emoji cell only its text.
                holder.iv_emoticon.setVisibility(isDelBtn ? View.VISIBLE : View.GONE);
                holder.iv_emoticon.setImageResource(R.drawable.icon_del);
                // Emoji cells take their text from EmojiBean.emoji, so o must be an EmojiBean
                // whenever isDelBtn is false.
                holder.tv_emoticon.setText(isDelBtn ? null : ((EmojiBean) o).emoji);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener leaves the cells drawn but inert.
                        if (listener != null) {
                            // Every tap reports the text click type; the isDelBtn flag lets the
                            // receiver tell a deletion from an emoji to insert.
                            listener.onEmoticonClick(o, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                        }
                    }
                });
            }
        };
        return new EmoticonPageSetEntity.Builder<EmojiBean>()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(emojis)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIPageViewInstantiateItem(pageView(display))
                .build();
    }

    /** Builds (once) the grid view of a page, bound through the given display listener. */
    public static PageViewInstantiateListener<EmoticonPageEntity> pageView(final EmoticonDisplayListener<Object> display) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // The view is built only on the first request and then kept in the entity, so
                // later calls return the same view with its adapter and scroll state intact.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The page's row value becomes the grid's column count, 7 for the emoji page
                    // set above.
                    pageView.setNumColumns(pageEntity.getRow());
                    EmoticonsAdapter adapter = new EmoticonsAdapter(container.getContext(), pageEntity);
                    adapter.setOnDisPlayListener(display);
                    pageView.getEmoticonsGridView().setAdapter(adapter);
                    pageEntity.setRootView(pageView);
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static void delClick(EditText editText) {
        GameCommonUtils.delClick(editText);
    }
}
