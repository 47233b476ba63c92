/*
 * Hands one payload to one receiver when run, so the delivery can be queued or posted elsewhere.
 */
package unnamed;

public class RunTask implements Runnable {

    public final Receiver receiver;
    public final Payload payload;

    public RunTask(Receiver receiver, Payload payload) {
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public void run() {
        receiver.receive(payload);
    }
}
