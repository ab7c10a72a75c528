package com.lanneren;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Bound as "pid" in the shop tool's registry at rmi://127.0.0.1:8081.
 */
public interface IAccount extends Remote {

    Data getData() throws RemoteException;

}
