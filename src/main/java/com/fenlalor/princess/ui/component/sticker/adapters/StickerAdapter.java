/*
 * Shows sticker drawables by resource ID and marks each locked one with a reward badge, based on
 * Utils. Tapping an unlocked sticker passes its resource ID to the listener. Tapping a locked one
 * shows a rewarded ad through the ad library. Earning the reward hides the badge and records the
 * unlock in Utils, so the next tap goes through. When the ad flow moves on, reward ads are
 * preloaded again.
 */
package com.fenlalor.princess.ui.component.sticker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.wrappers.AdsRewardItem;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsRewardPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder>
        implements AdapterView.OnItemClickListener {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageView ads;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker);
            this.ads = itemView.findViewById(R.id.rewardAds);
        }
    }

    /**
     * Drawable resource IDs; the same value serves as the unlock key and as what row taps report.
     */
    private int[] images;
    private OnItemClickListener onItemClickListener;
    private String folder;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StickerAdapter(int[] images, OnItemClickListener onItemClickListener) {
        this.images = images;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The badge state is taken at bind time and is GONE for unlocked rows.
        boolean isUnlock = Utils.isUnlockSticker(images[position]);
        holder.ads.setVisibility(isUnlock ? View.GONE : View.VISIBLE);
        holder.imageView.setImageResource(images[position]);
        holder.itemView.setOnClickListener(view -> {
            // The unlock state is read again on tap, since a reward earned after binding changes
            // it without a rebind.
            if (Utils.isUnlockSticker(images[position])) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(images[position]);
                }
            } else {
                // The ad units are passed in order: first the high-tier unit from remote config,
                // then a fixed unit, each with its own tag.
                List<AdsUnitItem> list_reward = new ArrayList<>();
                list_reward.add(new AdsUnitItem(RemoteConfigManager.getInstance().getRewardHigh(), "reward_high"));
                list_reward.add(new AdsUnitItem("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", "reward"));
                // The row's context is cast to Activity, so this list must be hosted in an
                // Activity.
                AdsRewardPreload.showPreloadMultipleRewardAds((Activity) view.getContext(), list_reward, Utils.REWARD_TIMEOUT_SHOW, new YNMAdsCallbacks() {
                    @Override
                    public void onUserEarnedReward(@NonNull AdsRewardItem rewardItem) {
                        super.onUserEarnedReward(rewardItem);
                        holder.ads.setVisibility(View.GONE);
                        Utils.unlockSticker(images[position]);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // Preloads the same unit list again, tagged sticker and list_reward, for
                        // the next tap on a locked sticker.
                        AdsRewardPreload.preloadMultipleRewardAds((Activity) view.getContext(), new YNMAirBridge.AppData("sticker", "list_reward"), list_reward, Utils.REWARD_TIMEOUT_PRELOAD);
                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike row taps, this reports the position rather than the resource ID, and it calls the
        // listener without a null check.
        onItemClickListener.onItemClick(position);
    }
}
