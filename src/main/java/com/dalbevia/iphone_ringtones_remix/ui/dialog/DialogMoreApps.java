/*
 * Builds and shows, from the constructor, a dialog listing apps read from preferences. Each row
 * shows an avatar, name and description, and tapping a row opens its link and then dismisses the
 * dialog. When the stored list is null or empty, nothing is inflated and no dialog appears, so
 * `mDialog` and `mBinding` stay null.
 */
package com.dalbevia.iphone_ringtones_remix.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.library.core.utils.IntentUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalbevia.iphone_ringtones_remix.R;
import com.dalbevia.iphone_ringtones_remix.data.local.PreferenceHelper;
import com.dalbevia.iphone_ringtones_remix.data.model.MoreApp;
import com.dalbevia.iphone_ringtones_remix.databinding.DialogMoreAppsBinding;
import com.dalbevia.iphone_ringtones_remix.databinding.ItemMoreAppBinding;

import java.util.List;

public class DialogMoreApps implements View.OnClickListener {

    Context mContext;
    MaterialDialog mDialog;
    DialogMoreAppsBinding mBinding;

    public DialogMoreApps(Context context) {
        this.mContext = context;
        initUI();
    }

    private void initUI() {
        PreferenceHelper pref = new PreferenceHelper(mContext);
        List<MoreApp> moreApps = pref.getMoreApps();

        // Returning here means no dialog is built, so `onClick` can only run once rows exist.
        if (moreApps == null || moreApps.size() == 0)
            return;

        // One params object is reused for every row: full width, height fitting the content.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                R.layout.dialog_more_apps, null, false);


        for (int i = 0; i < moreApps.size(); i++) {
            MoreApp item = moreApps.get(i);
            ItemMoreAppBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.item_more_app, null, false);

            itemBinding.imgAvatar.setImageURI(item.avatar);
            itemBinding.tvName.setText(item.name);
            itemBinding.tvDescription.setText(item.description);

            // The link travels in the view tag, so the one shared listener knows which app was
            // tapped.
            itemBinding.getRoot().setTag(item.link);
            itemBinding.getRoot().setOnClickListener(this);

            mBinding.llContainer.addView(itemBinding.getRoot(), itemLayoutParams);
        }

        // The `false` tells MaterialDialog not to wrap the custom view in its own scroll view.
        mDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.more_ringtone)
                .customView(mBinding.getRoot(), false)
                .build();
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        String link = v.getTag().toString();
        // Any failure opening the link is printed and swallowed, and the dialog is still
        // dismissed.
        try {
            IntentUtils.openLink(mContext, link);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDialog.dismiss();

    }
}
