/*
 * Keeps received-gift items in arrival order and offers the head to the view whenever one is added
 * or the view reports a freed slot; the view holds this object as its remove listener. isSeries
 * lets callers decide from the gift count whether an item is marked as a combo.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.LinkedList;

import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;

/**
 * Queues received-gift banners for a ReceiveGiftView: each waits until one of its slots is free.
 */
public class RecvGiftUtil implements ReceiveGiftView.OnItemRemoveListener {

    private final ReceiveGiftView view;
    private final LinkedList<ItemBean> queue = new LinkedList<>();

    public RecvGiftUtil(ReceiveGiftView view) {
        this.view = view;
    }

    /**
     * More than one gift at a time is counted up as a combo; a single one just shows its count.
     */
    public boolean isSeries(int count) {
        // A count of 3 gives true; 1, 0 or a negative count give false.
        return count > 1;
    }

    public void addItem(ItemBean bean) {
        queue.add(bean);
        onRemove();
    }

    @Override
    public void onRemove() {
        // An item is polled only after add returns true, so a refused one stays at the head and
        // later items never overtake it. The loop fills every slot the view will accept.
        while (!queue.isEmpty() && view.add(queue.peek(), this)) {
            queue.poll();
        }
    }

    /**
     * Display data for one gift banner: the count, the combo flag, a background int, the gift
     * image and two user name and image pairs.
     */
    public static class ItemBean {
        private int count, giftBg;
        private boolean series;
        private String giftImg, userName1, userImg1, userName2, userImg2;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isSeries() {
            return series;
        }

        public void setSeries(boolean series) {
            this.series = series;
        }

        public int getGiftBg() {
            return giftBg;
        }

        public void setGiftBg(int giftBg) {
            this.giftBg = giftBg;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public String getUserName1() {
            return userName1;
        }

        public void setUserName1(String userName1) {
            this.userName1 = userName1;
        }

        public String getUserImg1() {
            return userImg1;
        }

        public void setUserImg1(String userImg1) {
            this.userImg1 = userImg1;
        }

        public String getUserName2() {
            return userName2;
        }

        public void setUserName2(String userName2) {
            this.userName2 = userName2;
        }

        public String getUserImg2() {
            return userImg2;
        }

        public void setUserImg2(String userImg2) {
            this.userImg2 = userImg2;
        }
    }
}
