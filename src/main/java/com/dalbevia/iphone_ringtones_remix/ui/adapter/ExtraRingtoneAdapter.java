/*
 * Shows RingtoneExtra items as tiles with download, hot, new and selected states. A tap on a tile
 * whose file is on disk plays it; otherwise the tile becomes the pending download and the owner's
 * download callback runs. A long press selects a downloaded tile and otherwise also requests a
 * download. The adapter listens on the default EventBus: a finished download of its own extraType
 * clears the pending tile and plays it after 200 ms, and any failed download clears the pending
 * tile. As a lifecycle observer it releases its player on pause and leaves the bus on destroy.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.dalbevia.iphone_ringtones_remix.IphoneApplication;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.RingtoneExtraType;
import com.dalbevia.iphone_ringtones_remix.data.CallbackListener;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneExtra;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.DownloadFailedEvent;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.RingtoneDownloadedEvent;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.StopPlayingEvent;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemExtraBinding;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class ExtraRingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, LifecycleObserver {
    /**
     * Highlighted tile, matched with equals during binding; set by playback or by a long press.
     */
    RingtoneExtra selectedRingtone;
    /**
     * Tile whose download is in flight, matched by name to suppress repeat requests; cleared by
     * the download events.
     */
    RingtoneExtra downloadingRingtone;
    /**
     * One player per adapter; each playback releases the previous one.
     */
    MediaPlayer mMediaPlayer;
    private List<RingtoneExtra> ringtoneList;
    private RingtoneExtraType extraType;
    private CallbackListener<RingtoneExtra> callbackDownload;
    private CallbackListener<RingtoneExtra> callbackSelected;
    private CallbackListener<RingtoneExtra> callbackLongPressed;

    public ExtraRingtoneAdapter(List<RingtoneExtra> ringtones, RingtoneExtraType extraType, CallbackListener<RingtoneExtra> callbackDownload, CallbackListener<RingtoneExtra> callbackSelected, CallbackListener<RingtoneExtra> callbackLongPressed) {
        this.ringtoneList = ringtones;
        // Sorts the caller's list in place by name; lists given later through setRingtoneList are
        // shown unsorted.
        Collections.sort(this.ringtoneList, (o1, o2) -> o1.name.compareTo(o2.name));
        this.extraType = extraType;
        this.callbackDownload = callbackDownload;
        this.callbackSelected = callbackSelected;
        this.callbackLongPressed = callbackLongPressed;
        // The isRegistered check avoids EventBus's exception for registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(ExtraRingtoneAdapter.this)) {
            EventBus.getDefault().register(ExtraRingtoneAdapter.this);
        }
    }

    public void setRingtoneList(List<RingtoneExtra> ringtoneList) {
        this.ringtoneList = ringtoneList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemExtraBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_extra, parent, false);
        return new ExtraRingtoneViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RingtoneExtra ringtone = ringtoneList.get(position);
        final ItemExtraBinding binding = ((ExtraRingtoneViewHolder) holder).binding;

        binding.tvContent.setText(ringtone.name.toUpperCase());
        // A null result means the file is not on disk, so the download icon is shown.
        if (RingtoneUtils.checkFileDownloaded(ringtone) == null) {
            binding.imgDownload.setVisibility(View.VISIBLE);
        } else {
            binding.imgDownload.setVisibility(View.GONE);
        }
        // When a ringtone is both hot and new, only the hot badge shows.
        if (ringtone.isHot) {
            binding.imgHot.setVisibility(View.VISIBLE);
            binding.imgNew.setVisibility(View.GONE);
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard_hot);
        } else if (ringtone.isNew) {
            binding.imgHot.setVisibility(View.GONE);
            binding.imgNew.setVisibility(View.VISIBLE);
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard_new);
        } else {
            binding.imgHot.setVisibility(View.GONE);
            binding.imgNew.setVisibility(View.GONE);
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard);
        }

        // This block sets the final background, with priority selected, then hot, then new, then
        // plain.
        if(selectedRingtone != null && selectedRingtone.equals(ringtone)) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard_selected);
        } else if (ringtone.isHot) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard_hot);
        } else if (ringtone.isNew) {
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard_new);
        } else {
            binding.getRoot().setBackgroundResource(R.drawable.bg_soundboard);
        }

        // The tag carries the item so that the one shared click and long-click listener knows
        // which ringtone was touched.
        binding.getRoot().setTag(ringtone);
        binding.getRoot().setOnClickListener(ExtraRingtoneAdapter.this);
        binding.getRoot().setOnLongClickListener(ExtraRingtoneAdapter.this);
    }

    @Override
    public int getItemCount() {
        return this.ringtoneList.size();
    }

    @Override
    public void onClick(View v) {
        final RingtoneExtra ringtoneExtra = (RingtoneExtra) v.getTag();
        if (RingtoneUtils.checkFileDownloaded(ringtoneExtra) != null) {
            playRingtone(ringtoneExtra);
        } else {
            // Tapping the pending tile again does nothing. Tapping a different undownloaded tile
            // replaces the pending one and requests another download.
            if (downloadingRingtone == null || !ringtoneExtra.name.equals(downloadingRingtone.name)) {
                downloadingRingtone = ringtoneExtra;
                notifyDataSetChanged();
                callbackDownload.onCallback(ringtoneExtra);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        final RingtoneExtra ringtoneExtra = (RingtoneExtra) v.getTag();
        final Vibrator vibe = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms on every long press, before the file check.
        vibe.vibrate(200);
        if (RingtoneUtils.checkFileDownloaded(ringtoneExtra) != null) {
            // A long press on a downloaded tile selects it without playing it.
            selectedRingtone = ringtoneExtra;
            notifyDataSetChanged();
            callbackLongPressed.onCallback(ringtoneExtra);
        } else {
            if (downloadingRingtone != null && ringtoneExtra.name.equals(downloadingRingtone.name)) {
                // Returns false for the pending tile, reporting the long press as not handled, and
                // requests nothing.
                return false;
            }
            downloadingRingtone = ringtoneExtra;
            notifyDataSetChanged();
            callbackDownload.onCallback(ringtoneExtra);
        }
        return true;
    }

    private void playRingtone(RingtoneExtra ringtoneExtra) {
        selectedRingtone = ringtoneExtra;
        // The selection and its callback happen before playback, so the tile is highlighted even
        // if the player cannot be created.
        callbackSelected.onCallback(ringtoneExtra);
        notifyDataSetChanged();

        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(ringtoneExtra.name).putContentType("Ringtone"));
        // StopPlayingEvent is posted before this adapter releases its own player.
        EventBus.getDefault().post(new StopPlayingEvent());
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        }
        // The file lookup runs again here; MediaPlayer.create returns null when the file cannot be
        // opened, hence the check below.
        mMediaPlayer = MediaPlayer.create(IphoneApplication.getInstance(), Uri.parse(RingtoneUtils.checkFileDownloaded(ringtoneExtra).getPath()));
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            // When a clip finishes, that player releases itself.
            mMediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
            });
        }

    }

    /**
     * Releases the current player, if any, to stop playback.
     */
    public void stopPlaying() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
        }
    }

    /**
     * Runs when the observed lifecycle pauses, so sound stops when the screen leaves the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Timber.e("Lifecycle.Event.ON_PAUSE");
        stopPlaying();
    }

    /**
     * Unregisters from EventBus when the observed lifecycle is destroyed, matching the
     * registration in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Timber.e("Lifecycle.Event.ON_DESTROY");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRingtoneDownloaded(RingtoneDownloadedEvent event) {
        // Both types must be non-null and equal, so adapters for other tabs ignore downloads that
        // are not theirs.
        if (extraType != null && event.extraType != null && extraType.equals(event.extraType)) {
            downloadingRingtone = null;
            notifyDataSetChanged();
            Timber.e("hihieheihieheihie" + ExtraRingtoneAdapter.this.toString());
            // new Handler() binds to the Looper of the thread delivering the event; playback
            // starts 200 ms after the list refresh.
            new Handler().postDelayed(() -> playRingtone(event.ringtoneExtra), 200);
        }
    }

    @Subscribe
    public void onDownloadFailedEvent(DownloadFailedEvent event) {
        // A failure clears the pending tile whatever its type, so its tile accepts taps again.
        downloadingRingtone = null;
        notifyDataSetChanged();
    }

    class ExtraRingtoneViewHolder extends RecyclerView.ViewHolder {
        ItemExtraBinding binding;

        public ExtraRingtoneViewHolder(ItemExtraBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
