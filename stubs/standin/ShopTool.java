/*
 * Stand-in for the shop tool h2.exe, which is not here: it prints its process id and
 * "app has been started", holds port 8080, binds an IAccount as "pid" in an RMI registry on
 * 127.0.0.1:8081 whose Data carries that id, and runs until it is killed.
 */
package standin;

import com.lanneren.Data;
import com.lanneren.IAccount;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

public class ShopTool {

    static class Account implements IAccount {
        private final Data data;

        Account(Data data) {
            this.data = data;
        }

        @Override
        public Data getData() {
            return data;
        }
    }

    public static void main(String[] args) throws Exception {
        long pid = ProcessHandle.current().pid();
        ServerSocket web = new ServerSocket(8080);

        // Data has no setter: its id is written the way serialization would.
        Data data = new Data();
        Field field = Data.class.getDeclaredField("pid");
        field.setAccessible(true);
        field.setLong(data, pid);

        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        Registry registry = LocateRegistry.createRegistry(8081);
        Account account = new Account(data);
        registry.rebind("pid", UnicastRemoteObject.exportObject(account, 8081));

        System.out.println("shop tool PID " + pid);
        System.out.println("app has been started");
        while (true) {
            web.accept().close();
        }
    }
}
