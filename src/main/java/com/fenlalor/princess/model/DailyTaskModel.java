/*
 * Holds one daily task's state: a reward, a progress counter toward a target, a task type, and two
 * flags. completed is recomputed only by setCurrentProgress and incrementProgress. setMaxProgress
 * and setCompleted change state without recomputing it, so the order of calls decides what
 * isCompleted reports.
 */
package com.fenlalor.princess.model;

public class DailyTaskModel {
    
    private String id;
    private String title;
    private String iconAssetPath; // Path to the icon in assets
    private int rewardAmount;
    private int currentProgress;
    private int maxProgress;
    private TaskType taskType;
    private boolean completed;
    /**
     * Separate from completed; no method in this class ties the two together, so callers must set
     * it themselves.
     */
    private boolean showComplete;
    
    public enum TaskType {
        PAINT_DAILY,    // Paint coloring pages
        WATCH_AD,       // Watch advertisements
        SHARE_PICTURE   // Share pictures
    }
    
    /**
     * A new task starts at zero progress and not completed. With maxProgress 0, incrementProgress
     * leaves it incomplete, while setCurrentProgress(0) marks it complete.
     */
    public DailyTaskModel(String id, String title, String iconAssetPath, int rewardAmount, int maxProgress, TaskType taskType) {
        this.id = id;
        this.title = title;
        this.iconAssetPath = iconAssetPath;
        this.rewardAmount = rewardAmount;
        this.currentProgress = 0;
        this.maxProgress = maxProgress;
        this.taskType = taskType;
        this.completed = false;
        this.showComplete = false;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getIconAssetPath() {
        return iconAssetPath;
    }
    
    public void setIconAssetPath(String iconAssetPath) {
        this.iconAssetPath = iconAssetPath;
    }
    
    public int getRewardAmount() {
        return rewardAmount;
    }
    
    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
    
    public int getCurrentProgress() {
        return currentProgress;
    }
    
    /**
     * Values are not clamped: with max 3, setCurrentProgress(5) stores 5 and marks the task
     * complete, and negative values are stored as they are.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        this.completed = currentProgress >= maxProgress;
    }
    
    public int getMaxProgress() {
        return maxProgress;
    }
    
    /**
     * completed is not recomputed. With progress 2 of 3, setMaxProgress(2) leaves completed false,
     * and incrementProgress keeps it false because 2 < 2 fails; only setCurrentProgress then
     * re-derives it.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
    
    public TaskType getTaskType() {
        return taskType;
    }
    
    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }
    
    public boolean isCompleted() {
        return completed;
    }
    
    /**
     * Overrides the derived value directly; the next setCurrentProgress, or an increment below the
     * target, replaces it.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
    
    public boolean isShowComplete() {
        return showComplete;
    }
    
    public void setShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
    }
    
    /**
     * Steps at most one unit and never past maxProgress. With max 3 and progress 2 it moves to 3
     * and returns true. At the target it changes nothing and returns the stored flag as it stands.
     */
    public boolean incrementProgress() {
        if (currentProgress < maxProgress) {
            currentProgress++;
            completed = currentProgress >= maxProgress;
        }
        return completed;
    }
}
