/*
 * Callbacks for the start, byte progress and end of a MediaItem transfer.
 */
package com.norrano.share.all.New_Sharing_activities;

public interface DataTransferListener {
	void onBegin(MediaItem item);
	void onProgress(MediaItem item, long fileSize, long bytesWritten);
	void onEnd(MediaItem item);
}
