package com.game.bai68.network;

/** Thrown by a handler that can't serve a message. */
public class ServiceException extends Exception {
    /**
     * Caught by the network reader, which prints it and reads on.
     */
    public ServiceException(String message) {
        super(message);
    }
}
