// Stand-in for AndroidX Fragment: arguments, host access and the lifecycle callbacks FragmentManager calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import base.HostActivity;

public class Fragment {
    Bundle arguments;
    FragmentManager manager;
    String tag;
    boolean hasMenu;
    int state;
    int containerId;
    ViewGroup container;
    View view;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public FragmentManager getParentFragmentManager() {
        return manager;
    }

    public String getTag() {
        return tag;
    }

    public HostActivity getActivity() {
        return manager == null ? null : manager.host;
    }

    public Context i() {
        return getActivity();
    }

    public Resources getResources() {
        // Throws NullPointerException when detached, where AndroidX throws IllegalStateException.
        return getActivity().getResources();
    }

    public String getString(int resId) {
        return getActivity().getString(resId);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
    }

    /**
     * The flag is dropped; AndroidX keeps a retained fragment alive across host recreation.
     */
    public void setRetainInstance(boolean retain) {
    }

    void viewCreated() {
    }

    public void onActivityCreated() { }
    public void onAttach(Context context) { }
    public void onCreate(Bundle savedInstanceState) { }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container) { return null; }
    public void onDestroy() { }
    public void onDetach() { }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
    public void onPause() { }
    public void onResume() { }
    public void onStart() { }
    public void onStop() { }
}
