/*
 * Describes one pager page of emoticons: its list slice, its row count and whether it ends with a
 * delete key. Its view is built on demand by the instantiate listener it was built with, and the
 * page passes itself to that listener. Pages are created only by EmoticonPageSetEntity.Builder,
 * which cuts the full list into slices. rootView is a slot a listener can use to keep the page
 * view it built.
 */
package cn.jiguang.imui.chatinput.emoji.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.jiguang.imui.chatinput.emoji.listener.PageViewInstantiateListener;

/** One pager page of emoticons, row cells across, optionally closed by a delete key. */
public class EmoticonPageEntity<T> {
    /**
     * Whether a page closes with a delete key; LAST shows one.
     */
    public enum DelBtnStatus {
        GONE, LAST;

        /**
         * Any status other than GONE counts as shown, so both the adapter and the builder reserve
         * a cell for it.
         */
        public boolean isShow() {
            return this != GONE;
        }
    }

    private final List<T> emoticonList;
    private final int row;
    private final DelBtnStatus delBtnStatus;
    private final PageViewInstantiateListener<EmoticonPageEntity<T>> instantiateListener;
    /**
     * Set only through setRootView; nothing here reads it.
     */
    private View rootView;

    /**
     * Package-private, so pages come only from this package, in practice from
     * EmoticonPageSetEntity.Builder.
     */
    EmoticonPageEntity(List<T> emoticonList, int row, DelBtnStatus delBtnStatus, PageViewInstantiateListener<EmoticonPageEntity<T>> listener) {
        this.emoticonList = emoticonList;
        this.row = row;
        this.delBtnStatus = delBtnStatus;
        this.instantiateListener = listener;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getRow() {
        return row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * With no listener it returns null, and PageSetAdapter then adds no view for the page.
     */
    public View instantiateItem(ViewGroup container, int position) {
        return instantiateListener == null ? null : instantiateListener.instantiateItem(container, position, this);
    }
}
