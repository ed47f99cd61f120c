/*
 * Backs a list view of media items being sent or received, wrapping each item with a transfer
 * state and a percentage progress. Items are kept both in an ordered list, which gives the row
 * order, and in a map keyed by media id, which the transfer callbacks use for lookups; add, remove
 * and swap keep the two in step. A transfer is reported through onBegin, then onProgress, then
 * onEnd, and each call updates the wrapped item before refreshing the rows. onBegin and onProgress
 * also drive static views on Creatinhhotpost, and onEnd adds a row to Creatinhhotpost.list for
 * each finished item. onEnd advances Utils.increment, which indexes Utils.finallist_pf_files, so
 * items must finish in that list's order.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MediaListAdapter_recieving extends BaseAdapter implements DataTransferListener {
    private static final String LOG_TAG = "MediaListAdapter";
    /**
     * Shared by every bindView call and reassigned on each one, so it only ever refers to the row
     * bound most recently.
     */
    ViewHolder holder;
    /**
     * Row order for the list view; getItem and bindView index into this list by position.
     */
    private List<TransmittableMediaItem> mMediaItems = new ArrayList<TransmittableMediaItem>();
    /**
     * Holds the same wrapper objects as mMediaItems, so a state change made through a map lookup
     * shows up in the matching row on the next refresh.
     */
    private HashMap<Long, TransmittableMediaItem> mMediaMap
            = new HashMap<Long, TransmittableMediaItem>();
    private OnSendClickListener mSendClickListener;
    /**
     * Chooses the button texts and decides whether a row shows the send button or the file-type
     * icon.
     */
    private boolean mIsSender;
    private Context mContext;
    Boolean visble = false;
    int increamentinarray = 0;

    ArrayList<Model_Apps> al_apps = new ArrayList<Model_Apps>();

    /**
     * Every item passed in starts idle with progress 0, because the list is filled through swap.
     */
    public MediaListAdapter_recieving(Context context, List<MediaItem> medias, boolean isSender) {
        mIsSender = isSender;
        mContext = context;
        swap(medias);
    }
    /**
     * A second item with an mId already held adds another row, but the map then points only at the
     * newer wrapper, so transfer callbacks update just that row.
     */
    public void add(MediaItem mediaItem) {
        if(mediaItem != null) {
            TransmittableMediaItem t = new TransmittableMediaItem(mediaItem, 0, TransmitState.TRANSMIT_IDLE);
            mMediaItems.add(t);
            mMediaMap.put(mediaItem.mId, t);
        }
    }
    /**
     * Returns straight after list.remove, so the iterator is never advanced over the changed list,
     * which would throw ConcurrentModificationException; only the first row with that mId is
     * removed.
     */
    public void remove(MediaItem mediaItem) {
        if(mediaItem != null) {
            mMediaMap.remove(mediaItem.mId);
            for (Iterator<TransmittableMediaItem> iterator = mMediaItems.iterator(); iterator.hasNext(); ) {
                TransmittableMediaItem t = iterator.next();
                if (t.mMediaItem.mId == mediaItem.mId) {
                    mMediaItems.remove(t);
                    return;
                }
            }
        }
    }
    /**
     * The row's wrapper is taken from the tag set in bindView, and the click is only passed on
     * while the item is idle, so a row that is transferring or finished cannot start again.
     */
    private View.OnClickListener mSendButtonEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TransmittableMediaItem t = (TransmittableMediaItem) v.getTag();
            if(mSendClickListener != null && t.mState == TransmitState.TRANSMIT_IDLE) {
                mSendClickListener.onSendEvent(t);
            }
        }
    };
    private View.OnClickListener mDeleteClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //not thing to do
        }
    };
    /**
     * Replaces all content and resets every item to idle with progress 0; a null list leaves both
     * collections empty.
     */
    public void swap(List<MediaItem> medias) {
        if(medias != null) {
            mMediaItems.clear();
            mMediaMap.clear();
            for(MediaItem item : medias) {
                TransmittableMediaItem t = new TransmittableMediaItem(item, 0, TransmitState.TRANSMIT_IDLE);
                mMediaItems.add(t);
                mMediaMap.put(item.mId, t);
            }
        } else {
            mMediaItems.clear();
            mMediaMap.clear();
            try {
                for(MediaItem item : medias) {
                    TransmittableMediaItem t = new TransmittableMediaItem(item, 0, TransmitState.TRANSMIT_IDLE);

                    mMediaItems.add(t);
                    mMediaMap.put(item.mId, t);


                }
            } catch (NullPointerException e) {

            }
        }
    }

    @Override
    public int getCount() {
        // Gives 0 rather than failing if the list is missing, so an empty adapter draws no rows.
        if(mMediaItems != null) {
            return mMediaItems.size();
        }

        return 0;

    }

    @Override
    public TransmittableMediaItem getItem(int position) {
        if(mMediaItems != null) {
            return mMediaItems.get(position);
        }
        return null;
    }

    /**
     * Uses the position as the id, so ids follow row order and shift when rows are removed; they
     * are not tied to the media id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated only when nothing can be recycled, and the ViewHolder is stored in
        // the tag so recycled rows skip the findViewById lookups.
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.transmittable_media_list_item, null);
            convertView.setTag(new ViewHolder((ProgressBar)convertView.findViewById(R.id.translate_progress),
                    (ImageView)convertView.findViewById(R.id.image_state),
                    (Button) convertView.findViewById(R.id.button_send),
                    (ImageView)convertView.findViewById(R.id.image_delete),
                    (TextView) convertView.findViewById(R.id.text_title),
                    (TextView) convertView.findViewById(R.id.text_detail)));

        }

        bindView(position, convertView);

        return convertView;
    }

    /**
     * Reads the state, progress and file details from the wrapper at this position and writes them
     * into the cached views; it runs again for every visible row after each notifyDataSetChanged.
     */
    private void bindView(int postion, View view) {
        holder = (ViewHolder) view.getTag();
        TransmittableMediaItem item = mMediaItems.get(postion);
        holder.mSendButton.setText(getSendButtonText(item.mState));
        holder.mSendButton.setTag(item);
        holder.mSendButton.setOnClickListener(mSendButtonEvent);
        // The bar's maximum matches MAX_PROGRESS, so the percentage kept in mProgress fills it
        // directly; for example, 40 draws a bar 40 percent full.
        holder.mProgress.setMax(TransmittableMediaItem.MAX_PROGRESS);
        holder.mProgress.setProgress(item.mProgress);
        // The button works only while the item is idle, which matches the idle check in
        // mSendButtonEvent.
        holder.mSendButton.setEnabled(item.mState == TransmitState.TRANSMIT_IDLE);
        // The extension taken from the data path sets the detail text, written as the extension, a
        // space and the formatted size, and in receiver mode it also picks the icon.
        String fileNameEx = Utils.getFileExtension(item.mMediaItem.mData);
        String fileSize =  Formatter.formatFileSize(mContext,item.mMediaItem.mSize);
        holder.mDetail.setText(fileNameEx+" "+ fileSize);
        if(mIsSender) {
            holder.mSendButton.setVisibility(View.VISIBLE);
            holder.mStateView.setVisibility(View.GONE);
            holder.mDeleteView.setVisibility(View.GONE);
        } else {
            holder.mSendButton.setVisibility(View.GONE);
            holder.mStateView.setVisibility(View.VISIBLE);
            holder.mDeleteView.setVisibility(View.VISIBLE);


            // equalsIgnoreCase already matches any letter case, so the jpg test also covers JPG.
            // Extensions not listed in these branches skip the icon and title updates.
            if (fileNameEx.equalsIgnoreCase("jpg") || fileNameEx.equalsIgnoreCase("JPG")
                    ||fileNameEx.equalsIgnoreCase("png")||fileNameEx.equalsIgnoreCase("bmp"))
                {
                holder.mStateView.setImageResource(R.mipmap.image);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }
                else if (fileNameEx.equalsIgnoreCase("3gp") || fileNameEx.equalsIgnoreCase("avi") || fileNameEx.equalsIgnoreCase("mp4")) {
                holder.mTitle.setText(item.mMediaItem.mTitle);
                holder.mStateView.setImageResource(R.mipmap.video);
            }
            else if (fileNameEx.equalsIgnoreCase("aac") || fileNameEx.equalsIgnoreCase("flac")|| fileNameEx.equalsIgnoreCase("ogg") ||
                    fileNameEx.equalsIgnoreCase("mid")|| fileNameEx.equalsIgnoreCase("mp3") || fileNameEx.equalsIgnoreCase("xmf")||
                    fileNameEx.equalsIgnoreCase("wav")){
                holder.mStateView.setImageResource(R.mipmap.music);
                holder.mTitle.setText(item.mMediaItem.mTitle);

            }
                else if (fileNameEx.equalsIgnoreCase("txt") || fileNameEx.equalsIgnoreCase("doc")){
                holder.mStateView.setImageResource(R.mipmap.txt);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }
                else if (fileNameEx.equalsIgnoreCase("zip")){
                holder.mStateView.setImageResource(R.mipmap.zip);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }
                else if (fileNameEx.equalsIgnoreCase("apk")){
                holder.mStateView.setImageResource(R.mipmap.application);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }

             // The delete icon is set and given the item and a listener, but the view is then
             // hidden, and its listener does nothing.
             holder.mDeleteView.setImageResource(R.drawable.icon_delete);
            holder.mDeleteView.setVisibility(View.GONE);
            holder.mDeleteView.setTag(item);
            holder.mDeleteView.setOnClickListener(mDeleteClickEvent);
        }
    }
    /**
     * Maps a state to a label for the current mode; for example, TRANSMITTING on the receiving
     * side gives "Receiving", and TRANSMIT_IDLE falls to the default "send" or "receive".
     */
    private String getSendButtonText(TransmitState state) {
        switch(state){
            case TRANSMITTING:
                return mIsSender ? "sending" : "Receiving";
            case TRANSMIT_FINISHED:
                return mIsSender ? "Completed" : "Receive completed";
            case TRANSMIT_FAILED:
                return mIsSender ? "Failed to send" : "Reception failed";
            default:
                return mIsSender ? "send" : "receive";
        }

    }
    public void setSendListener(OnSendClickListener listener) {
        mSendClickListener = listener;
    }
    @Override
    public void onBegin(MediaItem item) {
        // add() registers an item the adapter does not hold yet just before the lookup, so the
        // lookup below finds its entry; an item it already holds keeps its row.
        TransmittableMediaItem known = mMediaMap.get(item.mId);
        if (known == null || known.mMediaItem != item) {
            add(item);
        }
        // The ripple view on Creatinhhotpost is hidden as soon as any transfer begins, so that
        // static view must already be set.
        Creatinhhotpost.rippleTrasnfer.setVisibility(View.GONE);

        TransmittableMediaItem t = mMediaMap.get(item.mId);


        // A null result means add did not produce a map entry, and the row and static views are
        // then left unchanged.
        if(t != null) {
            t.mState = TransmitState.TRANSMITTING;
            // The percentage restarts at 0 so a row that already showed progress starts its bar
            // again.
            t.mProgress = 0;
            Creatinhhotpost.text_detail1.setVisibility(View.VISIBLE);
            Creatinhhotpost.myprogress.setVisibility(View.VISIBLE);
            Creatinhhotpost.text_title1.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        }
    }
    /**
     * Looks the item up by mId; an item the adapter does not hold is ignored.
     */
    @Override
    public void onProgress(MediaItem item, long total, long current) {
        TransmittableMediaItem t = mMediaMap.get(item.mId);
        if(t != null) {
            t.mState = TransmitState.TRANSMITTING;
            // Multiplying before dividing keeps the whole-number percentage exact; for example,
            // 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
            t.mProgress = (int)(current * 100 / total);
            Creatinhhotpost activity = new Creatinhhotpost();
            String sharingSize =  Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
            // Passes the percentage, the title and the formatted total size to progressChange on a
            // Creatinhhotpost instance for the shared progress display.
            activity.progressChange(t.mProgress,t.mMediaItem.mTitle,sharingSize);
            notifyDataSetChanged();

        }
    }
    /**
     * Draws the drawable into a new ARGB_8888 bitmap of the drawable's intrinsic size, after
     * setting its bounds to cover the whole canvas.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Marks the item finished with a full bar, then appends one RecevingModel row, picked by
     * extension, to Creatinhhotpost.list and rebuilds the adapter shown in media_list_view1.
     */
    @Override
    public void onEnd(MediaItem item) {
        TransmittableMediaItem t = mMediaMap.get(item.mId);
        if(t != null) {
            t.mState = TransmitState.TRANSMIT_FINISHED;
            t.mProgress = TransmittableMediaItem.MAX_PROGRESS;
            String fileNameEx = Utils.getFileExtension(t.mMediaItem.mData);
            if (fileNameEx.equalsIgnoreCase("apk")) {

                 // f1 stays null when Utils.increment has reached the end of finallist_pf_files.
                 String f1 = null;
                 int i = Utils.increment;
                int size_of_list = Utils.finallist_pf_files.size();
                 if (i < size_of_list ) {
                     f1= String.valueOf(Utils.finallist_pf_files.get(Utils.increment));
                 }

                   PackageManager pm = null;
                   PackageInfo packageInfo = null;
                   Drawable icon = null;
                   // This name is used when the label cannot be read from the archive.
                   String appName = "base.apk";
                   Bitmap appImage = null;
                // read label and icon from the received APK; fall back to the generic app icon
                try{
                    pm = mContext.getPackageManager();
                    packageInfo = pm.getPackageArchiveInfo(f1,0);
                    // The archive's source paths are pointed at the file itself so that loadIcon
                    // and loadLabel can read resources from the APK that was received.
                    packageInfo.applicationInfo.sourceDir = f1;
                    packageInfo.applicationInfo.publicSourceDir = f1;
                    icon = packageInfo.applicationInfo.loadIcon(pm);
                    appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                    appImage = drawableToBitmap(icon);
                    Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                 }
                 catch (NullPointerException ee) {

                     Drawable value = mContext.getResources().getDrawable(R.mipmap.application);
                     appImage = drawableToBitmap(value);
                 }

                     RecevingModel obj = new RecevingModel();
                     String filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                     obj.setText2((filesS));
                     obj.setText1(appName);
                     obj.setImageView(appImage);


                // Each finished item creates a new Custom_Adapter over the shared list and sets it
                // on the list view, so the list shows every row added so far.
                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                    Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if (fileNameEx.equalsIgnoreCase("3gp") || fileNameEx.equalsIgnoreCase("avi") || fileNameEx.equalsIgnoreCase("mp4")) {
                // The video icon is rendered first so it is ready whenever the file cannot be
                // decoded.
                Bitmap icon = null;
                RecevingModel obj = new RecevingModel();

                obj.setText1(t.mMediaItem.mTitle);
                String filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                obj.setText2((filesS));
                obj.setImg(mContext.getResources().getDrawable(R.mipmap.video));

                icon = drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.video));
                try {
                    // Uses the same increment index as the APK branch. A missing file, or video
                    // data that the bitmap decoder cannot read, falls back to the video icon.
                    File f1 = Utils.finallist_pf_files.get(Utils.increment);
                    FileInputStream in = new FileInputStream(f1);
                    Bitmap b = BitmapFactory.decodeStream(in);
                    in.close();
                    obj.setImageView(b != null ? b : icon);
                } catch (IOException e) {
                    obj.setImageView(icon);
                    e.printStackTrace();
                }

                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                Creatinhhotpost.adapter.notifyDataSetChanged();

                }

                else if (fileNameEx.equalsIgnoreCase("aac") || fileNameEx.equalsIgnoreCase("flac") || fileNameEx.equalsIgnoreCase("ogg") ||
                        fileNameEx.equalsIgnoreCase("mid") || fileNameEx.equalsIgnoreCase("mp3") || fileNameEx.equalsIgnoreCase("xmf") ||
                        fileNameEx.equalsIgnoreCase("wav")) {
                    // The stored image uses the music icon, while the bitmap shown in the row is
                    // drawn from music_new.
                    RecevingModel obj = new RecevingModel();
                    obj.setText1(t.mMediaItem.mTitle);
                    String filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                    obj.setText2((filesS));
                    obj.setImg(mContext.getResources().getDrawable(R.mipmap.music));
                    obj.setImageView(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.music_new)));
                    Creatinhhotpost.list.add(obj);
                    Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                    Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                    Creatinhhotpost.adapter.notifyDataSetChanged();


                }
                else if (fileNameEx.equalsIgnoreCase("jpg") || fileNameEx.equalsIgnoreCase("JPG")
                        ||fileNameEx.equalsIgnoreCase("png")||fileNameEx.equalsIgnoreCase("bmp")){
                // Images show the generic image icon; the received file itself is not decoded
                // here.
                Bitmap icon = null;
                RecevingModel obj = new RecevingModel();
                obj.setText1(t.mMediaItem.mTitle);
                String filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                obj.setText2((filesS));

                icon = drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.image));
                obj.setImageView(icon);

                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                Creatinhhotpost.adapter.notifyDataSetChanged();

            }

            else if (fileNameEx.equalsIgnoreCase("zip")){
                // Zip archives use the zip icon both for the stored image and for the bitmap.
                RecevingModel obj = new RecevingModel();
                obj.setText1(t.mMediaItem.mTitle);
                String  filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                obj.setText2((filesS));
                obj.setImg(mContext.getResources().getDrawable(R.mipmap.zip));
                obj.setImageView(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.zip)));
                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if (fileNameEx.equalsIgnoreCase("txt")){
                // Only txt is handled here; doc files, which bindView gives the text icon, add no
                // row.
                RecevingModel obj = new RecevingModel();
                obj.setText1(t.mMediaItem.mTitle);
                String  filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                obj.setText2((filesS));
                obj.setImg(mContext.getResources().getDrawable(R.mipmap.txt));
                obj.setImageView(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.txt)));
                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if (fileNameEx.equalsIgnoreCase("pdf")){
                // pdf gets a row here, although bindView has no icon branch for it.
                RecevingModel obj = new RecevingModel();
                obj.setText1(t.mMediaItem.mTitle);
                String  filesS = Formatter.formatFileSize(mContext,t.mMediaItem.mSize);
                obj.setText2((filesS));

                obj.setImg(mContext.getResources().getDrawable(R.mipmap.pdficon));
                obj.setImageView(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.pdficon)));
                Creatinhhotpost.list.add(obj);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);

                Creatinhhotpost.adapter.notifyDataSetChanged();

            }

            // Advances once for every finished item, including extensions that added no row, so
            // the next item reads the next entry of finallist_pf_files.
            Utils.increment++;
        }

    }
    /**
     * Holds the row's child views so bindView can update them without looking them up again.
     */
    private class ViewHolder {
        ProgressBar mProgress;
        ImageView mStateView;
        Button mSendButton;
        ImageView mDeleteView;
        TextView mTitle;
        TextView mDetail;
        public ViewHolder(ProgressBar progress, ImageView stateView, Button sendButton, ImageView deleteView, TextView title, TextView detail) {
            mProgress = progress;
            mStateView = stateView;
            mSendButton = sendButton;
            mDeleteView = deleteView;
            mTitle = title;
            mDetail = detail;
        }


    }

    /**
     * Wraps a media item with its transfer state and its progress, which is a percentage from 0 to
     * MAX_PROGRESS.
     */
    public static class TransmittableMediaItem {
        private static final int MAX_PROGRESS = 100;
        MediaItem mMediaItem;
        int mProgress = 0;
        TransmitState mState = TransmitState.TRANSMIT_IDLE;
        public TransmittableMediaItem(MediaItem item, int progress, TransmitState state) {
            mMediaItem = item;
            mProgress = progress;
            mState = state;
        }
    }
    /**
     * Each constant's value equals its ordinal, so values()[n] gives back the constant whose value
     * is n.
     */
    public static enum TransmitState {
        TRANSMIT_IDLE(0), TRANSMITTING(1), TRANSMIT_FINISHED(2), TRANSMIT_FAILED(3);
        int mValue;
        private TransmitState(int value) {
            mValue = value;
        }
        public int value() {
            return mValue;
        }
        /**
         * This is an instance method, so it must be called on a constant. Values from 0 to 3 map
         * to their constant, for example 2 to TRANSMIT_FINISHED, and any value outside that range,
         * such as 7 or -1, gives TRANSMIT_IDLE.
         */
        public TransmitState valueOf(int value) {
            if(value < 0 || value > 3) {
                return TRANSMIT_IDLE;
            } else  {
                return TransmitState.values()[value];
            }
        }
    }
    /**
     * Implemented by whoever starts a send; it receives the wrapper of the row whose idle send
     * button was clicked.
     */
    public static interface OnSendClickListener {
        public void onSendEvent(TransmittableMediaItem mediaItem);
    }
    /**
     * Returns null when the path is not a readable directory, because listFiles then returns null,
     * or when the directory is empty.
     */
    public File getLatestFilefromDir(String dirPath){
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        // A single pass keeps the entry with the largest lastModified; on a tie, the earlier entry
        // in listing order stays.
        File lastModifiedFile = files[0];
        for (int i = 1; i < files.length; i++) {
            if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                lastModifiedFile = files[i];
            }
        }
        return lastModifiedFile;
    }
}
