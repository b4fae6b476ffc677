/*
 * Shows a task's progress in the NetBeans status bar through one ProgressHandle, which the
 * constructor starts and finish() closes. A caller can report work units directly through
 * progress(). It can also register an instance as an Observer and run it on its own thread:
 * update() records each higher Integer value and wakes run(), which passes that value to
 * progress() as a percentage out of 100. finish() sets the finished flag and wakes the loop so
 * that the thread can end.
 */
package de.seldelia.idm.core.gui.util;

import java.util.Observable;
import java.util.Observer;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Used for displaying a progress bar in the status bar using NetBeans progress API.
 */
public class ProgressDisplayer implements Observer, Runnable {

    private ProgressHandle handle;
    /**
     * Integer.MIN_VALUE marks an indeterminate start; the value becomes 100 once the bar switches
     * to determinate.
     */
    private int maxWorkUnits;
    /**
     * Highest unit count passed to the handle, so the bar never moves backwards.
     */
    private int currentWorkUnits;
    private boolean isIndeterminate = false;
    
    protected int value;
    /**
     * Volatile so the run() loop sees a finish() called from another thread.
     */
    protected volatile boolean finished = false;
    
    public ProgressDisplayer(String displayName) {
        this(displayName, Integer.MIN_VALUE, null);
    }
    
    public ProgressDisplayer(String displayName, int maxWorkUnits) throws IllegalArgumentException {
        this(displayName, maxWorkUnits, null);
    }
    
    public ProgressDisplayer(String displayName, int maxWorkUnits, Cancellable obj) throws IllegalArgumentException {
        // Only positive maxima or the Integer.MIN_VALUE sentinel are accepted; a maximum of 0 or
        // -5 throws.
        if (maxWorkUnits == Integer.MIN_VALUE || maxWorkUnits > 0) {
            if (obj != null) {
                handle = ProgressHandleFactory.createHandle(displayName, obj);
            } else {
                handle = ProgressHandleFactory.createHandle(displayName);
            }
            
            this.maxWorkUnits = maxWorkUnits;
            if (this.maxWorkUnits == Integer.MIN_VALUE) {
                handle.start();
                isIndeterminate = true;
            } else {
                handle.start(maxWorkUnits);
            }
        } else {
            throw new IllegalArgumentException("Maximum amount of work units cannot be below or equal to 0");
        }
    }
    
    public void progress(int workUnits) {
        // Units must lie strictly between 0 and the maximum, which is 100 while indeterminate.
        // With a maximum of 50, progress(50) is ignored, and so is progress(20) after
        // progress(30).
        if (workUnits > 0 && workUnits < (isIndeterminate ? 100 : maxWorkUnits)) {
            if (workUnits > currentWorkUnits) {
                currentWorkUnits = workUnits;
                if (isIndeterminate) {
                    maxWorkUnits = 100;
                    switchToDeterminate();
                }
                handle.progress(workUnits);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof Integer) {
            int newValue = (int) arg;
            if (newValue > value) {
                value = newValue;
                // notify() needs the monitor; it wakes run() if run() is waiting.
                synchronized(this) {
                    notify();
                }
            }
        }
    }

    @Override
    public void run() {
        if (isIndeterminate) {
            maxWorkUnits = 100;
            switchToDeterminate();
        }
        
        try {
            while(!finished) {
                synchronized(this) {
                    if (finished) {
                        break;
                    }
                    wait();
                    
                    // Values of 100 or more would be rejected by progress() anyway, and nothing is
                    // passed on while the bar is indeterminate.
                    if (value > 99 || isIndeterminate) {
                        continue;
                    }

                    progress(value);
                }
            }
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // Closes the handle however the loop ends, including on interruption.
            finish();
        }
    }
    
    public void setDescription(String msg) {
        handle.progress(msg);
    }
    
    public void switchToIndeterminate() {
        isIndeterminate = true;
        handle.switchToIndeterminate();
    }
    
    public void switchToDeterminate() {
        isIndeterminate = false;
        handle.switchToDeterminate(maxWorkUnits);
    }
    
    public void finish() {
        handle.finish();
        finished = true;
        synchronized(this) {
            notify();
        }
    }
}
