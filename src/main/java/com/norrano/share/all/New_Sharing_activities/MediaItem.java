/*
 * Holds metadata for one media entry, filled from the current row of a MediaStore cursor, from a
 * file on disk, or from a Properties map keyed by the same MediaStore column names. Fields that a
 * source does not supply keep their Java defaults, 0 or null.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.Properties;

public class MediaItem {
	/**
	 * Lists exactly the columns the Cursor and Properties constructors read, so a cursor queried
	 * with this projection can fill every field.
	 */
	public static final String[] COLUMNS = new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
			MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Audio.AudioColumns.ARTIST,
			MediaStore.Audio.AudioColumns.ALBUM, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION};

	long mId;
	long mSize;
	long mDuration;
	String mData;
	String mTitle;
	String mMimeType;
	String mArtist;
	String mAlbum;
	/**
	 * Counter shared by all instances; only the File constructor takes ids from it.
	 */
	static int id = 0;

	public MediaItem(Cursor cursor) {
		// An unusable cursor yields an item with every field left at its default.
		if (cursor == null || cursor.isClosed() || cursor.isAfterLast()) {
			return;
		}

		mId = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		mDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION));
		mData = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
		mTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
		mMimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
		mArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
		mAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
	}

	public MediaItem(File file) {
		// Post-increment: the first file-based item gets id 0 and the next gets 1, unrelated to
		// MediaStore ids.
		mId= id++;
		mSize = file.length();
		mData= file.getAbsolutePath();
		mTitle = file.getName();
	}

	public MediaItem(Properties props) {
		try {
			// A missing key makes getProperty return null, which parseLong rejects with
			// NumberFormatException, so the field stays 0 and the remaining keys are still read.
			mId = Long.parseLong(props.getProperty(MediaStore.MediaColumns._ID));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			mSize = Long.parseLong(props.getProperty(MediaStore.MediaColumns.SIZE));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			mDuration = Long.parseLong(props.getProperty(MediaStore.MediaColumns.DURATION));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mData = props.getProperty(MediaStore.MediaColumns.DATA);
		mTitle = props.getProperty(MediaStore.MediaColumns.TITLE);
		mMimeType = props.getProperty(MediaStore.MediaColumns.MIME_TYPE);
		mArtist = props.getProperty(MediaStore.Audio.AudioColumns.ARTIST);
		mAlbum = props.getProperty(MediaStore.Audio.AudioColumns.ALBUM);
	}

}
