/*
 * A Thread whose run prints "testco,", that is "test.co," with its dot removed.
 */
package datetime;

public class ScheduledTasks extends Thread {

  @Override
  public void run() {
    System.out.println("test.co,".replace(".", ""));
  }
}
