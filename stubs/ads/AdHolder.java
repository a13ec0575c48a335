// Stand-in for Material NavigationView.OnNavigationItemSelectedListener, as MainActivity implements it.
package ads;

public interface AdHolder extends app.navigation.ItemSelectedListener {
}
