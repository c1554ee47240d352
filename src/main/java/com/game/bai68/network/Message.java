package com.game.bai68.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: a command byte and its payload. A message to send is written through writer();
 * a received one is read through reader(), both in DataOutput/DataInput layout.
 */
public class Message {
    public byte command;
    private ByteArrayOutputStream os;
    private DataOutputStream dos;
    private DataInputStream dis;

    public Message(byte command) {
        this.command = command;
        os = new ByteArrayOutputStream();
        dos = new DataOutputStream(os);
    }

    /**
     * A received message has no writer: writer() returns null here, and getData() gives an empty
     * array because os stays null.
     */
    public Message(byte command, byte[] data) {
        this.command = command;
        dis = new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream writer() {
        return dos;
    }

    public DataInputStream reader() {
        return dis;
    }

    public byte[] getData() {
        return os == null ? new byte[0] : os.toByteArray();
    }

    /** The frame on the wire: command byte, payload length (int), payload. */
    public void write(DataOutputStream out) throws IOException {
        // For example, command 5 with a 3-byte payload puts 8 bytes on the wire: 1 for the
        // command, 4 for the length and 3 for the payload.
        byte[] data = getData();
        out.writeByte(command);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    public static Message read(DataInputStream in) throws IOException {
        byte command = in.readByte();
        byte[] data = new byte[in.readInt()];
        // Blocks until the whole payload has arrived; a stream that ends sooner throws
        // EOFException.
        in.readFully(data);
        return new Message(command, data);
    }
}
