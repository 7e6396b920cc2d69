/*
 * Binds a list of daily tasks to rows inflated from item_daily_task. Each row shows a title, an
 * icon decoded from the app's assets, a "+N" reward and a progress bar with a "current/max" label.
 * Completed tasks hide the reward container, show the completion mark and draw the bar as full.
 * Row taps go to an optional listener, and only for tasks not yet completed. The adapter keeps the
 * list object it was constructed with, and updateData rewrites that same object in place, so the
 * caller and the adapter share it.
 */
package com.fenlalor.princess.ui.component.daily;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.ui.component.utils.OutlinedTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.TaskViewHolder> {

    private static final String TAG = "DailyTaskAdapter";

    /**
     * Never reassigned; only updateData clears and refills it. If the constructor received null,
     * the adapter reports zero rows for its whole life.
     */
    private final List<DailyTaskModel> tasks;
    private final Context context;
    /**
     * Null until setOnTaskClickListener is called; without a listener, taps are only logged.
     */
    private OnTaskClickListener taskClickListener;

    public interface OnTaskClickListener {
        void onTaskClicked(DailyTaskModel task, int position);
    }

    public DailyTaskAdapter(Context context, List<DailyTaskModel> tasks) {
        this.context = context;
        this.tasks = tasks;
        Log.d(TAG, "Constructor called with " + (tasks != null ? tasks.size() : 0) + " tasks");
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.taskClickListener = listener;
        Log.d(TAG, "Task click listener set: " + (listener != null));
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder called");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_task, parent, false);
        Log.d(TAG, "View inflated successfully: " + (view != null));
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder called for position: " + position);

        // These guards return early instead of throwing on a shrunk or empty list. A recycled row
        // then keeps whatever a previous bind put into it.
        if (tasks == null || tasks.isEmpty()) {
            Log.e(TAG, "Task list is null or empty in onBindViewHolder");
            return;
        }

        if (position >= tasks.size()) {
            Log.e(TAG, "Position out of bounds: " + position + ", size: " + tasks.size());
            return;
        }

        DailyTaskModel task = tasks.get(position);

        // Null entries are skipped the same way, leaving the row's old content visible.
        if (task == null) {
            Log.e(TAG, "Task at position " + position + " is null");
            return;
        }

        Log.d(TAG, "Binding task: " + task.getTitle() + ", Completed: " + task.isCompleted() +
                ", Progress: " + task.getCurrentProgress() + "/" + task.getMaxProgress());

        // Any exception while filling the views is logged, which can leave the row partly bound
        // instead of crashing the list.
        try {
            // Apply data to views
            holder.tvTaskTitle.setText(task.getTitle());
            loadAssetImage(holder.imgTaskIcon, task.getIconAssetPath());
            // A reward of 50 displays as "+50".
            holder.tvRewardAmount.setText("+" + task.getRewardAmount());
            holder.progressTask.setMax(task.getMaxProgress());
            holder.progressTask.setProgress(task.getCurrentProgress());
            holder.tvProgress.setText(task.getCurrentProgress() + "/" + task.getMaxProgress());

            // Show completion mark or reward container based on completion status
            if (task.isCompleted()) {
                Log.d(TAG, "Task is completed, showing completion mark");
                holder.imgCompleted.setVisibility(View.VISIBLE);
                holder.rewardContainer.setVisibility(View.GONE);
                // Completion overrides the stored progress: a task at 3 of 5 that is marked
                // completed shows a full bar and "5/5".
                holder.progressTask.setProgress(task.getMaxProgress());
                holder.tvProgress.setText(task.getMaxProgress() + "/" + task.getMaxProgress());
            } else {
                Log.d(TAG, "Task is not completed, showing reward container");
                holder.imgCompleted.setVisibility(View.GONE);
                holder.rewardContainer.setVisibility(View.VISIBLE);
            }

            // The lambda captures the task and the position from this bind, so the listener
            // receives the index as of the last bind.
            holder.itemView.setOnClickListener(v -> {
                Log.d(TAG, "Task item clicked at position: " + position);
                // isCompleted is read when the tap happens, so a model that becomes completed
                // ignores taps even before the row is rebound.
                if (taskClickListener != null && !task.isCompleted()) {
                    taskClickListener.onTaskClicked(task, position);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Error binding task at position " + position + ": " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        int count = tasks != null ? tasks.size() : 0;
        Log.d(TAG, "getItemCount called, returning: " + count);
        return count;
    }

    public void updateData(List<DailyTaskModel> newTasks) {
        Log.d(TAG, "updateData called with " + (newTasks != null ? newTasks.size() : 0) + " tasks");

        if (tasks != null) {
            // The incoming list is copied before clearing because newTasks may be the very list
            // this adapter holds. Clearing it first would empty the source before addAll runs.
            List<DailyTaskModel> incoming = newTasks != null ? new ArrayList<>(newTasks) : null;
            tasks.clear();
            // A null or empty argument leaves the adapter empty but still triggers the refresh
            // below.
            if (incoming != null && !incoming.isEmpty()) {
                tasks.addAll(incoming);

                for (int i = 0; i < incoming.size(); i++) {
                    DailyTaskModel task = incoming.get(i);
                    Log.d(TAG, "Task " + i + ": " + task.getTitle() + ", Completed: " + task.isCompleted());
                }
            }
            Log.d(TAG, "After update, adapter contains " + tasks.size() + " tasks");
            // Forces every visible row to rebind, since no per-item change is computed.
            notifyDataSetChanged();
        } else {
            Log.e(TAG, "Cannot update data - tasks list is null");
        }
    }

    /**
     * Opens the path relative to the assets folder and closes the stream through
     * try-with-resources. A missing file is logged and the view keeps its previous image.
     * Undecodable data makes BitmapFactory return null, which clears the image.
     */
    private void loadAssetImage(ImageView imageView, String assetPath) {
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "Error loading asset image: " + assetPath, e);
        }
    }

    /**
     * Looks up the child views once per inflated row, so binding does not search the view tree
     * again.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTaskIcon;
        TextView tvTaskTitle;
        ProgressBar progressTask;
        TextView tvProgress;
        OutlinedTextView tvRewardAmount;
        FrameLayout imgCompleted;
        ConstraintLayout rewardContainer;

        TaskViewHolder(View itemView) {
            super(itemView);
            imgTaskIcon = itemView.findViewById(R.id.imgTaskIcon);
            tvTaskTitle = itemView.findViewById(R.id.tvTaskTitle);
            progressTask = itemView.findViewById(R.id.progressTask);
            tvProgress = itemView.findViewById(R.id.tvProgress);
            tvRewardAmount = itemView.findViewById(R.id.tvRewardAmount);
            imgCompleted = itemView.findViewById(R.id.imgCompleted);
            rewardContainer = itemView.findViewById(R.id.rewardContainer);
        }
    }
}
