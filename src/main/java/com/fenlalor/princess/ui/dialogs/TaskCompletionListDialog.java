package com.fenlalor.princess.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.ui.component.daily.TaskCompletionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-cancelable list of completed tasks pinned to the top of the screen. It closes itself after
 * the animations and then tries the push-notification prompt.
 */
public class TaskCompletionListDialog extends Dialog {
    private static final String TAG = "TaskCompletionListDialog";
    private final Context context;
    private final List<DailyTaskModel> completedTasks;
    private RecyclerView recyclerCompletedTasks;
    private TaskCompletionAdapter adapter;

    private OnTasksCompletedListener tasksCompletedListener;

    private final Handler handler = new Handler();

    // Time after which the dialog will automatically close after animations complete
    private static final int AUTO_DISMISS_DELAY = 500;
    // Delay before starting animations
    private static final int START_ANIMATIONS_DELAY = 300;

    public interface OnTasksCompletedListener {
        void onTasksCompleted(List<DailyTaskModel> tasks);
    }

    public TaskCompletionListDialog(Context context, List<DailyTaskModel> completedTasks) {
        super(context);
        this.context = context;
        // Copied so later changes to the caller's list do not reach the adapter or the listener.
        this.completedTasks = new ArrayList<>(completedTasks);

        setContentView(R.layout.dialog_task_completion_list);

        // Set dialog width to match parent and position at top
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Position dialog at the top of the screen
            window.setGravity(Gravity.TOP);
        }

        // Back press and outside taps are disabled, so the timed auto-dismiss is the normal way
        // this closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }

    public void setOnTasksCompletedListener(OnTasksCompletedListener listener) {
        this.tasksCompletedListener = listener;
    }

    private void initViews() {
        try {
            Log.d(TAG, "Initializing views");

            // Initialize RecyclerView
            recyclerCompletedTasks = findViewById(R.id.recyclerCompletedTasks);
            recyclerCompletedTasks.setLayoutManager(new LinearLayoutManager(context));

            // Set up adapter with tasks list
            adapter = new TaskCompletionAdapter(context, completedTasks);
            recyclerCompletedTasks.setAdapter(adapter);

        } catch (Exception e) {
            Log.e(TAG, "Error initializing views: " + e.getMessage(), e);
        }
    }

    /**
     * Both timers use a Handler on the looper of the thread that created the dialog, so show() must
     * run on that thread. Animations start at 300ms, and dismissal happens at 2300 + 500 = 2800ms
     * after show.
     */
    @Override
    public void show() {
        super.show();
        YNMAirBridge.getInstance().logCustomEvent(
                new Event("show_task_completion", null, "completed_tasks_count:" + completedTasks.size())
        );
        // Start task completion animations after a short delay
        handler.postDelayed(() -> {
            if (adapter != null) {
                adapter.startAnimations();
            }
        }, START_ANIMATIONS_DELAY);

        // Calculate total animation time and set auto-dismiss
        int totalAnimationTime = calculateTotalAnimationTime();
        handler.postDelayed(() -> {
            try {
                // The listener receives the copied list before dismissal.
                if (tasksCompletedListener != null) {
                    tasksCompletedListener.onTasksCompleted(completedTasks);
                }
                dismiss();
            } catch (Exception e) {
                Log.e(TAG, "Error auto-dismissing dialog: " + e.getMessage());
            }
        }, totalAnimationTime + AUTO_DISMISS_DELAY);
    }

    @Override
    public void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Every dismissal asks PushNotiDialog to show, subject to its open, daily and enabled checks.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PushNotiDialog.show_logic_1(context);
    }

    /**
     * Must stay at least as long as the adapter's animations, or the dialog closes before they
     * finish.
     */
    private int calculateTotalAnimationTime() {
        // Fixed total duration of the completion animations
        return 2300;
    }


}
