/*
 * Declares only static native methods whose bodies are implemented outside Java; calling any of
 * them before a native implementation is linked throws UnsatisfiedLinkError.
 */
package datetime;

public class CBData {

    public static native String s1();

    public static native String s2();

    public static native String s3();

    public static native String s4();

    public static native String s5();

    public static native String s6();

    public static native String s7();

    public static native String generate(long l);

    public static native String checkcrack();

    public static native String checkactive();

    public static final native String testString();

}
