/*
 * Holds entrance banners in arrival order and offers the head of the queue to the view whenever
 * one is added or the view reports a freed slot. The view keeps this object as its remove
 * listener, so a banner leaving calls onRemove and pulls the next one in.
 */
package mobi.ixderia.littlegamecenter.util;

import java.util.LinkedList;

import mobi.ixderia.littlegamecenter.view.EnterRoomAnimView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;

/**
 * Queues entrance banners for an EnterRoomAnimView: each waits until a slot is free.
 */
public class EnterRoomUtil implements ReceiveGiftView.OnItemRemoveListener {

    private final EnterRoomAnimView view;
    private final LinkedList<ItemBean> queue = new LinkedList<>();

    public EnterRoomUtil(EnterRoomAnimView view) {
        this.view = view;
    }

    public void addItem(ItemBean bean) {
        queue.add(bean);
        onRemove();
    }

    @Override
    public void onRemove() {
        // Drains as many items as the view will accept. An item is polled only after add returns
        // true, so a refused one stays at the head and order is kept.
        while (!queue.isEmpty() && view.add(queue.peek(), this)) {
            queue.poll();
        }
    }

    public static class ItemBean {
        private String userName, userImg;
        private int type;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
