/*
 * Callback for a tap on a game, carrying the game and the progress bar of its cell so the receiver
 * can show download or launch progress there.
 */
package cn.jiguang.imui.chatinput.game.listener;

import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

public interface GameClickListener {
    void onGameClick(GameBean gameBean, CBProgressBar progressBar);
}
