// Stand-in for the host: the base of every event posted on an event bus.
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * Forge's Result also has ALLOW, which this stub lacks.
     */
    public enum Result { DENY, DEFAULT }

    private boolean isCanceled;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        isCanceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }
}
