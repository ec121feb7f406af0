/*
 * Polls network reachability on a background HandlerThread and reports each result to the main
 * thread. start creates the thread and posts one ConnectivityChecker. The checker waits a second,
 * then repeatedly tries a TCP connect and posts a DeferredCallbackRunnable with the outcome until
 * stopped is set. stop must follow a start, since it quits the thread created there.
 */
package app.rewards;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class NetworkMonitor {

    public ConnectionListener listener;

    public HandlerThread thread;
    public Handler handler;

    public boolean stopped;

    public void start(ConnectionListener listener) {

        this.listener = listener;
        this.stopped = false;

        thread = new HandlerThread("MyHandlerThread");
        // Priority 3 is below the default thread priority of 5, so the probe loop yields to normal
        // work.
        thread.setPriority(3);
        thread.start();

        Looper looper = thread.getLooper();
        handler = new Handler(looper);
        handler.post(new ConnectivityChecker());

    }

    public void stop() {
        stopped = true;
        thread.quit();
    }

    public class ConnectivityChecker implements Runnable {

        @Override
        public void run() {

            sleepFor(NetworkMonitor.this, 1000);

            // stop() ends this loop only at the next check of stopped, which can come up to about
            // 4.5 seconds later: a 1.5-second connect timeout plus the 3-second sleep.
            while(!stopped) {

                /* Probing a public DNS server (the network.probe.host / .port settings) to tell whether the network is reachable */
                boolean connectionStatus;
                try {
                    Socket socket = new Socket();
                    // The system properties can override the probe host and port; otherwise the
                    // built-in host and port 53 are used.
                    SocketAddress socketAddress = new InetSocketAddress(System.getProperty("network.probe.host", "8.8.8.8"), Integer.getInteger("network.probe.port", 53));
                    socket.connect(socketAddress, 1500);
                    socket.close();
                    connectionStatus = true;
                } catch (IOException e) {

                    connectionStatus = false;
                }

                final boolean isConnected = connectionStatus;

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new DeferredCallbackRunnable(NetworkMonitor.this, isConnected));

                sleepFor(NetworkMonitor.this, 3000);

            }

        }

    }

    /** Sleeps the calling thread for the given number of milliseconds */
    public static void sleepFor(NetworkMonitor monitor, int time) {

        try {

            Thread.sleep(time);

        } catch (Exception e) {

            e.printStackTrace();
        
        }
    
    }
    
}
