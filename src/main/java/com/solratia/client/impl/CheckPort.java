package com.solratia.client.impl;

import java.io.IOException;
import java.net.ServerSocket;

public class CheckPort {

    /**
     * True when the port can be bound now; the probe socket is closed again at once.
     */
    public static boolean available(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
