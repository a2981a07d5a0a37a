/*
 * Defines the callback through which a pager asks for the view of one page, given the page's
 * position and its data entity.
 */
package cn.jiguang.imui.chatinput.emoji.listener;

import android.view.View;
import android.view.ViewGroup;

public interface PageViewInstantiateListener<T> {
    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
