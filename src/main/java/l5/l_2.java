package l5;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;

import com.evtavio.ligamx0.R;
import com.google.android.material.tabs.TabLayout;

import app.league.FixturesFragment;
import app.league.LeagueFragment;
import app.league.LeagueFragment2;
import app.league.StandingsFragment;
import app.league.TabsFragment;

/**
 * A competition's tab selection: shows the tab's page below the tabs.
 */
public final class l_2 implements TabLayout.OnTabSelectedListener {
    public final Object owner;

    public l_2(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(h_2 tab) {
        TabsFragment tabs = (TabsFragment) owner;
        Fragment page;
        String tag;
        switch ((String) tab.a) {
            case "1": page = FixturesFragment.newInstance(tabs.leagueId); tag = "Matches"; break;
            case "2": page = new StandingsFragment(); tag = "Standings"; break;
            case "3": page = new LeagueFragment(); tag = "Relegation"; break;
            case "4": page = new LeagueFragment2(); tag = "Scorers"; break;
            case "5": page = new StandingsFragment(); tag = "Groups"; break;
            default: return;
        }
        if (page.o == null) {
            Bundle args = new Bundle();
            args.putInt("Arg1", tabs.leagueId);
            page.P(args);
        }
        new BackStackRecord(tabs.A).h(R.id.tab_container, page, tag).d(true);
    }

    @Override
    public final void onTabUnselected(h_2 tab) {
    }

    @Override
    public final void onTabReselected(h_2 tab) {
    }
}
