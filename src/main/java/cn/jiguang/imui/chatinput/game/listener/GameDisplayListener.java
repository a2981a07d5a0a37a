/*
 * Binding hook that GameAdapter calls for every cell it returns, passing the cell's holder and the
 * element at that position.
 */
package cn.jiguang.imui.chatinput.game.listener;

import android.view.ViewGroup;

import cn.jiguang.imui.chatinput.game.adapter.GameAdapter;

public interface GameDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, GameAdapter.ViewHolder viewHolder, T t);
}
