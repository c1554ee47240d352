package com.game.bai68.network;

import com.badlogic.gdx.Gdx;
import com.game.bai68.statics.Res;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The one connection to the game server. connect and send may be called from any thread: the
 * socket is opened and written on a background thread, and every reply, failure and disconnect
 * reaches the registered handler on the render thread through Gdx.app.postRunnable, in arrival
 * order. The address is Res.IP / Res.PORT unless the system properties bai68.host / bai68.port
 * name another one.
 */
public class NetworkUtil {
	private static NetworkUtil instance;

	public static NetworkUtil GI() {
		if (instance == null) {
			instance = new NetworkUtil();
		}
		return instance;
	}

	private MessageHandler handler;
	/** The current connection; null when no socket is open or being opened. */
	private Connection connection;

	public void registerHandler(MessageHandler handler) {
		this.handler = handler;
	}

	/** Opens the socket if it is not open yet, then sends the message. */
	public synchronized void connect(Message message) {
		if (connection == null) {
			// Only the first call opens a socket; later calls reuse it until close() or a failure
			// clears connection.
			connection = new Connection(System.getProperty("bai68.host", Res.IP),
					Integer.getInteger("bai68.port", Res.PORT));
			connection.start();
		}
		// The queue holds the message until the writer thread has opened the socket, so a message
		// sent before the connect completes is not lost.
		connection.queue.add(message);
	}

	/** Sends on the open connection; with no connection the message is dropped. */
	public synchronized void send(Message message) {
		if (connection != null) {
			connection.queue.add(message);
		}
	}

	/** Closes the socket; a close asked for here is not reported as a disconnect. */
	public synchronized void close() {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	/**
	 * Clears only if c is still current, so a dead connection cannot drop a newer one opened by a
	 * later connect.
	 */
	private synchronized void forget(Connection c) {
		if (connection == c) {
			connection = null;
		}
	}

	/** Hands one event to the handler on the render thread, unless the app closed c meanwhile. */
	private void post(final Connection c, final Runnable event) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// closed is read when the event runs, not when it is posted. An event queued
				// before close() but run after it is dropped.
				if (!c.closed && handler != null) {
					event.run();
				}
			}
		});
	}

	/**
	 * One socket: the writer thread opens it, starts the reader and then writes the queued
	 * messages in order; the reader turns each frame into a Message.
	 */
	private class Connection {
		final String host;
		final int port;
		/**
		 * Unbounded, so add never blocks the caller.
		 */
		final LinkedBlockingQueue<Message> queue = new LinkedBlockingQueue<>();
		volatile boolean closed;
		private Socket socket;
		private Thread writer;

		Connection(String host, int port) {
			this.host = host;
			this.port = port;
		}

		void start() {
			writer = new Thread(new Runnable() {
				@Override
				public void run() {
					write();
				}
			}, "network-writer");
			writer.setDaemon(true);
			writer.start();
		}

		private void write() {
			DataOutputStream out;
			final DataInputStream in;
			try {
				Socket s = new Socket(host, port);
				// Shares closeSocket's lock. If close() ran while the Socket constructor was
				// blocking, socket was still null and nothing was closed; this check closes the
				// new socket.
				synchronized (this) {
					if (closed) {
						s.close();
						return;
					}
					socket = s;
				}
				out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			} catch (IOException e) {
				// Forgets before posting, so a connect called from onConnectionFail opens a new
				// connection.
				forget(this);
				post(this, new Runnable() {
					@Override
					public void run() {
						handler.onConnectionFail();
					}
				});
				return;
			}
			// Posted before the reader starts, so onConnectOk reaches the handler before any
			// message.
			post(this, new Runnable() {
				@Override
				public void run() {
					handler.onConnectOk();
				}
			});
			Thread reader = new Thread(new Runnable() {
				@Override
				public void run() {
					read(in);
				}
			}, "network-reader");
			reader.setDaemon(true);
			reader.start();
			try {
				// closed is only checked between messages; close() leaves the loop by interrupting
				// take().
				while (!closed) {
					queue.take().write(out);
				}
			} catch (InterruptedException e) {
				// close() stops the writer.
			} catch (IOException e) {
				// A failed write means the socket is gone; the reader reports it.
				closeSocket();
			}
		}

		private void read(DataInputStream in) {
			try {
				while (true) {
					final Message message = Message.read(in);
					post(this, new Runnable() {
						@Override
						public void run() {
							try {
								handler.onMessage(message);
							} catch (ServiceException e) {
								// The message is dropped and the reader goes on with the next
								// frame.
								e.printStackTrace();
							}
						}
					});
				}
			} catch (IOException e) {
				// Closes the socket and wakes the writer blocked in take(). forget then lets a
				// later connect open a fresh socket.
				closeSocket();
				writer.interrupt();
				forget(this);
				post(this, new Runnable() {
					@Override
					public void run() {
						handler.onDisconnected();
					}
				});
			}
		}

		private synchronized void closeSocket() {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		void close() {
			// Set before the socket closes, so the reader's resulting failure posts an
			// onDisconnected that post then drops.
			closed = true;
			closeSocket();
			writer.interrupt();
		}
	}
}
