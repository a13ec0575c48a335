/*
 * Supplies a fixed two-page pager for the match screen. Page 0 is the match news fragment, built
 * from MatchDetailsActivity's static round, team and tournament values. Page 1 is a
 * NavigatorFragment given the static info text. Page titles come from string resources, read
 * through the owning fragment's activity.
 */
package com.evtavio.ligamx0;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.league.NavigatorFragment;

/**
 * A match's pages: its news, then its info page.
 */
public final class MatchPagerAdapter extends FragmentPagerAdapter {
    public final MatchDetailsActivity.MatchDetailsFragment owner;

    public MatchPagerAdapter(MatchDetailsActivity.MatchDetailsFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment page;
        // The statics are read when the pager builds a page, so they must be set before the
        // adapter is first asked for that page.
        if (position == 0) {
            page = new app.league.MatchDetailsFragment();
            args.putInt("Arg1", MatchDetailsActivity.round);
            args.putInt("Arg2", MatchDetailsActivity.localTeamIndex);
            args.putInt("Arg3", MatchDetailsActivity.visitorTeamIndex);
            args.putInt("Arg4", MatchDetailsActivity.tournament);
        } else {
            page = new NavigatorFragment();
            args.putString("param1", MatchDetailsActivity.info);
        }
        page.setArguments(args);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.getActivity().getString(position == 0 ? R.string.news : R.string.match_details);
    }
}
