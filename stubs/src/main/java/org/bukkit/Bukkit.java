// Stand-in for the Bukkit API: the static way to the running server.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    // The server runs the scheduled tasks itself.
    public static Server getScheduler() {
        return server;
    }

    public static boolean isPrimaryThread() {
        return Thread.currentThread() == server.mainThread;
    }
}
