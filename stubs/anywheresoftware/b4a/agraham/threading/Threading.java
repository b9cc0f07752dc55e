// Stand-in for the Threading add-on: its Semaphore.
package anywheresoftware.b4a.agraham.threading;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Threading {
    public static class SemaphoreWrapper {
        private Semaphore semaphore;

        /** A locked semaphore holds no permit: WaitFor waits until Unlock or the timeout. */
        public void Initialize(boolean locked) {
            semaphore = new Semaphore(locked ? 0 : 1);
        }

        public boolean WaitFor(int timeoutMillis) throws InterruptedException {
            return semaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
        }

        public void Unlock() {
            semaphore.release();
        }
    }
}
