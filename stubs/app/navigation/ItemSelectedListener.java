// Stand-in for Material NavigationView.OnNavigationItemSelectedListener (marker; NavigationHandler does the work).
package app.navigation;

public interface ItemSelectedListener {
}
