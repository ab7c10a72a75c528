/*
 * Built with a folder; init connects, then polls display once a second, up to 100 times, until key
 * is set.
 */
package h2database;

public class H2Tool extends H2Method {

    public H2Tool(String dir) {
        this.folder = dir;
    }

    public void init() {
        System.out.println("init");
        connect();
        for (int i = 0; i < 100; i++) {
            if (key != null) {
                break;
            }
            display();
            System.out.println("key " + key);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                continue;
            }
        }
    }
}
