// Stand-in for the Play services ApiKey.
package q0;

public class ApiKey {
}
