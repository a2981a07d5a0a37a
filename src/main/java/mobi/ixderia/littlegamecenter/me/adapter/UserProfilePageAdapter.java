/*
 * Pages a ViewPager through a list of album items, with one UserProfileAlbumFragment per item
 * built from the item's origin URL and its index. addData swaps in a new list and calls
 * notifyDataSetChanged. Because getItemPosition reports every page as gone, the pager then
 * rebuilds all pages. For each page, instantiateItem first removes any fragment already registered
 * under that page's tag, so the superclass creates a fresh one through getItem instead of
 * reattaching the old one.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.List;

import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.fragment.UserProfileAlbumFragment;

public class UserProfilePageAdapter extends FragmentPagerAdapter {

    /**
     * Null until addData is called; getCount treats null as zero pages.
     */
    private List<AlbumItem> albumList;
    private FragmentManager fragmentManager;
    public UserProfilePageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager=fm;
    }


    /**
     * 这个方法用来设置数据集并刷新页签
     */

    public void addData(List<AlbumItem> data) {
        this.albumList = data;
        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass looks up a fragment under this same tag and reuses it if one is found, so
        // removing it first is what makes getItem run with the current data.
        removeFragment(container,position);
        return super.instantiateItem(container, position);
    }

    /**
     * 清除该位置上已存在的老的Fragment，之后由getItem重新创建
     * @param container
     * @param position
     */

    private void removeFragment(ViewGroup container, int position) {
        String fragmentTag=getFragmentTag(container.getId(),position);
       Fragment fragment=fragmentManager.findFragmentByTag(fragmentTag);
       if(fragment==null) return;
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the removal now, so the fragment is gone before the superclass searches the manager
        // for the tag.
        fragmentManager.executePendingTransactions();

    }

    /**
     * 这个方法用来获得Fragment的Tag
     * 此方法为FragmentPagerAdapter父类的获取当前FragmentTag的方式
     * @param viewId
     * @param index
     * @return
     */
    private String getFragmentTag(int viewId, int index) {
        try {
            Class clazz= FragmentPagerAdapter.class;
            Method fragmentTagMethod=clazz.getDeclaredMethod("makeFragmentName",int.class,long.class);
            fragmentTagMethod.setAccessible(true);
            return (String)fragmentTagMethod.invoke(this,viewId,index);
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public Fragment getItem(int i) {
        return UserProfileAlbumFragment.newInstance(albumList.get(i).getOrigin_url(), i);
    }

    @Override
    public int getCount() {
        return (albumList == null) ? 0 : albumList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on each data change, so none keeps showing an outdated album.
        return POSITION_NONE;
    }

}
