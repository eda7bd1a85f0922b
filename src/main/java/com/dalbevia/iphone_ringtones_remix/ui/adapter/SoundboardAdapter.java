/*
 * Shows sound resources, passed in as reflected `Field` objects, as list rows. Each row is labeled
 * from its field name, badged as hot or new from name lists, and highlighted when it is the
 * selected item. A tap selects the row, tells the selection callback, logs an Answers view, posts
 * a `StopPlayingEvent` on EventBus and plays the raw resource through the adapter's one
 * `MediaPlayer`. A long press selects the row, tells the long-press callback and vibrates. The
 * field name is the shared key: it gives the label, the raw resource id and hot or new membership,
 * and the player is released when the observed lifecycle pauses.
 */
package com.dalbevia.iphone_ringtones_remix.ui.adapter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.CallbackListener;
import com.dalbevia.iphone_ringtones_remix.data.model.RingtoneItem;
import com.dalbevia.iphone_ringtones_remix.data.model.eventbus.StopPlayingEvent;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemSoundboardBinding;
import com.dalbevia.iphone_ringtones_remix.utils.RingtoneUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SoundboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener
        , LifecycleObserver {

    /**
     * Receives the tapped `Field` after the selection is stored and all rows are redrawn.
     */
    CallbackListener<Field> callbackSelected;
    CallbackListener<Field> callbackLongPressed;
    ArrayList<Field> originalData;
    Context mContext;
    /**
     * Matched against rows by name, not identity, so the highlight survives when `setOriginalData`
     * supplies new `Field` objects with the same names.
     */
    Field selectedTone;
    int mToneType;//======================1=Ringtone,2=Notification
    /**
     * Compared with `Field.getName()` in `onBindViewHolder`, so entries must equal raw resource
     * field names exactly.
     */
    List<String> hotRingtonesName;
    List<String> newRingtonesName;
    /**
     * Holds at most one player; each tap releases the previous one before creating the next.
     */
    MediaPlayer mMediaPlayer;
    /**
     * The hot and new lists start empty so `onBindViewHolder` can call `contains` before either
     * setter runs; the caller's data list is kept by reference.
     */
    public SoundboardAdapter(Context context, int toneType, ArrayList<Field> data, CallbackListener<Field> callbackSelected,
                             CallbackListener<Field> callbackLongPressed) {
        this.mContext = context;
        this.mToneType = toneType;
        this.originalData = data;
        this.callbackSelected = callbackSelected;
        this.callbackLongPressed = callbackLongPressed;
        this.hotRingtonesName = new ArrayList<>();
        this.newRingtonesName = new ArrayList<>();
    }

    /**
     * Swaps the list and redraws every row; `selectedTone` is kept, so an item with the same name
     * stays highlighted.
     */
    public void setOriginalData(ArrayList<Field> originalData) {
        this.originalData = originalData;
        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the current names untouched, while any non-null list replaces them;
     * for example, an empty list clears every hot badge.
     */
    public void setHotRingtones(List<RingtoneItem> hotRingtones) {
        if (hotRingtones != null) {
            hotRingtonesName = new ArrayList<>();
            for (int i = 0; i < hotRingtones.size(); i++) {
                hotRingtonesName.add(hotRingtones.get(i).name);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same rules as `setHotRingtones`, for the new badge.
     */
    public void setNewRingtones(List<RingtoneItem> newRingtones) {
        if (newRingtones != null) {
            newRingtonesName = new ArrayList<>();
            for (int i = 0; i < newRingtones.size(); i++) {
                newRingtonesName.add(newRingtones.get(i).name);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSoundboardBinding itemBinding;
        // `attachToRoot` is false because `RecyclerView` attaches the row itself.
        itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_soundboard, parent, false);
        return new SoundboardViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemSoundboardBinding binding = ((SoundboardViewHolder) holder).binding;

        final Field currentField = originalData.get(position);

        // Any other tone type leaves the text unchanged, so a recycled row would keep its previous
        // label.
        if (mToneType == 1) {//=============Ringtone
            binding.tvContent.setText(RingtoneUtils.getRingtoneName(currentField));
        } else if (mToneType == 2) {//======Notification
            binding.tvContent.setText(RingtoneUtils.getNotificationName(currentField));
        }

        // The tag carries the `Field` so the adapter, as the one shared listener, can tell which
        // row fired.
        binding.getRoot().setTag(currentField);
        binding.getRoot().setOnClickListener(this);
        binding.getRoot().setOnLongClickListener(this);

        // Badges: hot is checked first, so an item in both lists shows only the hot badge. Every
        // branch sets both badge visibilities, because recycled rows keep their old state.
        if (hotRingtonesName.contains(currentField.getName()) || newRingtonesName.contains(currentField.getName())) {
            if (hotRingtonesName.contains(currentField.getName())) {
                binding.root.setBackgroundResource(R.drawable.bg_soundboard_hot);
                binding.imgHot.setVisibility(View.VISIBLE);
                binding.imgNew.setVisibility(View.GONE);
            } else if (newRingtonesName.contains(currentField.getName())) {
                binding.root.setBackgroundResource(R.drawable.bg_soundboard_new);
                binding.imgHot.setVisibility(View.GONE);
                binding.imgNew.setVisibility(View.VISIBLE);
            }
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_soundboard);
            binding.imgNew.setVisibility(View.GONE);
            binding.imgHot.setVisibility(View.GONE);
        }

        // The background is set again here with priority selected, then hot, then new, then plain;
        // a selected hot item keeps its hot badge but gets the selected background.
        if (selectedTone != null && selectedTone.getName().equals(currentField.getName())) {
            //========highlight the selected tone by matching its exact name
            binding.root.setBackgroundResource(R.drawable.bg_soundboard_selected);
        } else if (hotRingtonesName.contains(currentField.getName())) {
            binding.root.setBackgroundResource(R.drawable.bg_soundboard_hot);
        } else if (newRingtonesName.contains(currentField.getName())) {
            binding.root.setBackgroundResource(R.drawable.bg_soundboard_new);
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_soundboard);
        }

    }

    @Override
    public int getItemCount() {
        return originalData.size();
    }

    @Override
    public void onClick(View v) {
        Field ringtone = (Field) v.getTag();
        // `notifyDataSetChanged` redraws all rows so the previously selected row loses its
        // highlight.
        selectedTone = ringtone;
        notifyDataSetChanged();
        callbackSelected.onCallback(ringtone);

        //==================Log event with Answers
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName(RingtoneUtils.getRingtoneName(ringtone))
                .putContentType(mToneType == 1 ? "Ringtone" : "Notification"));

        // Posted before the new player starts, so any subscriber can stop its own playback first.
        EventBus.getDefault().post(new StopPlayingEvent());

        // Releasing the previous player first keeps only one sound playing at a time.
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null)
                mMediaPlayer.release();
        }
        // The raw resource is found by field name; `MediaPlayer.create` returns null when it
        // cannot create a player, and then nothing plays.
        int id = mContext.getResources().getIdentifier(ringtone.getName(), "raw",
                mContext.getPackageName());
        mMediaPlayer = MediaPlayer.create(mContext, id);
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            // The player releases itself when playback ends.
            mMediaPlayer.setOnCompletionListener(mp -> mp.release());
        }

    }

    /**
     * Returning true consumes the gesture, so `onClick` does not also fire for the same press; the
     * vibration lasts 200 ms.
     */
    @Override
    public boolean onLongClick(View v) {
        final Field ringtone = (Field) v.getTag();
        selectedTone = ringtone;
        notifyDataSetChanged();

        callbackLongPressed.onCallback(ringtone);
        Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        return true;
    }

    /**
     * Keeps the binding so `onBindViewHolder` can reach the row's views directly.
     */
    class SoundboardViewHolder extends RecyclerView.ViewHolder {
        ItemSoundboardBinding binding;

        public SoundboardViewHolder(ItemSoundboardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Runs when the lifecycle this observer is registered with pauses, stopping playback when the
     * screen leaves the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Timber.e("Lifecycle.Event.ON_PAUSE");
        stopPlaying();
    }

    /**
     * Releases the current player without clearing the field.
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

}
