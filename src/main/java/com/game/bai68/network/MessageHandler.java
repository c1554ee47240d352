package com.game.bai68.network;

/** Receives the connection's events and its messages, on the game's render thread. */
public abstract class MessageHandler {
    public abstract void onConnectionFail();

    public abstract void onDisconnected();

    public abstract void onConnectOk();

    /**
     * The command is passed apart from msg so that subclasses can switch on it directly.
     */
    protected abstract void serviceMessage(Message msg, int command) throws ServiceException;

    /** Hands a message to serviceMessage; the entry for the network layer and for forwarding handlers. */
    public void onMessage(Message msg) throws ServiceException {
        serviceMessage(msg, msg.command);
    }
}
