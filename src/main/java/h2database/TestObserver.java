/*
 * Each setString stores the value and passes it to every registered observer.
 */
package h2database;

import java.util.Observable;

public class TestObserver extends Observable {

    private String string;

    public void setString(String string) {
        this.string = string;
        setChanged();
        notifyObservers(string);
    }
}
