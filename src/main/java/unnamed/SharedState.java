/*
 * Holds one SharedData instance in a static field for the whole program.
 */
package unnamed;

public final class SharedState {
    public static SharedData shared = new SharedData();
}
