/*
 * Shows a TabsFragment for the tournament in the Tournament extra, 1 when absent, and routes next
 * and previous round clicks to the FixturesFragment tagged "Matches". On recreation it picks up
 * the fragment the manager restored instead of creating a new one.
 */
package com.evtavio.ligamx0;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bar.AppBar;

import base.HostActivity;

import app.league.FixturesFragment;
import app.league.TabsFragment;

public class Matches2Activity extends HostActivity {
    public TabsFragment tabsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppBar f = getSupportActionBar();
        if (f != null) f.setDisplayHomeAsUpEnabled(true);
        final int t=intent.getIntExtra("Tournament", 1);
        // Only a fresh start creates the fragment, so t is used only in this branch.
        if (savedInstanceState==null) {
            tabsFragment = TabsFragment.newInstance(t);
            FragmentManager fm=getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(android.R.id.content, tabsFragment, null);
            ft.commitAllowingStateLoss();
        } else {
            // On recreation the fragment manager has restored the tabs fragment.
            tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home finishes the activity directly rather than using the default up handling.
        case android.R.id.home:finish();return true;
        default: return super.onOptionsItemSelected(item);
        }
    }

    public void onClick(View v) {
        try {
            // Codes 3 next, 4 previous.
            Fragment frag = tabsFragment.getParentFragmentManager().findFragmentByTag("Matches");
            // The content fragment type is not checked here; the lookup goes through
            // tabsFragment's parent manager, and a null tabsFragment ends in the catch.
            if (!(frag instanceof FixturesFragment)) return;
            int messageID;
            switch (v.getId()) {
                case R.id.next_round: messageID = 3;
                    break;
                case R.id.previous_round: messageID = 4;
                    break;
                default: return;
            }
            ((FixturesFragment) frag).changeRound(messageID);
        } catch (Exception e) {
            // Any exception is printed and the click is dropped.
            e.printStackTrace();
        }
    }
}
