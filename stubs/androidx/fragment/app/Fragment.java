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
    public Bundle o;
    public boolean N;
    public FragmentManager A;
    public String G;
    boolean hasMenu;
    int state;
    int containerId;
    ViewGroup container;
    View view;

    public Fragment() {
    }

    public void P(Bundle args) {
        o = args;
    }

    public HostActivity g() {
        return A == null ? null : A.host;
    }

    public Context i() {
        return g();
    }

    public Resources l() {
        return g().getResources();
    }

    public String m(int resId) {
        return g().getString(resId);
    }

    public void Q() {
        hasMenu = true;
    }

    public void S() {
    }

    void viewCreated() {
    }

    public void t() { N = true; }
    public void v(Context context) { N = true; }
    public void w(Bundle savedInstanceState) { N = true; }
    public void x(Menu menu, MenuInflater inflater) { }
    public View y(LayoutInflater inflater, ViewGroup container) { return null; }
    public void z() { N = true; }
    public void A() { N = true; }
    public boolean C(MenuItem item) { return false; }
    public void D() { N = true; }
    public void E() { N = true; }
    public void G() { N = true; }
    public void H() { N = true; }
}
