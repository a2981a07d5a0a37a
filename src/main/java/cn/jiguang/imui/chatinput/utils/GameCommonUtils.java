/*
 * Builds the paged grid of games shown in the chat input panel. The game list is wrapped in one
 * page-set entity laid out two lines by four. A page-instantiation listener then creates each
 * page's grid on demand, using a GameAdapter built by reflection. The game display listener binds
 * each cell: it loads the game image with Glide, sets the name and forwards taps to the caller's
 * GameClickListener. The other static helpers bind emoticon cells, send a delete key to an
 * EditText and prefix log tags.
 */
package cn.jiguang.imui.chatinput.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import mobi.ixderia.littlegamecenter.R;
import cn.jiguang.imui.chatinput.emoji.ImageLoader;
import cn.jiguang.imui.chatinput.emoji.adapter.EmoticonsAdapter;
import cn.jiguang.imui.chatinput.emoji.adapter.PageSetAdapter;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonEntity;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageEntity;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageSetEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonDisplayListener;
import cn.jiguang.imui.chatinput.emoji.listener.ImageBase;
import cn.jiguang.imui.chatinput.emoji.listener.PageViewInstantiateListener;
import cn.jiguang.imui.chatinput.emoji.widget.EmoticonPageView;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.game.adapter.GameAdapter;
import cn.jiguang.imui.chatinput.game.listener.GameClickListener;
import cn.jiguang.imui.chatinput.game.listener.GameDisplayListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.ArrayList;

public class GameCommonUtils {

    /**
     * getCommonAdapter only reads this field; when it is non-null, that adapter is returned
     * instead of building one.
     */
    public static PageSetAdapter sCommonPageSetAdapter = null;

    /**
     * When the shared adapter is set, the context, games and listener passed here are ignored;
     * otherwise each call builds a fresh adapter that is not stored.
     */
    public static PageSetAdapter getCommonAdapter(Context context, ArrayList<GameBean> gameList, GameClickListener gameClickListener) {
        if (sCommonPageSetAdapter != null) {
            return sCommonPageSetAdapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addGamePageSetEntity(pageSetAdapter, context, gameList, gameClickListener);
        return pageSetAdapter;
    }

    public static void addGamePageSetEntity(PageSetAdapter pageSetAdapter, Context context, ArrayList<GameBean> gameList, GameClickListener gameClickListener) {
        ArrayList<Object> emoticonList = new ArrayList<>();
        emoticonList.clear();
        // The page set takes a list of Object, so the games are copied into a new list, and later
        // adds or removals on gameList do not reach it.
        emoticonList.addAll(gameList);
        // Two lines of four cells per page; getRow() later becomes the grid's column count in
        // instantiateItem.
        EmoticonPageSetEntity commonPageSetEntity = new EmoticonPageSetEntity.Builder()
            .setLine(2)
            .setRow(4)
            .setEmoticonList(emoticonList)
            .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(new GameDisplayListener<Object>() {

                @Override
                public void onBindView(int position, ViewGroup parent, GameAdapter.ViewHolder viewHolder, Object object) {
                    // Every list item must be a GameBean; anything else throws ClassCastException
                    // here.
                    final GameBean gameBean = (GameBean)object;
                    // The placeholder shows while the image loads, and animation is off. The
                    // application context ties the load to the app rather than to one activity.
                    RequestOptions options = new RequestOptions().dontAnimate().placeholder(R.drawable.aurora_picture_not_found).diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context.getApplicationContext()).load(gameBean.getGamePath()).apply(options).into(viewHolder.iv_emoticon);
                    viewHolder.tvGameName.setText(gameBean.getGameName());
                    // A tap passes the bean and this cell's wave progress view to the listener;
                    // with a null listener taps do nothing.
                    viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gameClickListener != null) {
                                gameClickListener.onGameClick(gameBean, viewHolder.mWaveProgressView);
                            }
                        }
                    });
                }
            })).setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
            .setIconUri(ImageBase.Scheme.HTTP.toUri("icon_game"))
            .build();
        pageSetAdapter.add(commonPageSetEntity);
    }

    public static Object newInstance(Class cls, Object... param) throws Exception {
        return  newInstance(cls, 0, param);
    }

    /**
     * The varargs go straight to the constructor at that index of getConstructors(). A bad index
     * or arguments that do not fit that constructor throw, and the exception reaches the caller.
     */
    public static Object newInstance(Class cls, int consIndex, Object... param) throws Exception {
        return cls.getConstructors()[consIndex].newInstance(param);
    }

    /**
     * No emoticon click listener is given, so cell taps come only from the bindings set by the
     * display listener.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(GameDisplayListener<Object> emoticonDisPlay) {
        return getEmoticonPageViewInstantiateItem(GameAdapter.class, null, emoticonDisPlay);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Class cls,final EmoticonClickListener onEmoticonClickListener) {
        return getEmoticonPageViewInstantiateItem(cls,onEmoticonClickListener, null);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Class cls,
                                                                                            final EmoticonClickListener onEmoticonClickListener,
                                                                                            final GameDisplayListener<Object> emoticonDisplayListener){
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // A page view is built once per page entity and kept on it. Later calls for that
                // page return the kept view, so its adapter is fixed at first creation.
                if(pageEntity.getRootView() == null){
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // cls must be GameAdapter or a subclass whose constructor at index 0 takes
                        // a context, a page entity and a click listener; otherwise the cast or
                        // reflection throws.
                        GameAdapter adapter = (GameAdapter) newInstance(cls, container.getContext(), pageEntity, onEmoticonClickListener);
                        if(emoticonDisplayListener != null){
                            adapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static EmoticonDisplayListener<Object> getCommonEmoticonDisplayListener(final EmoticonClickListener onEmoticonClickListener, final int type){
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // A missing entity on a normal cell leaves it unbound and without a click handler.
                // The delete button is bound even with a null entity, so the click callback may
                // receive null.
                if(emoticonEntity == null && !isDelBtn){
                    return;
                }

                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

                if(isDelBtn){
                    viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
                }else{
                    try {
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onEmoticonClickListener != null){
                            onEmoticonClickListener.onEmoticonClick(emoticonEntity, type, isDelBtn);
                        }
                    }
                });

            }
        };
    }

    /**
     * Sends one ACTION_DOWN delete key so the field handles it like a backspace press; no
     * ACTION_UP follows.
     */
    public static void delClick(EditText editText){
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }


    /**
     * For example, "Chat" becomes "IMUI-Chat".
     */
    public static String formatTag(String tag) {
        return "IMUI-" + tag;
    }

}
