package h2database;

public class UseH2 {
    public static void main(String[] args) {
        try {
            System.out.println("javatool-cb");
            // A missing library raises UnsatisfiedLinkError, an Error, which this catch takes too.
            System.loadLibrary("javatool-cb");
            System.out.println("after javatool-cb");
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        H2Tool h2 = new H2Tool("");
        h2.init();
    }
}
