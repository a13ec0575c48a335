/*
 * Shows the details of one match. On a fresh start onCreate copies the Tournament, Round, Match
 * and Info extras into static fields and adds MatchDetailsFragment. The fragment reads those
 * statics, splits the match string and finds both teams in AppConfig.teamKeys; only then does it
 * attach a MatchPagerAdapter and the tab layout. Because the data lives in statics, a recreated
 * activity reuses whatever values the process still holds, and after a process restart match is
 * null and the fragment finishes.
 */
package com.evtavio.ligamx0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import bar.AppBar;

import base.HostActivity;

import com.google.android.material.tabs.TabLayout;

import app.league.AppConfig;
import app.league.RemoteConfig;

public class MatchDetailsActivity extends HostActivity {
    public static int tournament = 0;
    public static int round = 0;
    public static String match = null;
    public static String info;
    public static String[] matchFields = null;      // split match string: [1] local team, [3] visitor team
    /**
     * Index into AppConfig.teamKeys, or -1 when no key contains the resolved name.
     */
    public static int localTeamIndex;
    public static int visitorTeamIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBar f = getSupportActionBar();
        if (f != null) f.setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Tournament defaults to serie_A and Round to 0 when the extras are absent.
            tournament = intent.getIntExtra("Tournament", R.id.serie_A);
            round = intent.getIntExtra("Round", 0);
            match = intent.getStringExtra("Match");
            // finish only schedules the close, so the fragment below is still added.
            if (match == null) finish();
            info = intent.getStringExtra("Info");
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(android.R.id.content, new MatchDetailsFragment(), null);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * fragment holding the match detail pages
     */
    public static class MatchDetailsFragment extends Fragment {
        public View view;
        public androidx.viewpager.widget.ViewPager viewpager;

        @Override
        public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.generic_menu, menu);
        }

        @Override
        public final void onActivityCreated() {
            super.onActivityCreated();
            Activity activity=getActivity();
            activity.setTitle(R.string.match_details);

            // Enables onCreateOptionsMenu, which inflates generic_menu.
            setHasOptionsMenu(true);
            if (match == null) activity.finish();
            try {
                // A string such as "a@Alpha@b@Beta" gives fields[1] "Alpha" and fields[3] "Beta".
                // Fewer than four fields throw, and the catch finishes the activity.
                matchFields = MatchDetailsActivity.match.split("@");
                String localTeamName = RemoteConfig.instance.resolveTeam(activity,matchFields[1]).trim();
                // Linear search for the first key that contains the trimmed name, so "Alpha"
                // matches "Club Alpha" and the earliest match wins; an empty name matches index 0.
                for (localTeamIndex = 0; localTeamIndex < AppConfig.teamKeys.length; localTeamIndex++)
                    if (AppConfig.teamKeys[localTeamIndex].contains(localTeamName)) break;
                if (localTeamIndex == AppConfig.teamKeys.length) localTeamIndex = -1;
                String visitorName = RemoteConfig.instance.resolveTeam(activity,matchFields[3]).trim();
                for (visitorTeamIndex = 0; visitorTeamIndex < AppConfig.teamKeys.length; visitorTeamIndex++)
                    if (AppConfig.teamKeys[visitorTeamIndex].contains(visitorName)) break;
                if (visitorTeamIndex == AppConfig.teamKeys.length) visitorTeamIndex = -1;
                // If either team is unknown, the method returns with no adapter set, leaving the
                // pager empty instead of closing.
                if (localTeamIndex == -1 || visitorTeamIndex == -1) return;
                AppConfig.teamKeys[localTeamIndex].replace(' ', '_');
                AppConfig.teamKeys[visitorTeamIndex].replace(' ', '_');
                viewpager = activity.findViewById(R.id.viewpager);
                MatchPagerAdapter adapter = new MatchPagerAdapter(this,getActivity().getSupportFragmentManager());
                viewpager.setAdapter(adapter);
                TabLayout tabLayout = activity.findViewById(R.id.tabs);
                tabLayout.setupWithViewPager(viewpager);
            } catch (Exception e) {
                // Any failure, such as a null resolved name or missing views, closes the activity.
                activity.finish();
            }
        }

        @Override
        public final void onStop() {
            super.onStop();
        }

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onPause() {
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // Home closes the activity, refresh is consumed with no action, and other items return
            // false for other handlers.
            if (id==android.R.id.home) {
                getActivity().finish();
            } else if (id==R.id.refresh) {
            } else return false;
            return true;
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
            view=inflater.inflate(R.layout.activity_match_details, container, false);
            return view;
        }
    }

}
