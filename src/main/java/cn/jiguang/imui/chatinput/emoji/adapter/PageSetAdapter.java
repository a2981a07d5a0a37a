/*
 * Joins the pages of several emoticon page sets into one pager sequence, set after set in the
 * order they were added. A pager position is mapped to a page by walking the sets and subtracting
 * each set's page count. The page's instantiate listener builds the view, and this adapter
 * attaches it to the container. Each page view is its own pager key, and destroyItem removes it
 * again.
 */
package cn.jiguang.imui.chatinput.emoji.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageEntity;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonPageSetEntity;

/** Pages of every added page set, one after another. */
public class PageSetAdapter extends PagerAdapter {
    /**
     * The order of add calls fixes the order of the pages.
     */
    private final List<EmoticonPageSetEntity> pageSetEntityList = new ArrayList<>();

    public void add(EmoticonPageSetEntity pageSetEntity) {
        pageSetEntityList.add(pageSetEntity);
    }

    /**
     * Subtracts page counts set by set, e.g. with sets of 3 and 2 pages, position 4 becomes 1 in
     * the second set. Past the last page it returns null.
     */
    private EmoticonPageEntity getPageEntity(int position) {
        for (EmoticonPageSetEntity set : pageSetEntityList) {
            if (position < set.getPageEntityList().size()) {
                return (EmoticonPageEntity) set.getPageEntityList().get(position);
            }
            position -= set.getPageEntityList().size();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (EmoticonPageSetEntity set : pageSetEntityList) {
            count += set.getPageEntityList().size();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPageEntity(position).instantiateItem(container, position);
        if (view != null) {
            // A page view may still hold a parent from an earlier instantiation, and a view cannot
            // be added to a second parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the view itself, so identity decides the match.
        return view == object;
    }
}
