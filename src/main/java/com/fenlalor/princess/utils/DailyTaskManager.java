package com.fenlalor.princess.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Quản lý việc theo dõi và cập nhật tiến độ các nhiệm vụ hàng ngày
 */
public class DailyTaskManager {
    /**
     * The key strings and file name locate the persisted state; renaming any of them orphans the
     * saved tasks and last-reset date.
     */
    private static final String TAG = "DailyTaskManager";
    private static final String PREFS_NAME = "daily_tasks_prefs";
    private static final String KEY_LAST_RESET_DATE = "last_reset_date";
    private static final String KEY_DAILY_TASKS = "daily_tasks";
    
    // ID cho các nhiệm vụ hàng ngày
    public static final String TASK_PAINT_DAILY = "task_paint_daily";
    public static final String TASK_WATCH_AD = "task_watch_ad";
    public static final String TASK_SHARE_PICTURE = "task_share_picture";
    
    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static DailyTaskManager instance;
    
    private final Context context;
    private List<DailyTaskModel> dailyTasks;
    /**
     * Set once a usable list is in memory. While it is false, the public methods reload the list
     * from preferences first.
     */
    private boolean tasksInitialized = false;
    
    /**
     * Lấy instance singleton của DailyTaskManager
     */
    public static synchronized DailyTaskManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never holds on to an Activity.
            instance = new DailyTaskManager(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Constructor riêng tư cho singleton
     */
    private DailyTaskManager(Context context) {
        this.context = context;
        // Construction loads the stored list and applies a day rollover at once. On a first run
        // there are no saved tasks, so defaults are created and saved. The empty last-reset date
        // then differs from today, so they are reset, saved again, and today's date is recorded.
        checkAndResetDailyTasks();
    }
    
    /**
     * Khởi tạo các nhiệm vụ mặc định
     */
    private void initDefaultTasks() {
        // Replaces any in-memory tasks with the three defaults and overwrites the stored list,
        // discarding saved progress. Titles are resolved from string resources here and stored in
        // the models. A list loaded from preferences keeps the titles it was saved with.
        Log.d(TAG, "Initializing default tasks");
        
        // Đảm bảo danh sách đã được tạo
        if (dailyTasks == null) {
            dailyTasks = new ArrayList<>();
        } else {
            dailyTasks.clear();
        }
        
        // Task 1: Tô vẽ mỗi ngày
        dailyTasks.add(new DailyTaskModel(
            TASK_PAINT_DAILY,
            context.getString(R.string.task_paint_daily),
            "mision1.webp", // Hình mặc định
            5, // +5 xu
            1, // Cần tô vẽ 1 ngày
            DailyTaskModel.TaskType.PAINT_DAILY
        ));
        
        // Task 2: Xem quảng cáo
        dailyTasks.add(new DailyTaskModel(
            TASK_WATCH_AD,
            context.getString(R.string.task_watch_ad),
            "mision2.webp", // Hình mặc định
            10, // +10 xu
            1, // Cần xem 1 quảng cáo
            DailyTaskModel.TaskType.WATCH_AD
        ));
        
        // Task 3: Chia sẻ tranh
        dailyTasks.add(new DailyTaskModel(
            TASK_SHARE_PICTURE,
            context.getString(R.string.task_share_picture),
            "mision3.webp", // Hình mặc định
            5, // +5 xu
            1, // Cần chia sẻ 1 tranh
            DailyTaskModel.TaskType.SHARE_PICTURE
        ));
        
        Log.d(TAG, "Default tasks created: " + dailyTasks.size());
        saveTasks();
        tasksInitialized = true;
    }
    
    /**
     * Đọc danh sách nhiệm vụ từ SharedPreferences
     */
    private void loadTasks() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_DAILY_TASKS, null);
        
        if (json != null && !json.isEmpty()) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<DailyTaskModel>>(){}.getType();
                // Gson returns null for a JSON null literal, which falls into the empty-list
                // branch below.
                dailyTasks = gson.fromJson(json, type);
                Log.d(TAG, "Tasks loaded from preferences: " + (dailyTasks != null ? dailyTasks.size() : 0));
                
