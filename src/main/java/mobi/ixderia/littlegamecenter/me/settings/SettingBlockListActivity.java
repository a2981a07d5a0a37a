/*
 * Shows the account's block list as a scrolling list grouped under letter headers, with a side
 * index of those letters. On start it fetches the blocked friends from the server and builds each
 * entry's pinyin from its nickname. It then sorts and groups them into header and entry nodes and
 * hands them to two adapters. Tapping an entry opens that user's profile. Tapping an index letter
 * scrolls the list to the matching header and highlights the tapped letter. `keyList` is filled by
 * `handleItemData` before `initData` builds the index adapter, so that order must hold.
 */
package mobi.ixderia.littlegamecenter.me.settings;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.me.settings.beans.ISettingBlockListNode;
import mobi.ixderia.littlegamecenter.me.settings.beans.SettingBlockListItemCategory;
import mobi.ixderia.littlegamecenter.me.settings.beans.SettingBlockListNodeBase;
import mobi.ixderia.littlegamecenter.modle.BlackList;

public class SettingBlockListActivity extends BaseAppActivity {

    @BindView(R.id.rvBlockList)
    public RecyclerView rvBlockList;
    @BindView(R.id.rvPyList)
    public RecyclerView rvPyList;

    private SettingBlockListAdapter mBlockListAdapter;
    private LinearLayoutManager mBlockListLayoutManager;
    private PyListAdapter mPyListAdapter;
    private LinearLayoutManager mPyListLayoutManager;
    /**
     * Group keys in display order: single ASCII letters sorted by `String` order, then "#" last if
     * any entry fell into it. It is rebuilt on every `handleItemData` call and also feeds the
     * index list.
     */
    private ArrayList<String> keyList;
    /**
     * Page container used to look up the empty-state view when the fetched list is empty.
     */
    @BindView(R.id.rl_block_page)RelativeLayout mBlockPage;
    @Override
    protected int getLayoutId() {
        return R.layout.fg_setting_block_list;
    }

    @Override
    protected void initView() {

        // Views must be bound before the request, because the success callback touches
        // `rvBlockList`, `rvPyList` and `mBlockPage`.
        ButterKnife.bind(this);
        getNetData();
    }

    /**
     * Only reached with a non-empty list. `handleItemData` must run first, since it both builds
     * the grouped rows and fills `keyList` for the index adapter created below.
     */
    private void initData(List<SettingBlockListNodeBase> list) {
        List<SettingBlockListNodeBase> itemData = handleItemData(list);
        mBlockListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ISettingBlockItemClickListener itemClickListener = new ISettingBlockItemClickListener() {
            @Override
            public void onClick(View view, ISettingBlockListNode itemData) {
                // Header rows are not `BlackList`, so tapping them does nothing. Only real entries
                // open a profile, keyed by the friend's uid.
                if (itemData instanceof BlackList) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", ((BlackList) itemData).getFriend_uid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    gotoActivity(UserProfileActivity.class, bundle);
                }
            }
        };
        mBlockListAdapter = new SettingBlockListAdapter(itemData, itemClickListener);
        rvBlockList.setLayoutManager(mBlockListLayoutManager);
        rvBlockList.setAdapter(mBlockListAdapter);
        rvBlockList.setItemAnimator(new DefaultItemAnimator());

        mPyListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        IPyListItemClickListener pyListItemClickListener = new IPyListItemClickListener() {
            @Override
            public void onClick(int position, String key) {
                // An empty key has no first character to test, so it is ignored before `charAt(0)`
                // is reached.
                if (TextUtils.isEmpty(key)) {
                    return;
                }

                List<SettingBlockListNodeBase> itemData = mBlockListAdapter.getItemData();
                for (int i = 0; i < itemData.size(); i++) {
                    SettingBlockListNodeBase settingBlockListNodeBase = itemData.get(i);
                    // The key is rebuilt the same way `handleItemData` names letter headers. Key
                    // "b" becomes "Bb" and "W" becomes "WW", while "#" stays as is. A row only
                    // matches when its `getPinYin()` equals that label. The loop does not stop at
                    // the first match, so each matching row scrolls the list and recolors the
                    // index again.
                    String tmpkey = key;
                    if (isEngLetter(key.charAt(0))) {
                        tmpkey = key.toUpperCase() + key;
                    }
                    if (settingBlockListNodeBase.getPinYin().equals(tmpkey)) {
                        rvBlockList.smoothScrollToPosition(i);

                        // Only attached child views are recolored, so rows scrolled out of the
                        // index keep whatever color they had when recycled.
                        if (mPyListAdapter != null) {
                            for (int j = 0; j < rvPyList.getChildCount(); j++) {
                                // Every visible index row is recolored on each match. The tapped position
                                // gets the highlight color and all others the default.
                                PyListAdapter.PyListViewHolder pyListViewHolder = (PyListAdapter.PyListViewHolder) rvPyList.getChildViewHolder(rvPyList.getChildAt(j));
                                if (position == pyListViewHolder.getAdapterPosition()) {
                                    pyListViewHolder.tvLetter.setTextColor(getResources().getColor(R.color.color_9184fd));
                                } else {
                                    pyListViewHolder.tvLetter.setTextColor(getResources().getColor(R.color.color_343434));
                                }

                            }

                        }
                    }

                }

            }
        };
        mPyListAdapter = new PyListAdapter(keyList, pyListItemClickListener);
        rvPyList.setLayoutManager(mPyListLayoutManager);
        rvPyList.setAdapter(mPyListAdapter);
        rvPyList.setItemAnimator(new DefaultItemAnimator());
    }

    private void getNetData() {
        AccountManager.newInstance().getFriendsBlack(new IBaseRequestCallback<List<BlackList>>() {
            @Override
            public void onRequestError(int code, String msg) {

            }

            @Override
            public void onRequestSuccess(List<BlackList> blackLists) {
                // Each entry's pinyin is built from its nickname before grouping, because
                // `handleItemData` sorts and buckets by that value.
                List<SettingBlockListNodeBase> test = new ArrayList<>();
                for (BlackList blackList : blackLists) {
                    blackList.initPinYin(blackList.getNickname());
                    test.add(blackList);
                }
                // With no blocked users, the empty view replaces both lists and `initData` is
                // skipped, so neither adapter is created.
                if(test.size()==0){
                    mBlockPage.findViewById(R.id.ic_empty_view).setVisibility(View.VISIBLE);
                    rvBlockList.setVisibility(View.GONE);
                    rvPyList.setVisibility(View.GONE);
                }else{
                    mBlockPage.findViewById(R.id.ic_empty_view).setVisibility(View.GONE);
                    rvBlockList.setVisibility(View.VISIBLE);
                    rvPyList.setVisibility(View.VISIBLE);
                    initData(test);
                }
            }
        });

    }

    @OnClick(R.id.tvBack)
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Sorts the entries, buckets them by the first character of their pinyin, then flattens to one
     * header node followed by that bucket's entries. Example: pinyins "li", "Wang", "" and "9x"
     * give buckets "l", "W" and "#". `String` order sorts these as "#", "W", "l", and "#" is then
     * moved to the end. The rows come out as header "WW", Wang, header "Ll", li, header "#", then
     * the other two.
     */
    private List<SettingBlockListNodeBase> handleItemData(List<SettingBlockListNodeBase> list) {
        // Uses the nodes' natural ordering, so entries inside each bucket keep this sorted order.
        Collections.sort(list);
        Map<String, List<SettingBlockListNodeBase>> map = new Hashtable<>();
        for (SettingBlockListNodeBase settingBlockListNodeBase : list) {
            String pinYin = settingBlockListNodeBase.getPinYin();
            if (TextUtils.isEmpty(pinYin)) {
                addSettingBlockListNodeBase2Table("#", settingBlockListNodeBase, map);
                continue;
            }
            char c = pinYin.charAt(0);
            // Only ASCII letters get their own bucket. Digits, symbols and non-ASCII first
            // characters all share "#", as do empty pinyins.
            if (isEngLetter(c)) {
                addSettingBlockListNodeBase2Table(c + "", settingBlockListNodeBase, map);
            } else {
                addSettingBlockListNodeBase2Table("#", settingBlockListNodeBase, map);
            }
        }
        keyList = new ArrayList<>();
        // `Hashtable` key order is unspecified, so the keys are copied out and sorted. Uppercase
        // letters sort before lowercase, so "W" comes before "l".
        Set<String> keys = map.keySet();
        for (String key : keys) {
            keyList.add(key);
        }
        Collections.sort(keyList);
        // "#" sorts before letters in `String` order, so it is taken out and re-added to sit last.
        if (keyList.contains("#")) {
            keyList.remove("#");
            keyList.add("#");
        }
        ArrayList<SettingBlockListNodeBase> result = new ArrayList<>();

        for (String key : keyList) {
            String key1 = key;
            // Header label for a letter key is its uppercase form followed by the key itself, e.g.
            // "l" gives "Ll". "#" is left unchanged.
            if (!key1.equals("#")) {
                key1 = key.toUpperCase() + key;
            }
            result.add(new SettingBlockListItemCategory(key1));
            List<SettingBlockListNodeBase> mapList = map.get(key);
            for (SettingBlockListNodeBase settingBlockListNodeBase : mapList) {
                result.add(settingBlockListNodeBase);
            }
        }
        return result;
    }

    /**
     * Appends the item to the list stored under `key`, creating that list on first use. An empty
     * key, a null item or a null map is silently skipped.
     */
    private void addSettingBlockListNodeBase2Table(String key, SettingBlockListNodeBase item, Map<String, List<SettingBlockListNodeBase>> map) {
        if (TextUtils.isEmpty(key) || item == null || map == null) {
            return;
        }
        if (map.containsKey(key)) {
            List<SettingBlockListNodeBase> list = map.get(key);
            list.add(item);
        } else {
            List<SettingBlockListNodeBase> list = new ArrayList<>();
            list.add(item);
            map.put(key, list);
        }
    }

    /**
     * True only for ASCII 'a'–'z' (97–122) and 'A'–'Z' (65–90). Accented or other non-ASCII
     * letters return false.
     */
    private boolean isEngLetter(char c) {

        return (c >= 97 && c <= 122) || (c >= 65 && c <= 90);
    }

}
