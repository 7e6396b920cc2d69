package com.fenlalor.princess.ui.component.daily;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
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
import java.util.List;

/**
 * Adapter chuyên dụng cho màn hình hoàn thành nhiệm vụ
 * Cho phép animation đồng thời của tất cả các tiến trình
 */
public class TaskCompletionAdapter extends RecyclerView.Adapter<TaskCompletionAdapter.TaskViewHolder> {

    private static final String TAG = "TaskCompletionAdapter";
    /**
     * The progress fill takes this long. The mark crossfade (500 ms out, 500 ms in) starts after
     * it, so one row finishes about 2000 ms after startAnimations.
     */
    private static final int ANIMATION_DURATION = 1000; // 1 giây mỗi hiệu ứng
    private static final int ANIMATION_DELAY_BETWEEN_ITEMS = 600; // Thời gian delay giữa các item

    private final List<DailyTaskModel> tasks;
    private final Context context;
    /**
     * Taken from the first onCreateViewHolder call. Until a holder has been created,
     * startAnimations does nothing and leaves its flag unset, so it can be called again later.
     */
    private RecyclerView parentRecyclerView;
    /**
     * One-shot: it is never reset, so each adapter instance animates at most once.
     */
    private boolean animationsStarted = false;

    public TaskCompletionAdapter(Context context, List<DailyTaskModel> tasks) {
        this.context = context;
        this.tasks = tasks;
        Log.d(TAG, "Constructor called with " + (tasks != null ? tasks.size() : 0) + " tasks");
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder called");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_task, parent, false);

        // Lưu tham chiếu đến RecyclerView chủ trong lần đầu tiên
        if (parentRecyclerView == null && parent instanceof RecyclerView) {
            parentRecyclerView = (RecyclerView) parent;
        }

        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder called for position: " + position);

        if (tasks == null || tasks.isEmpty()) {
            Log.e(TAG, "Task list is null or empty in onBindViewHolder");
            return;
        }

        DailyTaskModel task = tasks.get(position);

        if (task == null) {
            Log.e(TAG, "Task at position " + position + " is null");
            return;
        }

        try {
        // Apply data to views
        holder.tvTaskTitle.setText(task.getTitle());
        loadAssetImage(holder.imgTaskIcon, task.getIconAssetPath());
        holder.tvRewardAmount.setText("+" + task.getRewardAmount());
            holder.progressTask.setMax(task.getMaxProgress());
            // Luôn bắt đầu từ 0 bất kể tiến trình hiện tại của nhiệm vụ là gì
            holder.progressTask.setProgress(0);
            holder.tvProgress.setText("0/" + task.getMaxProgress());

            // Luôn ẩn dấu hoàn thành và hiển thì container phần thưởng ban đầu
            holder.imgCompleted.setVisibility(View.GONE);
            holder.rewardContainer.setAlpha(1f);
            holder.rewardContainer.setVisibility(View.VISIBLE);

            // Lưu tham chiếu đến task và position cho mỗi ViewHolder
            holder.task = task;
            // animateCompletion reads task from here. A holder whose bind returned early keeps
            // null or the task from its previous binding.
            holder.position = position;

        } catch (Exception e) {
            Log.e(TAG, "Error binding task at position " + position + ": " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    /**
     * Bắt đầu animation cho tất cả các item đồng thời
     */
    public void startAnimations() {
        if (animationsStarted || parentRecyclerView == null) {
            Log.d(TAG, "Animations already started or RecyclerView not found, skipping");
            return;
        }

        animationsStarted = true;
        Log.d(TAG, "Starting animations for " + getItemCount() + " items simultaneously");

        // Đối với mỗi item, bắt đầu animation hoàn thành của nó ngay lập tức
        for (int i = 0; i < getItemCount(); i++) {
            // Returns null for rows not currently laid out. Off-screen rows are skipped, and with
            // the flag already set they never animate.
            RecyclerView.ViewHolder holder = parentRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof TaskViewHolder) {
                // Không có độ trễ giữa các item, khởi động tất cả cùng lúc
                ((TaskViewHolder) holder).animateCompletion();
            } else {
                Log.e(TAG, "ViewHolder at position " + i + " not found or not instance of TaskViewHolder");
            }
        }
    }

    private void loadAssetImage(ImageView imageView, String assetPath) {
        try (InputStream inputStream = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "Error loading asset image: " + assetPath, e);
        }
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTaskIcon;
        TextView tvTaskTitle;
        ProgressBar progressTask;
        TextView tvProgress;
        OutlinedTextView tvRewardAmount;
        FrameLayout imgCompleted;
        ConstraintLayout rewardContainer;

        DailyTaskModel task;
        int position;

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

        /**
         * Animation toàn diện cho hoàn thành nhiện vụ: tiến trình + hiển thì chéo
         */
        void animateCompletion() {
            // Rows never given a task stay static. The Handler is created on the calling thread's
            // looper, so this must run on a thread with a looper, normally the main thread. The
            // mark animation starts once the 1000 ms fill ends.
            if (task == null) return;

            // 1. Bắt đầu animation tiến trình ngay lập tức
            animateProgressBar();

            // 2. Lên lịch cho animation chéo để bắt đầu sau khi animation tiến trình hoàn thành
            new Handler().postDelayed(
                    this::animateCompletionMark,
                    ANIMATION_DURATION // 1 second for progress animation
            );
        }

        /**
         * Animation thanh tiến trình từ 0% đến 100%
         */
        private void animateProgressBar() {
            // Cài đặt animation tiến trình với giá trị từ 0 đến max
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(
                    progressTask,
                    "progress",
                    0, task.getMaxProgress());

            progressAnimator.setDuration(ANIMATION_DURATION);
            // Overshoot drives values past max before settling. With tension 1.2 the peak is about
            // 5% over, so a max of 20 briefly labels 21/20 while the bar itself is clamped at max.
            progressAnimator.setInterpolator(new OvershootInterpolator(1.2f));

            // Cập nhật nhãn tiến trình đồng thời
            progressAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                tvProgress.setText(value + "/" + task.getMaxProgress());
            });

            progressAnimator.start();
        }

        /**
         * Buổi hoàn thiện với hiển thì chéo từ phần thưởng sang dấu hoàn thành
         */
        private void animateCompletionMark() {
            // 1. Fade out reward container
            rewardContainer.animate()
                    .alpha(0f)
                    .setDuration(500) // Half of animation for fade out
                    .setListener(new AnimatorListenerAdapter() {
                        // This listener stays attached to rewardContainer's view animator, so
                        // later animate() calls on that view run this end action again unless the
                        // listener is replaced.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Sau khi hiệu ứng phai lụi hoàn thành
                            rewardContainer.setVisibility(View.GONE);

                            // 2. Chuẩn bị dấu hoàn thành cho mở dần
                            imgCompleted.setAlpha(0f);
                            // Alpha goes to 0 before VISIBLE so the mark does not flash at full
                            // opacity for a frame.
                            imgCompleted.setVisibility(View.VISIBLE);

                            // 3. Fade in completion mark
                            imgCompleted.animate()
                                    .alpha(1f)
                                    .setDuration(500) // Half of animation for fade in
                                    .setListener(null)
                                    .start();
                        }
                    })
                    .start();
        }
    }
}
