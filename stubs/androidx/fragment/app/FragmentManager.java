// Stand-in for AndroidX FragmentManager: runs replace transactions on the main looper, moves fragments with the host and restores them in a recreated host.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import base.HostActivity;

import java.util.ArrayList;

public class FragmentManager {
    final HostActivity host;
    final Handler handler = new Handler(Looper.getMainLooper());
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    // host state: 0 destroyed, 1 created, 2 started, 3 resumed (the same numbers as Fragment.state)
    int hostState = 1;
    boolean running;

    public FragmentManager(HostActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // nothing is ever added to the back stack
    public int getBackStackEntryCount() {
        return 0;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) if (added.get(i).containerId == id) return added.get(i);
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) if (tag != null && tag.equals(added.get(i).tag)) return added.get(i);
        return null;
    }

    void enqueue(FragmentTransaction record) {
        pending.add(record);
        handler.post(this::execPending);
    }

    void execPending() {
        // A call made while transactions are running returns at once, whereas AndroidX throws
        // IllegalStateException for it.
        if (running || hostState == 0) return;
        running = true;
        try {
            while (!pending.isEmpty()) replace(pending.remove(0));
        } finally {
            running = false;
        }
    }

    void replace(FragmentTransaction r) {
        Fragment f = r.fragment;
        ViewGroup container = host.findViewById(r.containerId);
        // A missing container is logged and the transaction dropped; AndroidX throws
        // IllegalArgumentException instead.
        if (container == null) {
            Log.w("FragmentManager", "no container view for " + f);
            return;
        }
        for (Fragment old : new ArrayList<>(added)) if (old != f && old.containerId == r.containerId) remove(old);
        if (f.state > 0) return;
        if (!added.contains(f)) added.add(f);
        f.manager = this;
        f.tag = r.tag;
        f.containerId = r.containerId;
        f.container = container;
        f.onAttach(host);
        // Always null, even for a restored fragment, where AndroidX passes the fragment's saved
        // state.
        f.onCreate(null);
        f.view = f.onCreateView(host.getLayoutInflater(), container);
        if (f.view != null) {
            container.addView(f.view);
            f.viewCreated();
        }
        f.onActivityCreated();
        f.state = 1;
        move(f, hostState);
        if (f.hasMenu) host.invalidateOptionsMenu();
    }

    void remove(Fragment f) {
        if (!added.remove(f)) return;
        // fragments whose container lies inside f's view go with it
        for (Fragment c : new ArrayList<>(added)) if (f.view != null && inside(c.container, f.view)) remove(c);
        move(f, 1);
        if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
        f.onDestroy();
        f.onDetach();
        f.state = 0;
        f.manager = null;
        f.view = null;
        f.container = null;
    }

    static boolean inside(View v, View root) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == root) return true;
        return false;
    }

    void move(Fragment f, int to) {
        if (f.state == 1 && to >= 2) { f.onStart(); f.state = 2; }
        if (f.state == 2 && to >= 3) { f.onResume(); f.state = 3; }
        if (f.state == 3 && to < 3) { f.onPause(); f.state = 2; }
        if (f.state == 2 && to < 2) { f.onStop(); f.state = 1; }
    }

    // called by the host activity for onStart (2), onResume (3), onPause (2), onStop (1), onDestroy (0)
    public void dispatch(int state) {
        hostState = state;
        if (state >= 2) execPending();
        for (Fragment f : new ArrayList<>(added)) {
            if (state == 0) remove(f); else move(f, state);
        }
        if (state == 0) pending.clear();
    }

    // the host's own fragments (not those inside another fragment's view), kept for a recreated host
    public void save(Bundle out) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (Fragment f : added) {
            boolean nested = false;
            for (Fragment p : added) nested |= p != f && p.view != null && inside(f.container, p.view);
            if (nested) continue;
            // Only class, container, tag and arguments are kept; AndroidX also saves each
            // fragment's own instance state and view state.
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putInt("id", f.containerId);
            b.putString("tag", f.tag);
            b.putBundle("args", f.arguments);
            list.add(b);
        }
        out.putParcelableArrayList("fragments", list);
    }

    // as AndroidX: the saved fragments are found at once and get their views when the host starts
    public void restore(Bundle in) {
        ArrayList<Bundle> list = in == null ? null : in.getParcelableArrayList("fragments");
        if (list == null) return;
        for (Bundle b : list) {
            try {
                Fragment f = (Fragment) Class.forName(b.getString("class")).getDeclaredConstructor().newInstance();
                f.setArguments(b.getBundle("args"));
                f.manager = this;
                f.containerId = b.getInt("id");
                added.add(f);
                beginTransaction().replace(f.containerId, f, b.getString("tag")).commitAllowingStateLoss();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment f : new ArrayList<>(added)) if (f.hasMenu) f.onCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
        return false;
    }
}
