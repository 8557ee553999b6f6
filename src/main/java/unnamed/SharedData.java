package unnamed;

/** The data behind SharedState.shared. */
public final class SharedData
{
}
