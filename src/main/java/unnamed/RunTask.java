package unnamed;

/**
 * Binds a receiver and a payload so the call can be posted later.
 */
public class RunTask implements Runnable {

    public final Receiver s;
    public final Payload e;

    public RunTask(Receiver s, Payload e) {
        this.s = s;
        this.e = e;
    }

    @Override
    public void run() {
        s.receive(e);
    }
}
