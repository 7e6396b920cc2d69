/*
 * Shows the daily task list from the DailyTaskManager singleton in a RecyclerView and routes task
 * taps. The constructor sets up the window, runs the manager's daily check and builds the views;
 * show() runs the check again, rebuilds the views if the first attempt did not finish, refreshes
 * the list at once and again 500 ms later. A tap starts the action for the task type, then reports
 * a task the manager flags as completed but not shown to the listener, and closes the dialog.
 */
package com.fenlalor.princess.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.ui.component.daily.DailyTaskAdapter;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyTasksDialog extends Dialog {
    private static final String TAG = "DailyTasksDialog";

    private RecyclerView recyclerTasks;
    private ImageView imgHeader;
    private DailyTaskAdapter adapter;
    private final DailyTaskManager taskManager;
    private OnTaskCompletedListener taskCompletedListener;
    /**
     * Set only when initViews reaches its end, so show() retries after an early return or an
     * exception.
     */
    private boolean isInitialized = false;
    private final Context context;

    public interface OnTaskCompletedListener {
        void onTaskCompleted(DailyTaskModel task, int reward);
    }

    public void setOnTaskCompletedListener(OnTaskCompletedListener listener) {
        this.taskCompletedListener = listener;
    }

    public DailyTasksDialog(Context context) {
        super(context);
        this.context = context;

        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Content must be set before initViews looks up the child views.
        setContentView(R.layout.dialog_daily_tasks);

        // Initialize task manager
        this.taskManager = DailyTaskManager.getInstance(context);
        Log.d(TAG, "DailyTasksDialog constructor - getting task manager instance");

        // Reset daily tasks if needed
        taskManager.checkAndResetDailyTasks();
        List<DailyTaskModel> initialTasks = taskManager.getDailyTasks();
        Log.d(TAG, "Tasks in constructor: " + (initialTasks != null ? initialTasks.size() : 0));

        // Initialize views after setting content view
        initViews();
    }

    private void initViews() {
        try {
            Log.d(TAG, "Initializing views in DailyTasksDialog");

            recyclerTasks = findViewById(R.id.recyclerTasks);
            if (recyclerTasks == null) {
                Log.e(TAG, "recyclerTasks view not found!");
                // Returning leaves isInitialized false, so show() will try initViews again.
                return;
            }

            recyclerTasks.setLayoutManager(new LinearLayoutManager(context));
            Log.d(TAG, "RecyclerView setup complete");

            ImageView btnClose = findViewById(R.id.btnClose);
            if (btnClose != null) {
                btnClose.setOnClickListener(v -> dismiss());
            }

            imgHeader = findViewById(R.id.imgHeader);
            if (imgHeader != null) {
                imgHeader.setVisibility(View.VISIBLE);
            }

            // Get tasks data
            List<DailyTaskModel> tasks = taskManager.getDailyTasks();
            Log.d(TAG, "Tasks loaded in initViews: " + (tasks != null ? tasks.size() : "0"));

            // Make sure tasks is not null
            if (tasks == null) {
                Log.e(TAG, "Tasks are null - creating empty list");
                tasks = new ArrayList<>();
            }

            // Create and set adapter
            adapter = new DailyTaskAdapter(context, new ArrayList<>(tasks));
            recyclerTasks.setAdapter(adapter);
            Log.d(TAG, "Adapter created with " + adapter.getItemCount() + " items");

            adapter.setOnTaskClickListener((task, position) -> {
                handleTaskClick(task, position);
            });

            isInitialized = true;
            Log.d(TAG, "Views initialized successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error initializing views: " + e.getMessage(), e);
        }
    }

    private void handleTaskClick(DailyTaskModel task, int position) {
        Log.d(TAG, "Task clicked: " + task.getTitle() + " at position " + position);

        // Task types not listed here skip straight to the completion check below.
        switch (task.getTaskType()) {
            case PAINT_DAILY:
                List<DataHelper.PictureData> pictures = DataHelper.getInstance(getContext()).getPicturesByCategory("4");
                // Shuffling the category's pictures lets the loop pick a random free one (price
                // 0); if none is free, nothing is opened.
                Collections.shuffle(pictures);
                for (DataHelper.PictureData pictureData : pictures) {
                    if (pictureData.getPrice() == 0) {
                        Intent intent = new Intent(getContext(), DownloadAndPrepareActivity.class);
                        intent.putExtra("picId", pictureData.getPicId());
                        intent.putExtra("categoryId", "4");
                        intent.putExtra("categoryTitle", "7000");
                        getContext().startActivity(intent);
                        // Leaves the picture loop after the first free picture is opened; the
                        // break below leaves the switch.
                        break;
                    }
                }
                break;
            case WATCH_AD:
                showRewardedAd(task);
                break;
            case SHARE_PICTURE:
                Toast.makeText(context, "Share one of your paintings to complete this task", Toast.LENGTH_SHORT).show();
                break;
        }

        // Notify listener if task was completed but not yet shown
        if (taskManager.isTaskCompletedButNotShown(task.getId())) {
            taskManager.markTaskCompleteShown(task.getId());
            if (taskCompletedListener != null) {
                taskCompletedListener.onTaskCompleted(task, task.getRewardAmount());
            }
        }

        // Dismisses for every task type, including after starting an activity or an ad.
        dismiss();
    }

    private void showRewardedAd(DailyTaskModel task) {
        // Casts the context to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        Utils.showRewardedAdForTask(context, (Activity) context, taskManager, task);
    }

    public void refreshTasks() {
        try {
            Log.d(TAG, "Refreshing tasks");
            // Get fresh data from task manager
            List<DailyTaskModel> tasks = taskManager.getDailyTasks();
            Log.d(TAG, "Tasks loaded for refresh: " + (tasks != null ? tasks.size() : 0));

            if (adapter != null && tasks != null) {
                // Updates the existing adapter in place; note that here the manager's list itself
                // is passed, not a copy.
                adapter.updateData(tasks);

                // Force UI update
                if (recyclerTasks != null) {
                    // Layout is requested on a later frame, after the adapter update has been
                    // applied.
                    recyclerTasks.post(() -> {
                        recyclerTasks.requestLayout();
                    });
                }
            } else if (recyclerTasks != null) {
                // Create new adapter if needed
                adapter = new DailyTaskAdapter(context, tasks == null ? new ArrayList<>() : tasks);
                adapter.setOnTaskClickListener((task, position) -> {
                    handleTaskClick(task, position);
                });
                recyclerTasks.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error refreshing tasks: " + e.getMessage(), e);
        }
    }

    @Override
    public void show() {
        try {
            Log.d(TAG, "Showing DailyTasksDialog");

            // Reset tasks if needed before showing
            taskManager.checkAndResetDailyTasks();

            super.show();

            // Initialize views if not already done
            if (!isInitialized) {
                Log.d(TAG, "Views not initialized, initializing now");
                initViews();
            }

            // Refresh tasks to ensure UI is up to date
            refreshTasks();

            // Stretch the dialog to full width
            if (getWindow() != null) {
                // Set after super.show(), so the window exists and the dialog spans the screen
                // width with a height that wraps its content.
                getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );
            }

            // Refresh again after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // A second refresh 500 ms after showing picks up task changes made after the
                // dialog appeared.
                refreshTasks();
            }, 500);
        } catch (Exception e) {
            Log.e(TAG, "Error showing dialog: " + e.getMessage(), e);
        }
    }
}
