/*
 * Fallback for when no pid is known locally. It looks up the "pid" object in the RMI registry on
 * port 8081 of this machine and force-kills that process with taskkill. Any lookup or remote
 * failure is swallowed, and nothing is killed.
 */
package com.selranix.shop.gui;

import com.lanneren.IAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.Naming;

public class CheckProcess {
	private String pid;

	public void start(){

		try {

			IAccount iAccount = (IAccount) Naming.lookup("rmi://127.0.0.1:8081/pid");

			pid = ""+iAccount.getData().getPid();
			
			System.out.println("PID: "+pid);
			killTool();
			
		}catch(Exception ee) {
		}

	}
	
	
	protected void killTool() {
		System.out.println("killTool()");

		// Stderr is drained on a second thread, and pid is cleared only after stdout ends.
		if (!pid.equals("")) {
			try {
				String command = "taskkill /f /pid " + pid;
				System.out.println(command);
				Process process2 = Runtime.getRuntime().exec(command);
				BufferedReader output = new BufferedReader(new InputStreamReader(process2.getInputStream()));
				BufferedReader err = new BufferedReader(new InputStreamReader(process2.getErrorStream()));
				String ligne = "";
				new Thread(() -> {
					String lignerr = "";
					try {
						while ((lignerr = err.readLine()) != null) {
							System.out.println(lignerr);
						}
						err.close();
					} catch (IOException e1) {
					}

				}).start();
				while ((ligne = output.readLine()) != null) {
					System.out.println(ligne);
				}
				pid = "";
			} catch (IOException e) {

			}
		} 
	}
}
