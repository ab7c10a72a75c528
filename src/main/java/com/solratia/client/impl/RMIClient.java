/*
 * Looks up the IAccount bound as pid in the local RMI registry on port 8081 and prints its data's
 * pid; any failure prints just the exception message.
 */
package com.solratia.client.impl;

import com.lanneren.IAccount;

import java.rmi.Naming;

public class RMIClient {

    public static void main(String[] args) {
        try {

            IAccount iAccount = (IAccount) Naming
                    .lookup("rmi://127.0.0.1:8081/pid");

            System.out.println("PID: " + iAccount.getData().getPid());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
