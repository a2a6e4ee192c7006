package co.edu.solretia.itmmobile.ui.helpers;

import android.content.Context;
import android.content.Intent;

import co.edu.solretia.itmmobile.logic.StateMachine;
import co.edu.solretia.itmmobile.utilities.LogManager;

import java.lang.ref.WeakReference;

/**
 * Thread watching the application's idle time and broadcasting inactivity.
 */
public class Waiter extends Thread {

    private volatile long lastUsed;
    private long period;
    private boolean stop;
    /**
     * A weak reference, so this long-running thread does not keep the context alive.
     */
    private final WeakReference<Context> mContextRef;

    /**
     * Constructor
     *
     * @param period Maximum idle time in milliseconds before inactivity is notified
     * @param context Context used to send the inactivity broadcast
     */
    public Waiter(long period, Context context) {
        this.period = period;
        this.stop = false;
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        // Idle time is counted from when the thread starts, not from construction.
        touch();

        new LogManager(this.getClass()).printDebug("Starting Waiter Thread");

        // Check idle time once a minute until inactivity is reported or the thread is interrupted
        do {
            long idle = System.currentTimeMillis() - lastUsed;
            try {
                new LogManager(this.getClass()).printDebug("Application is idle for " + idle + " ms");

                // Idle time is measured again after this sleep, so a touch during it counts. With
                // period 300000 and a last touch at time 0, the broadcast is sent near 360000.
                sleep(60000);

                if (System.currentTimeMillis() - lastUsed > this.period) {
                    final Context context = mContextRef.get();

                    // The state is set before the broadcast, so receivers already see INACTIVITY.
                    StateMachine.getInstance().setCurrentState(StateMachine.State.INACTIVITY);
                    // This action string must match the receiver's intent filter exactly.
                    context.sendBroadcast(new Intent().setAction("BROADCAST_INACTIVITY"));
                    // Inactivity is reported only once. The thread then ends, and a new Waiter
                    // must be started to watch again.
                    stop = true;
                }
            } catch (InterruptedException e) {
                new LogManager(this.getClass()).printError("Waiter interrupted!", e);
                // An interrupt ends the thread without any inactivity broadcast.
                stop = true;
            }
        } while (!stop);

        new LogManager(this.getClass()).printDebug("Finishing Waiter Thread");
    }

    /**
     * Records the current time as the last moment the application was used.
     */
    public synchronized void touch() {
        this.lastUsed = System.currentTimeMillis();
    }

}
