// Stand-in for the Play services TaskApiCall builder's stored RemoteCall.
package h2;

public class OperationHolder {
    public Object operation;
}
