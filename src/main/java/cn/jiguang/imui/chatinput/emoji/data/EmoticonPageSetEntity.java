/*
 * Holds one tab's worth of emoticon pages and the uri of the tab's icon. The Builder collects the
 * grid size, list, delete-key status and page listener, then build() cuts the list into pages.
 * Each page holds as many emoticons as fit in line by row cells, with one cell fewer when a delete
 * key is shown. Pages are subList views of the given list, not copies, so changes to that list
 * after build show through them. PageSetAdapter shows each page of the set in turn.
 */
package cn.jiguang.imui.chatinput.emoji.data;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.emoji.listener.PageViewInstantiateListener;

/** A set of pages cut from one emoticon list, with the icon of its tab. */
public class EmoticonPageSetEntity<T> {
    private final List<EmoticonPageEntity<T>> pageEntityList;
    private final String iconUri;

    private EmoticonPageSetEntity(List<EmoticonPageEntity<T>> pages, String iconUri) {
        this.pageEntityList = pages;
        this.iconUri = iconUri;
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return pageEntityList;
    }

    public String getIconUri() {
        return iconUri;
    }

    public static class Builder<T> {
        /**
         * Together with row, sets the cells per page as line × row.
         */
        private int line;
        private int row;
        /**
         * Left empty, build() yields a set with no pages.
         */
        private List<T> emoticonList = new ArrayList<>();
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private PageViewInstantiateListener listener;
        private String iconUri;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            // Stored as given; build() slices it with subList, so callers pass a list they will
            // not change later.
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) {
            this.delBtnStatus = status;
            return this;
        }

        /**
         * Raw type: the same listener is given to every page built.
         */
        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        @SuppressWarnings("unchecked")
        public EmoticonPageSetEntity<T> build() {
            // A shown delete key takes the last cell of every page.
            int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
            List<EmoticonPageEntity<T>> pages = new ArrayList<>();
            // 20 emoticons at 8 a page give the slices [0,8), [8,16) and [16,20).
            for (int i = 0; i < emoticonList.size(); i += perPage) {
                pages.add(new EmoticonPageEntity<>(emoticonList.subList(i, Math.min(i + perPage, emoticonList.size())),
                        row, delBtnStatus, listener));
            }
            return new EmoticonPageSetEntity<>(pages, iconUri);
        }
    }
}
