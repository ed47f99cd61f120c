/*
 * Writes a list of files to the receiver over one socket, in list order. Each file is framed as a
 * four-byte big-endian header length, a Properties header and exactly mSize bytes taken from
 * mData. The listener is called synchronously before, during and after each file, so the caller
 * must keep send off the main thread and move any UI work onto it. The socket is closed whether
 * send returns or throws.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.List;
import java.util.Properties;

/**
 * Sends files to the receiving phone's DataReceiver over one TCP connection to
 * Creatinhhotpost.SocketServerPORT. Each file goes as the length of its header, the header (the
 * item's fields under the MediaStore column names that MediaItem(Properties) reads), then the
 * file's bytes. Runs on the caller's thread.
 */
public class DataSender {

    private final String mHost;
    private final DataTransferListener mListener;

    public DataSender(String host, DataTransferListener listener) {
        mHost = host;
        mListener = listener;
    }

    public void send(List<MediaItem> items) throws IOException {
        // Connecting can throw before anything is sent, and then no listener method is called.
        Socket socket = new Socket(mHost, Creatinhhotpost.SocketServerPORT);
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            for (MediaItem item : items) {
                byte[] header = header(item);
                out.writeInt(header.length);
                out.write(header);
                // onBegin is called once the header is in the buffer, not once it has reached the
                // receiver.
                mListener.onBegin(item);
                InputStream in = new BufferedInputStream(new FileInputStream(item.mData));
                try {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    int read;
                    // The loop is bounded by mSize as well as by end of file. A file that grew
                    // after mSize was taken is cut off at mSize, and a shorter one stops when read
                    // returns -1.
                    while (written < item.mSize && (read = in.read(buffer, 0, (int) Math.min(buffer.length, item.mSize - written))) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        mListener.onProgress(item, item.mSize, written);
                    }
                } finally {
                    in.close();
                }
                // Flushed after every file so that each file's last bytes leave the buffer before
                // onEnd is reported.
                out.flush();
                mListener.onEnd(item);
            }
        } finally {
            socket.close();
        }
    }

    /**
     * Numeric fields are always written. String fields are written only when non-null, because
     * Properties.setProperty throws on a null value.
     */
    private static byte[] header(MediaItem item) throws IOException {
        Properties props = new Properties();
        props.setProperty(MediaStore.MediaColumns._ID, String.valueOf(item.mId));
        props.setProperty(MediaStore.MediaColumns.SIZE, String.valueOf(item.mSize));
        props.setProperty(MediaStore.MediaColumns.DURATION, String.valueOf(item.mDuration));
        put(props, MediaStore.MediaColumns.DATA, item.mData);
        put(props, MediaStore.MediaColumns.TITLE, item.mTitle);
        put(props, MediaStore.MediaColumns.MIME_TYPE, item.mMimeType);
        put(props, MediaStore.Audio.AudioColumns.ARTIST, item.mArtist);
        put(props, MediaStore.Audio.AudioColumns.ALBUM, item.mAlbum);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With null comments, store still writes a timestamp comment line, then escaped ISO 8859-1
        // key=value lines that Properties.load on the receiver parses back.
        props.store(bytes, null);
        return bytes.toByteArray();
    }

    private static void put(Properties props, String key, String value) {
        if (value != null) {
            props.setProperty(key, value);
        }
    }
}