                // Đảm bảo nhiệm vụ đã được khởi tạo
                if (dailyTasks == null || dailyTasks.isEmpty()) {
                    Log.d(TAG, "Loaded task list was empty, initializing defaults");
                    initDefaultTasks();
                } else {
                    tasksInitialized = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error loading tasks: " + e.getMessage());
                // Unparseable JSON is replaced by the defaults, and initDefaultTasks overwrites
                // the stored value.
                initDefaultTasks();
            }
        } else {
            Log.d(TAG, "No tasks found in preferences, initializing defaults");
            initDefaultTasks();
        }
    }
    
    /**
     * Lưu danh sách nhiệm vụ vào SharedPreferences
     */
    private void saveTasks() {
        // apply() writes in the background and reports no failure, so the in-memory list stays the
        // source of truth. Serialisation errors are only logged.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        
        try {
            Gson gson = new Gson();
            String json = gson.toJson(dailyTasks);
            editor.putString(KEY_DAILY_TASKS, json);
            editor.apply();
            Log.d(TAG, "Tasks saved to preferences: " + dailyTasks.size());
        } catch (Exception e) {
            Log.e(TAG, "Error saving tasks: " + e.getMessage());
        }
    }
    
    /**
     * Kiểm tra và reset các nhiệm vụ hàng ngày nếu sang ngày mới
     */
    public void checkAndResetDailyTasks() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lastResetDate = prefs.getString(KEY_LAST_RESET_DATE, "");
        String currentDate = Utils.getCurrentDate();
        
        Log.d(TAG, "Checking daily tasks reset - Last: " + lastResetDate + ", Current: " + currentDate);
        
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized) {
            loadTasks();
        }
        
        // Nếu sang ngày mới, reset tiến độ các nhiệm vụ
        if (!currentDate.equals(lastResetDate)) {
            Log.d(TAG, "Resetting daily tasks for new day");
            resetAllTasks();
            
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_LAST_RESET_DATE, currentDate);
            editor.apply();
        }
    }
    
    /**
     * Reset tất cả nhiệm vụ về trạng thái ban đầu
     */
    private void resetAllTasks() {
        if (dailyTasks == null || dailyTasks.isEmpty()) {
            Log.d(TAG, "No existing tasks to reset, initializing defaults");
            initDefaultTasks();
            return;
        }
        
        Log.d(TAG, "Resetting existing tasks");
        // Keeps the existing list, titles and rewards, and clears only progress, completion and
        // the shown flag.
        for (DailyTaskModel task : dailyTasks) {
            task.setCurrentProgress(0);
            task.setCompleted(false);
            task.setShowComplete(false);
        }
        
        saveTasks();
    }
    
    /**
     * Lấy danh sách tất cả nhiệm vụ hàng ngày
     */
    public List<DailyTaskModel> getDailyTasks() {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized || dailyTasks == null || dailyTasks.isEmpty()) {
            Log.d(TAG, "Task list was null or empty, loading tasks");
            loadTasks();
        }
        
        // Thêm kiểm tra an toàn để tránh lỗi null
        if (dailyTasks == null) {
            Log.w(TAG, "Tasks are still null after loading, creating default tasks");
            initDefaultTasks();
        }
        
        Log.d(TAG, "Returning daily tasks: " + (dailyTasks != null ? dailyTasks.size() : 0));
        // Returns the internal list itself, not a copy. Changes made through it are persisted only
        // when a later call saves.
        return dailyTasks != null ? dailyTasks : new ArrayList<>();
    }
    
    /**
     * Tìm nhiệm vụ theo ID
     */
    public DailyTaskModel getTaskById(String taskId) {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized || dailyTasks == null) {
            // Returns the live task object. It returns null when no ID matches, including when
            // taskId is null.
            loadTasks();
        }
        
        // Thêm kiểm tra an toàn để tránh lỗi null
        if (dailyTasks == null) {
            Log.w(TAG, "Tasks are still null after loading, creating default tasks");
            initDefaultTasks();
        }
        
        for (DailyTaskModel task : dailyTasks) {
            if (task.getId().equals(taskId)) {
                Log.d(TAG, "Found task by ID: " + taskId);
                return task;
            }
        }
        
        Log.d(TAG, "No task found with ID: " + taskId);
        return null;
    }
    
    /**
     * Cập nhật tiến độ nhiệm vụ
     * @return true nếu nhiệm vụ hoàn thành sau khi cập nhật
     */
    public boolean updateTaskProgress(String taskId) {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized) {
            // The date is not checked here, so progress counts toward whichever day was last
            // reset.
            loadTasks();
        }
        
        boolean taskCompleted = false;
        boolean allTaskCompleted = true;
        
        // allTaskCompleted looks only at the other tasks, so the all-done event fires only on the
        // update that completes the last open task. An already completed task is not incremented
        // and nothing is saved. An unknown ID changes nothing and returns false.
        for (DailyTaskModel task : dailyTasks) {
            if (task.getId().equals(taskId)) {
                if (!task.isCompleted()) {
                    taskCompleted = task.incrementProgress();
                    // Nếu nhiệm vụ vừa hoàn thành, track sự kiện
                    if (taskCompleted) {
                        YNMAirBridge.getInstance().logCustomEvent(new Event( "complete_task", null, taskId));
                    }

                    saveTasks();
                }
            } else {
                // Kiểm tra các task khác có hoàn thành không
                if (!task.isCompleted()) {
                    allTaskCompleted = false;
                }
            }
        }
        
        // Nhiệm vụ này vừa hoàn thành và các nhiệm vụ khác đã xong
        if(taskCompleted && allTaskCompleted) {
            YNMAirBridge.getInstance().logCustomEvent(new Event("complete_task_all"));
        }

        return taskCompleted;
    }
    
    /**
     * Đánh dấu nhiệm vụ đã được hiển thị thông báo hoàn thành
     */
    public boolean markTaskCompleteShown(String taskId) {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized) {
            loadTasks();
        }
        
        for (DailyTaskModel task : dailyTasks) {
            // Only a completed task can be marked as shown. Otherwise nothing is saved and false
            // is returned.
            if (task.getId().equals(taskId) && task.isCompleted()) {
                task.setShowComplete(true);
                saveTasks();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Kiểm tra xem nhiệm vụ đã hoàn thành nhưng chưa được hiển thị thông báo
     */
    public boolean isTaskCompletedButNotShown(String taskId) {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized) {
            loadTasks();
        }
        
        for (DailyTaskModel task : dailyTasks) {
            if (task.getId().equals(taskId) && task.isCompleted() && !task.isShowComplete()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Hoàn thành một nhiệm vụ dựa trên loại nhiệm vụ
     * @param taskType Loại nhiệm vụ cần hoàn thành
     * @return true nếu tìm thấy và hoàn thành nhiệm vụ
     */
    public boolean completeTask(DailyTaskModel.TaskType taskType) {
        // Đảm bảo tasks đã được khởi tạo
        if (!tasksInitialized) {
            loadTasks();
        }
        
        // Only the first task of the given type is changed. Progress jumps straight to the maximum
        // without incrementProgress, so no complete_task event is sent and the shown flag stays as
        // it was.
        for (DailyTaskModel task : dailyTasks) {
            if (task.getTaskType() == taskType) {
                // Đặt tiến độ bằng với tiến độ tối đa
                task.setCurrentProgress(task.getMaxProgress());
                task.setCompleted(true);
                saveTasks();
                Log.d(TAG, "Completed task: " + task.getTitle() + " with type: " + taskType);
                return true;
            }
        }
        Log.w(TAG, "No task found with type: " + taskType);
        return false;
    }
}
