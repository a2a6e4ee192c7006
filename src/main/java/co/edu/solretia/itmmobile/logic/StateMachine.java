/*
 * Keeps one lazily created instance per process, holding the current session state that callers
 * read and replace.
 */
package co.edu.solretia.itmmobile.logic;

/**
 * Process-wide session state. A new process starts NO_LOGGED.
 */
public class StateMachine {

    public enum State {
        NO_LOGGED, IS_LOGGED, INACTIVITY
    }

    private static StateMachine instance = null;
    private State currentState;

    private StateMachine() {
        //Exists only to defeat instantiation.
        currentState = State.NO_LOGGED;
    }

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized StateMachine getInstance() {
        if (instance == null) {
            instance = new StateMachine();
        }
        return instance;
    }

    public State getCurrentState() {
        return currentState;
    }

    /**
     * Any state, null included, may replace any other. No transition is checked.
     */
    public void setCurrentState(State currentState) {
        this.currentState = currentState;
    }
}
