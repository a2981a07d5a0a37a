/*
 * Pages through a list of ranking fragments, one fragment per page, and each page's tab title
 * comes from that fragment's getTitle.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import mobi.ixderia.littlegamecenter.game.GameRankingFragment;

public class GameRankingPageAdapter extends FragmentPagerAdapter {
	/**
	 * Held by reference. The page count is the list's size, and every position passed in must be
	 * below that size.
	 */
	List<GameRankingFragment> gameFragmentList;

	public GameRankingPageAdapter(FragmentManager fm, List<GameRankingFragment> gameFragmentList) {
		super(fm);
		this.gameFragmentList = gameFragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return gameFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return gameFragmentList.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		return gameFragmentList.get(position).getTitle();
	}
}
