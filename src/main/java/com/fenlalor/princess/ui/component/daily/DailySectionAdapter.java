/*
 * Builds the flattened Daily screen list: an optional tasks section, then an art section where
 * paintings are grouped under one heading per month and laid out two per row. updateData turns raw
 * task and painting lists into sectionItems, a mixed list of TitleItem, TasksItem, MonthTitleItem
 * and PaintingsRowItem objects. getItemViewType maps each object's class to a view type that
 * onCreateViewHolder and onBindViewHolder switch on. Task and painting rows are themselves
 * RecyclerViews whose nested adapters are created on first bind and refreshed on later binds. The
 * RecyclerView recorded in onAttachedToRecyclerView lets updateData keep the scroll position
 * across a rebuild.
 */
package com.fenlalor.princess.ui.component.daily;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailySectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Mixed items in display order; each element must be one of the four nested item classes, or
     * getItemViewType returns -1 and onCreateViewHolder throws.
     */
    private List<Object> sectionItems;
    /**
     * Paintings keyed by month + year * 100, cleared and rebuilt on every updateData call.
     */
    private Map<Integer, List<DailyPaintingModel>> paintingsByMonth;
    /**
     * Both listeners are handed to a nested adapter only when that adapter is first created in
     * onBindViewHolder, so they must be set before the first bind to reach it.
     */
    private DailyTaskAdapter.OnTaskClickListener taskClickListener;
    private DailyPaintingAdapter.OnPaintingClickListener paintingClickListener;

    // Item view types
    public static final int VIEW_TYPE_TITLE = 0;
    public static final int VIEW_TYPE_TASKS = 1;
    public static final int VIEW_TYPE_MONTH_TITLE = 2;
    public static final int VIEW_TYPE_PAINTINGS_ROW = 3;

    public DailySectionAdapter(Context context) {
        this.context = context;
        this.sectionItems = new ArrayList<>();
        this.paintingsByMonth = new HashMap<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View titleView = inflater.inflate(R.layout.item_daily_section_title, parent, false);
                return new TitleViewHolder(titleView);
            case VIEW_TYPE_TASKS:
                View tasksView = inflater.inflate(R.layout.item_daily_section_tasks, parent, false);
                return new TasksViewHolder(tasksView);
            case VIEW_TYPE_MONTH_TITLE:
                View monthTitleView = inflater.inflate(R.layout.item_daily_month_title, parent, false);
                return new MonthTitleViewHolder(monthTitleView);
            case VIEW_TYPE_PAINTINGS_ROW:
                View paintingsRowView = inflater.inflate(R.layout.item_daily_paintings_row, parent, false);
                return new PaintingsRowViewHolder(paintingsRowView);
            default:
                // Reached when getItemViewType returned -1 for an item of an unrecognised class.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object item = sectionItems.get(position);

        switch (viewType) {
            case VIEW_TYPE_TITLE:
                ((TitleViewHolder) holder).titleTextView.setText(((TitleItem) item).getTitle());
                break;
            case VIEW_TYPE_TASKS:
                TasksViewHolder tasksViewHolder = (TasksViewHolder) holder;
                TasksItem tasksItem = (TasksItem) item;

                // Check if the adapter has already been initialized
                if (tasksViewHolder.tasksAdapter == null) {
                    tasksViewHolder.tasksAdapter = new DailyTaskAdapter(context, tasksItem.getTasks());
                    tasksViewHolder.tasksAdapter.setOnTaskClickListener(taskClickListener);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    tasksViewHolder.tasksRecyclerView.setLayoutManager(layoutManager);
                    tasksViewHolder.tasksRecyclerView.setNestedScrollingEnabled(false); // Important for nested recycler view

                    // Add item decoration for spacing
                    tasksViewHolder.tasksRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            outRect.bottom = (int) context.getResources().getDimension(com.intuit.sdp.R.dimen._8sdp);
                        }
                    });

                    tasksViewHolder.tasksRecyclerView.setAdapter(tasksViewHolder.tasksAdapter);
                } else {
                    // If adapter already exists, just update the data instead of creating a new one
                    tasksViewHolder.tasksAdapter.updateData(tasksItem.getTasks());
                    tasksViewHolder.tasksAdapter.notifyDataSetChanged();
                }
                break;
            case VIEW_TYPE_MONTH_TITLE:
                MonthTitleItem monthTitleItem = (MonthTitleItem) item;
                ((MonthTitleViewHolder) holder).monthTextView.setText(context.getString(R.string.daily_month, monthTitleItem.getMonth()));
                break;
            case VIEW_TYPE_PAINTINGS_ROW:
                PaintingsRowViewHolder paintingsRowViewHolder = (PaintingsRowViewHolder) holder;
                PaintingsRowItem paintingsRowItem = (PaintingsRowItem) item;

                // Check if adapter has already been initialized
                if (paintingsRowViewHolder.paintingsAdapter == null) {
                    paintingsRowViewHolder.paintingsAdapter = new PaintingsRowAdapter(context, paintingsRowItem.getPaintings());
                    paintingsRowViewHolder.paintingsAdapter.setOnPaintingClickListener(paintingClickListener);

                    // Two columns, matching the one or two paintings that updateData puts in each
                    // PaintingsRowItem.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                    paintingsRowViewHolder.paintingsRecyclerView.setLayoutManager(gridLayoutManager);
                    paintingsRowViewHolder.paintingsRecyclerView.setNestedScrollingEnabled(false); // Important for nested RecyclerView

                    paintingsRowViewHolder.paintingsRecyclerView.setAdapter(paintingsRowViewHolder.paintingsAdapter);
                } else {
                    // If adapter already exists, just update the data
                    paintingsRowViewHolder.paintingsAdapter.updatePaintings(paintingsRowItem.getPaintings());
                    paintingsRowViewHolder.paintingsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return sectionItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = sectionItems.get(position);
        if (item instanceof TitleItem) {
            return VIEW_TYPE_TITLE;
        } else if (item instanceof TasksItem) {
            return VIEW_TYPE_TASKS;
        } else if (item instanceof MonthTitleItem) {
            return VIEW_TYPE_MONTH_TITLE;
        } else if (item instanceof PaintingsRowItem) {
            return VIEW_TYPE_PAINTINGS_ROW;
        }
        // -1 matches no case in onCreateViewHolder, which then throws IllegalArgumentException.
        return -1;
    }

    public void updateData(List<DailyTaskModel> tasks, List<DailyPaintingModel> paintings) {
        // Null until onAttachedToRecyclerView has run; in that case the data is rebuilt without
        // saving or restoring scroll.
        RecyclerView recyclerView = getAttachedRecyclerView();
        int position = 0;
        int firstVisibleItemOffset = 0;

        // Save current scroll position if recyclerView exists
        if (recyclerView != null) {
            // The cast also accepts a GridLayoutManager, since it extends LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Returns RecyclerView.NO_POSITION (-1) when nothing is visible; the restore step
                // below skips that case via finalPosition >= 0.
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = layoutManager.findViewByPosition(position);
                // getTop is the pixel distance of that row from the list's top edge, so a row
                // scrolled partly off-screen gives a negative offset that is restored as is.
                firstVisibleItemOffset = firstVisibleItemView != null ? firstVisibleItemView.getTop() : 0;
            }
        }

        sectionItems.clear();
        paintingsByMonth.clear();

        // Group paintings by month
        for (DailyPaintingModel painting : paintings) {
            // Packs month and year into one int; for example, month 7 of year 12 gives 7 + 12 *
            // 100 = 1207 and month 12 of the same year gives 1212, so with months 1 to 12 every
            // month-year pair gets its own key.
            int monthYear = painting.getMonth() + painting.getYear() * 100;
            if (!paintingsByMonth.containsKey(monthYear)) {
                paintingsByMonth.put(monthYear, new ArrayList<>());
            }
            paintingsByMonth.get(monthYear).add(painting);
        }

        // Add tasks section with a single RecyclerView
        if (Utils.isEnableCoinReward()) {
            sectionItems.add(new TitleItem(context.getString(R.string.daily_tasks)));
            sectionItems.add(new TasksItem(tasks));
        }

        // Add paintings sections
        sectionItems.add(new TitleItem(context.getString(R.string.daily_art)));

        // Month sections appear in the order each month first occurs in paintings, and addedMonths
        // ensures a month's heading and rows are emitted once even if its paintings are not
        // contiguous in the input.
        Map<Integer, Boolean> addedMonths = new HashMap<>();
        for (DailyPaintingModel painting : paintings) {
            int month = painting.getMonth();
            int year = painting.getYear();
            int monthKey = month + year * 100;

            // Add month title if it hasn't been added yet
            if (!addedMonths.containsKey(monthKey)) {
                sectionItems.add(new MonthTitleItem(month, year));
                addedMonths.put(monthKey, true);

                // Add paintings for this month - group them into pairs for 2 columns
                List<DailyPaintingModel> monthPaintings = paintingsByMonth.get(monthKey);
                if (monthPaintings != null && !monthPaintings.isEmpty()) {
                    // Steps by two to pair paintings; for example, 5 paintings in a month yield
                    // rows of 2, 2 and 1, so three PaintingsRowItems.
                    for (int i = 0; i < monthPaintings.size(); i += 2) {
                        List<DailyPaintingModel> rowPaintings = new ArrayList<>();
                        rowPaintings.add(monthPaintings.get(i));

                        // If there's a second painting in this row
                        if (i + 1 < monthPaintings.size()) {
                            rowPaintings.add(monthPaintings.get(i + 1));
                        }

                        sectionItems.add(new PaintingsRowItem(rowPaintings));
                    }
                }
            }
        }

        // Full refresh, because the item count and view types can change completely between calls.
        notifyDataSetChanged();

        // Restore scroll position if recyclerView exists
        if (recyclerView != null) {
            final int finalPosition = position;
            final int finalOffset = firstVisibleItemOffset;
            final LinearLayoutManager finalLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (finalLayoutManager != null && finalPosition >= 0) {
                // Posted to the view's message queue so the scroll is applied after the layout
                // pass that notifyDataSetChanged schedules.
                recyclerView.post(() -> {
                    finalLayoutManager.scrollToPositionWithOffset(finalPosition, finalOffset);
                });
            }
        }
    }

    // Initializing listeners
    public void setTaskClickListener(DailyTaskAdapter.OnTaskClickListener listener) {
        this.taskClickListener = listener;
    }

    public void setPaintingClickListener(DailyPaintingAdapter.OnPaintingClickListener listener) {
        this.paintingClickListener = listener;
    }

    /**
     * Replaces the first TasksItem and notifies only that position, so onBindViewHolder updates
     * the holder's existing nested adapter instead of rebuilding the whole list; does nothing when
     * no tasks section exists.
     */
    public void updateTasksData(List<DailyTaskModel> taskModels) {
        // Find Tasks items to update
        for (int i = 0; i < sectionItems.size(); i++) {
            if (sectionItems.get(i) instanceof TasksItem) {
                // Just replace the items in the list without creating a completely new adapter
                sectionItems.set(i, new TasksItem(taskModels));

                // Notify only the changed item
                notifyItemChanged(i);
                // Stops at the first match; updateData adds at most one TasksItem.
                break;
            }
        }
    }

    // ViewHolder for title section
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.txtSectionTitle);
        }
    }

    // ViewHolder for task section
    static class TasksViewHolder extends RecyclerView.ViewHolder {
        RecyclerView tasksRecyclerView;
        DailyTaskAdapter tasksAdapter;

        TasksViewHolder(View itemView) {
            super(itemView);
            tasksRecyclerView = itemView.findViewById(R.id.recyclerTasks);
        }
    }

    // ViewHolder for month title
    static class MonthTitleViewHolder extends RecyclerView.ViewHolder {
        TextView monthTextView;

        MonthTitleViewHolder(View itemView) {
            super(itemView);
            monthTextView = itemView.findViewById(R.id.txtMonthTitle);
        }
    }

    // ViewHolder for painting rows
    static class PaintingsRowViewHolder extends RecyclerView.ViewHolder {
        RecyclerView paintingsRecyclerView;
        PaintingsRowAdapter paintingsAdapter;

        PaintingsRowViewHolder(View itemView) {
            super(itemView);
            paintingsRecyclerView = itemView.findViewById(R.id.recyclerPaintingsRow);
        }
    }

    // Classes for represent types of section items
    public static class TitleItem {
        private String title;

        public TitleItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Wraps the task list handed to the nested DailyTaskAdapter; updateTasksData swaps in a new
     * wrapper rather than changing this one.
     */
    public static class TasksItem {
        private List<DailyTaskModel> tasks;

        public TasksItem(List<DailyTaskModel> tasks) {
            this.tasks = tasks;
        }

        public List<DailyTaskModel> getTasks() {
            return tasks;
        }
    }

    /**
     * month is 1-based as set by DailyPaintingModel.setDate; onBindViewHolder formats only the
     * month into R.string.daily_month.
     */
    public static class MonthTitleItem {
        private int month;
        private int year;

        public MonthTitleItem(int month, int year) {
            this.month = month;
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }

    /**
     * Holds one or two paintings, the contents of a single two-column grid row.
     */
    public static class PaintingsRowItem {
        private List<DailyPaintingModel> paintings;

        public PaintingsRowItem(List<DailyPaintingModel> paintings) {
            this.paintings = paintings;
        }

        public List<DailyPaintingModel> getPaintings() {
            return paintings;
        }
    }
    
    /**
     * Set on attach and cleared on detach; updateData reads it to save and restore the scroll
     * position.
     */
    private RecyclerView attachedRecyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared only when detaching from the same RecyclerView it recorded, so a detach from
        // another view leaves the current reference in place.
        if (attachedRecyclerView == recyclerView) {
            attachedRecyclerView = null;
        }
    }

    // Helper method to get the RecyclerView that's using this adapter
    private RecyclerView getAttachedRecyclerView() {
        // Returns the RecyclerView recorded on attach, or null when not attached.
        return attachedRecyclerView;
    }

    /**
     * Walks every position and, for each holder found, calls notifyDataSetChanged on its nested
     * tasks or paintings adapter without touching sectionItems.
     */
    public void refreshAdapters() {
        // Refresh the nested adapters of the bound holders
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerView.ViewHolder holder = null;
            // Any exception while climbing from the item view up to its RecyclerView leaves holder
            // null, and that position is skipped.
            try {
                holder = ((RecyclerView) ((ViewGroup) ((ViewGroup) getItemView(i)).getParent()).getParent()).findViewHolderForAdapterPosition(i);
            } catch (Exception e) {
                // Ignore if unable to find holder
            }
            
            if (holder != null) {
                if (holder instanceof TasksViewHolder) {
                    TasksViewHolder tasksViewHolder = (TasksViewHolder) holder;
                    if (tasksViewHolder.tasksAdapter != null) {
                        tasksViewHolder.tasksAdapter.notifyDataSetChanged();
                    }
                } else if (holder instanceof PaintingsRowViewHolder) {
                    PaintingsRowViewHolder paintingsRowViewHolder = (PaintingsRowViewHolder) holder;
                    if (paintingsRowViewHolder.paintingsAdapter != null) {
                        paintingsRowViewHolder.paintingsAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    // Helper method to get item view
    private View getItemView(int position) {
        // Always returns null, so refreshAdapters finds no holder
        return null;
    }
}
