/*
 * Runs the receiving end of a transfer: one static ServerSocket on
 * Creatinhhotpost.SocketServerPORT, served by one background thread that accepts a connection and
 * reads it to the end before accepting the next. A connection carries any number of files, each
 * framed as a four-byte header length, a Properties header parsed into a MediaItem, and exactly
 * mSize bytes. Each connection is handed to the most recently constructed receiver, so that
 * receiver's folder and listener are the ones used. Every listener call is posted to the main
 * thread.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Listens on Creatinhhotpost.SocketServerPORT and saves what DataSender sends under storeDir
 * (pdf, txt and zip under storeDir/Documents), telling the listener on the main thread. The port
 * is opened once; a new receiver takes it over from the one before it.
 */
public class DataReceiver {

    private static final String TAG = "DataReceiver";
    /**
     * Opened by the first receiver that binds successfully. Nothing in this class closes it, so
     * the port stays bound for the life of the process.
     */
    private static ServerSocket sServerSocket;
    /**
     * Written under the class lock in the constructor and read through the synchronized current(),
     * so the accept thread sees the latest receiver.
     */
    private static DataReceiver sCurrent;

    private final String mStoreDir;
    private final DataTransferListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DataReceiver(String storeDir, DataTransferListener listener) {
        mStoreDir = storeDir;
        mListener = listener;
        final ServerSocket serverSocket;
        synchronized (DataReceiver.class) {
            sCurrent = this;
            // A later receiver returns here after becoming current and starts no second thread. If
            // an earlier bind failed, sServerSocket is still null and this receiver tries again.
            if (sServerSocket != null) {
                return;
            }
            try {
                serverSocket = sServerSocket = new ServerSocket(Creatinhhotpost.SocketServerPORT);
            } catch (IOException e) {
                Log.e(TAG, "cannot listen", e);
                return;
            }
        }
        // Connections are served one after another, so a second sender waits in the accept backlog
        // until the first connection ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Socket socket = serverSocket.accept();
                        try {
                            // An IOException from one connection is logged and the loop goes on to
                            // accept the next; the finally closes the socket in either case.
                            current().receive(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
                        } finally {
                            socket.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "receive", e);
                    }
                }
            }
        }).start();
    }

    private static synchronized DataReceiver current() {
        return sCurrent;
    }

    private void receive(DataInputStream in) throws IOException {
        while (true) {
            int headerLength;
            try {
                // An EOFException here, before any header byte, means the sender closed after its
                // last file, which ends the connection normally. An end of stream inside a header
                // or body instead propagates as a failure.
                headerLength = in.readInt();
            } catch (EOFException e) {
                return;
            }
            byte[] header = new byte[headerLength];
            in.readFully(header);
            Properties props = new Properties();
            // The header bytes are parsed on their own, so the file body that follows stays unread
            // in the stream for the loop below.
            props.load(new ByteArrayInputStream(header));
            final MediaItem item = new MediaItem(props);

            String ext = Utils.getFileExtension(item.mTitle);
            // Routing uses the title's extension in any case, so Report.PDF goes to Documents and
            // song.mp3 goes to the store folder itself. mkdirs creates the folder on first use and
            // does nothing if it already exists.
            File dir = ext.equalsIgnoreCase("pdf") || ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("zip")
                    ? new File(mStoreDir, "Documents") : new File(mStoreDir);
            dir.mkdirs();
            // The title becomes the file name, so a later file with the same title overwrites the
            // earlier one.
            final File file = new File(dir, item.mTitle);

            // Posted runnables run on the main thread in posting order: onBegin, then each
            // onProgress, then onEnd.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onBegin(item);
                }
            });
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                while (written < item.mSize) {
                    // Reads at most the bytes still owed, so the next file's length prefix is
                    // never consumed into this file. For example, an mSize of 20000 gives reads
                    // capped at 8192, 8192 and then 3616.
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, item.mSize - written));
                    // A stream that ends before mSize bytes leaves the partial file on disk and
                    // ends the rest of this connection.
                    if (read == -1) {
                        throw new EOFException(file + " ended early");
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    // Copied into a final local because the posted Runnable needs a value that the
                    // loop will not change afterwards.
                    final long bytesWritten = written;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgress(item, item.mSize, bytesWritten);
                        }
                    });
                }
            } finally {
                out.close();
            }
            // onEnd and the row clicks index into finallist_pf_files, so the file joins it first.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Utils.finallist_pf_files.add(file);
                    mListener.onEnd(item);
                }
            });
        }
    }
}
