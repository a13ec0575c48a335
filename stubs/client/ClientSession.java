// Stand-in for a Play services client session: close does nothing.
package client;

public class ClientSession {
    public void close() {
    }
}
