package com.game.bai68.host;

import static org.junit.Assert.assertEquals;

import com.game.bai68.network.Message;
import com.game.bai68.statics.CMDClient;
import com.game.bai68.statics.Res;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A second player on a plain socket, in the client's framing and request layouts; it registers
 * its name (password {@link Host#PASSWORD}) on connecting.
 */
public class Peer implements AutoCloseable {
    /** Writes a request's payload. */
    public interface Body {
        void write(DataOutputStream w) throws IOException;
    }

    public final String name;
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public Peer(int port, String name) throws IOException {
        this.name = name;
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(socket.getOutputStream());
        send(CMDClient.CMD_REGISTER, w -> {
            w.writeUTF(name);
            w.writeUTF(Host.PASSWORD);
            w.writeUTF("");
            w.writeUTF("");
        });
        assertEquals(1, await(CMDClient.CMD_REGISTER).readByte());
    }

    /** Logs in and chooses the game. */
    public void joinGame(int gameId) throws IOException {
        send(CMDClient.CMD_LOGIN, w -> {
            w.writeUTF(name);
            w.writeUTF(Host.PASSWORD);
            w.writeUTF(Res.version);
            w.writeInt(CMDClient.PROVIDER_ID);
        });
        await(CMDClient.CMD_PROFILE);
        send(CMDClient.CMD_JOIN_GAME, w -> w.writeByte(gameId));
        await(CMDClient.CMD_JOIN_GAME);
    }

    /** Logs in, chooses the game, enters the first room and sits at the table. */
    public void sitAt(int gameId, short tableId) throws IOException {
        joinGame(gameId);
        send(CMDClient.CMD_JOIN_ROOM, w -> {
            w.writeUTF(name);
            w.writeByte(Res.ROOMTAPSU);
        });
        await(CMDClient.CMD_LIST_TABLE);
        send(CMDClient.CMD_JOIN_TABLE, w -> {
            w.writeUTF(name);
            w.writeShort(tableId);
            w.writeUTF("");
            w.writeInt(-1);
        });
        assertEquals(1, await(CMDClient.CMD_JOIN_TABLE).readByte());
    }

    public void send(byte command, Body body) throws IOException {
        Message m = new Message(command);
        body.write(m.writer());
        m.write(out);
    }

    /** The payload of the next reply with this command; other replies are passed over. */
    public DataInputStream await(byte command) throws IOException {
        while (true) {
            Message m = Message.read(in);
            if (m.command == command) {
                return m.reader();
            }
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
