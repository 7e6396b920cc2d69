/*
 * Builds the daily tab: one RecyclerView whose DailySectionAdapter shows today's tasks from
 * DailyTaskManager together with a rotating list of paintings read from the tabdaily.json asset.
 * onCreateView sets shared source and analytics values, wires the coin and subscription buttons,
 * gives the adapter empty data, and posts loadDailyPaintings to run after the view is set up.
 * applyDailyLogic counts calendar days since a first-install date kept in SharedPreferences,
 * rotates the paintings so that today's is first, and dates each later one a day earlier. onResume
 * updates coins and subscription visibility and, 200 ms later, pushes the current tasks and
 * paintings to the adapter again. The static listPicDaily lets other code look pictures up through
 * getPicDataById.
 */
package com.fenlalor.princess.ui.component.daily;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.fenlalor.princess.R;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.component.subscription.SubcriptionNewActivity;
import com.fenlalor.princess.ui.component.subscription.SubscriptionActivity;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.fenlalor.princess.view.PromoOfferButton;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyFragment extends Fragment {
    private static final String TAG = "DailyFragment";
    // Các thành phần UI
    private RecyclerView unifiedRecyclerView;
    private TextView coinTextView;
    private ConstraintLayout layoutCoin;
    private PromoOfferButton btnSub;

    // Quản lý dữ liệu
    private DailyTaskManager taskManager;
    /**
     * Created in setupUnifiedRecyclerView; preloadEmptyData and refreshData check it for null
     * before use.
     */
    private DailySectionAdapter sectionAdapter;

    // Dữ liệu hình ảnh
    private List<DailyPaintingModel> allPaintings;
    /**
     * Built by applyDailyLogic with key year * 100 + month, so year 2024 with month 3 gives
     * 202403; no two year-month pairs share a key.
     */
    private Map<Integer, List<DailyPaintingModel>> paintingsByMonth;
    /**
     * Static, so it outlives the fragment and is shared by all instances; loadDailyPaintings
     * clears it and refills it in JSON order, not in rotated order.
     */
    public static List<DataHelper.PictureData> listPicDaily = new ArrayList<>();

    private static final String PREF_NAME = "DailyPaintingPrefs";
    private static final String KEY_LAST_COMPLETED_DATE = "last_daily_painting_completed";
    private static final String KEY_FIRST_INSTALL_DATE = "first_install_date";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These static fields record that screens and colouring opened from here come from the
        // daily tab.
        BaseActivity.sourceView = "daily";
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("TapDaily", ""));
        Utils.sourceColor = "Daily";
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        Log.d(TAG, "onCreateView: Fragment view inflated");

        // Khởi tạo task manager trước tiên
        taskManager = DailyTaskManager.getInstance(requireContext());
        Log.d(TAG, "onCreateView: Task manager initialized");

        // Tìm các thành phần UI
        unifiedRecyclerView = view.findViewById(R.id.unifiedRecyclerView);
        coinTextView = view.findViewById(R.id.coinText);
        layoutCoin = view.findViewById(R.id.layout_coin);
        // The coin layout is shown only when Utils says coin rewards are enabled.
        layoutCoin.setVisibility(Utils.isEnableCoinReward() ? View.VISIBLE : View.GONE);
        btnSub = view.findViewById(R.id.btn_sub);

        // Thiết lập các thành phần UI
        setupCoinLayout();
        setupSubscriptionButton();
        // The adapter must exist before preloadEmptyData, which pushes data only when
        // sectionAdapter is non-null.
        setupUnifiedRecyclerView();

        // Tải dữ liệu
        preloadEmptyData();

        // Dùng post để đảm bảo UI đã được khởi tạo trước khi tải dữ liệu
        view.post(this::loadDailyPaintings);

        return view;
    }

    private void setupUnifiedRecyclerView() {
        // Khởi tạo section adapter
        sectionAdapter = new DailySectionAdapter(requireContext());

        // Thiết lập listener cho task
        sectionAdapter.setTaskClickListener(new DailyTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClicked(DailyTaskModel task, int position) {
                Log.d(TAG, "Task clicked from adapter: " + task.getTitle());
                // Task taps from the adapter go to handleTaskClick, which decides the action by
                // task type.
                handleTaskClick(task, position);
            }
        });

        // Cấu hình LayoutManager cho RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        unifiedRecyclerView.setLayoutManager(layoutManager);

        // Cải thiện hiệu suất RecyclerView
        unifiedRecyclerView.setHasFixedSize(true);
        // Keeping up to 20 off-screen item views avoids rebinding them on short scrolls.
        unifiedRecyclerView.setItemViewCacheSize(20);
        unifiedRecyclerView.setDrawingCacheEnabled(true);
        unifiedRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Thêm khoảng cách giữa các mục
        unifiedRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Position 0 gets no top gap, so the 4sdp spacing falls only between items;
                // NO_POSITION (-1), seen while a view is being removed, also gets none.
                if (position > 0) {
                    outRect.top = (int)getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
                }
            }
        });

        // Thiết lập adapter
        unifiedRecyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated: View now created");
        // Tải dữ liệu sẽ được thực hiện bằng view.post trong onCreateView
    }

    /**
     * Only the three listed task types have actions; any other type does nothing.
     */
    private void handleTaskClick(DailyTaskModel task, int position) {
        switch (task.getTaskType()) {
            case PAINT_DAILY:
                List<DataHelper.PictureData> listPaint = DataHelper.getInstance(getContext())
                        .getPicturesByCategory("4");
                // Shuffling and then taking the first entry with price 0 opens a random free
                // picture from category "4"; the inner break leaves only the for loop, and if no
                // free picture exists nothing is started.
                Collections.shuffle(listPaint);
                for (DataHelper.PictureData data : listPaint) {
                    if (data.getPrice() == 0) {
                        Intent intent = new Intent(getContext(), DownloadAndPrepareActivity.class);
                        intent.putExtra("picId", data.getPicId());
                        intent.putExtra("categoryId", "4");
                        intent.putExtra("categoryTitle", "7000");

                        getContext().startActivity(intent);
                        break;
                    }
                }
                break;

            case WATCH_AD:
                // Rất quan trọng: Chỉ hiển thị quảng cáo, không đánh dấu hoàn thành ở đây
                showRewardedAd(task);
                break;

            // The share task only shows a hint here; this fragment does not mark it complete.
            case SHARE_PICTURE:
                Toast.makeText(requireContext(),
                        "Share one of your paintings to complete this task",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showRewardedAd(DailyTaskModel task) {
        // Sử dụng Utils để hiển thị quảng cáo - để tập trung logic quảng cáo ở một chỗ
        Utils.showRewardedAdForTask(requireContext(), requireActivity(),
                taskManager, task);
    }

    /**
     * Needs both the adapter and allPaintings; allPaintings is non-null once preloadEmptyData has
     * run, so a refresh with a non-null task list always updates the adapter and scrolls back to
     * the top.
     */
    private void refreshData() {
        if (sectionAdapter != null) {
            // Lấy dữ liệu mới nhất
            List<DailyTaskModel> tasks = taskManager.getDailyTasks();
            if (tasks != null) {
                Log.d(TAG, "Đang làm mới dữ liệu với " + tasks.size() + " nhiệm vụ");

                // Kiểm tra dữ liệu paintings
                if (allPaintings != null) {
                    // Cập nhật tất cả dữ liệu một lần
                    sectionAdapter.updateData(tasks, allPaintings);

                    // Cuộn về đầu danh sách
                    RecyclerView rv = unifiedRecyclerView;
                    if (rv != null) {
                        rv.smoothScrollToPosition(0);
                    }

                    Log.d(TAG, "Đã cập nhật lại toàn bộ dữ liệu");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coin text and subscription state update right away; the list refresh is posted 200 ms
        // later on a Handler bound to the main looper.
        Log.d(TAG, "onResume: Fragment resumed");

        // Cập nhật UI
        updateCoinDisplay();
        updateSubscriptionButton();

        // Tải lại dữ liệu để đảm bảo hiển thị trạng thái mới nhất
        new Handler().postDelayed(this::refreshData, 200);
    }

    private void setupCoinLayout() {
        if (layoutCoin != null) {
            // The tap plays the bounce animation before opening the coin dialog.
            layoutCoin.setOnClickListener(v -> {
                Animation.bounceAnimate(v);
                showMoreCoinsDialog();
            });
        }
    }

    private void setupSubscriptionButton() {
        if (btnSub != null) {
            btnSub.setOnClickListener(v -> {
                Animation.bounceAnimate(v);
                Bundle bundle = new Bundle();
                bundle.putString("from", "daily");
                // The remote config value "iap" picks SubscriptionActivity and any other value
                // picks SubcriptionNewActivity; equals is called on the returned value, so
                // getIapType must not return null.
                Class<?> targetActivity = RemoteConfigManager.getInstance().getIapType().equals("iap") ?
                        SubscriptionActivity.class : SubcriptionNewActivity.class;
                AppExtension.showActivity(requireContext(), targetActivity, bundle);
            });

            // Cập nhật trạng thái ban đầu
            updateSubscriptionButton();
        }
    }

    private void updateSubscriptionButton() {
        // isAdded guards against calls after the fragment is detached.
        if (btnSub == null || !isAdded()) return;

        boolean isPremium = PurchaseManagerInApp.getInstance().isPurchased();
        // Buyers never see the upsell button; non-buyers see it again on each resume.
        btnSub.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    }

    private void updateCoinDisplay() {
        if (coinTextView != null && isAdded()) {
            Utils.CoinManager.updateCoinText(requireContext(), coinTextView);
        }
    }

    /**
     * The dialog's callback receives the granted coin amount, which is animated from layoutCoin
     * and added to the coin text.
     */
    private void showMoreCoinsDialog() {
        if (isAdded()) {
            Utils.CoinManager.showMoreCoinsDialog(
                    requireContext(),
                    requireActivity(),
                    coinAmount -> Utils.CoinManager.showCoinAnimationAndAddCoins(
                            requireContext(),
                            layoutCoin,
                            coinAmount,
                            coinTextView));
        }
    }

    private void loadDailyPaintings() {
        // The method is posted from onCreateView and may run after the fragment has left its
        // activity; without this check requireContext would throw.
        if (!isAdded()) return;
        try {
            String jsonString = loadJSONFromAsset("tabdaily.json");
            // A missing or unreadable asset leaves the adapter with the empty data from
            // preloadEmptyData.
            if (jsonString == null) {
                Log.e(TAG, "Không thể đọc file tabdaily.json");
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray dailyArray = jsonObject.getJSONArray("data");
            // A fresh list replaces the empty one from preloadEmptyData on every load.
            allPaintings = new ArrayList<>();

            // Xóa danh sách cũ trước khi thêm mới
            listPicDaily.clear();

            // Each entry needs string fields picId, linkZip and linkPreview; a missing field
            // throws JSONException, which stops the loop and is only logged, so both lists keep
            // the entries parsed so far and the adapter is not updated.
            for (int i = 0; i < dailyArray.length(); i++) {
                JSONObject itemObject = dailyArray.getJSONObject(i);
                String picId = itemObject.getString("picId");
                String linkZip = ApiClient.link(itemObject.getString("linkZip"));
                String linkPreview = ApiClient.link(itemObject.getString("linkPreview"));

                DailyPaintingModel painting = new DailyPaintingModel(picId, linkZip, linkPreview);
                allPaintings.add(painting);

                // Thêm vào listPicDaily
                listPicDaily.add(new DataHelper.PictureData(picId, linkZip, linkPreview, false, "2000"));
            }

            // Xử lý logic xoay vòng dựa trên ngày cài đặt
            applyDailyLogic();

            // Cập nhật adapter với dữ liệu paintings mới
            List<DailyTaskModel> tasks = taskManager.getDailyTasks();
            // A null task list becomes empty so that the adapter always receives a non-null list.
            if (tasks == null) {
                tasks = new ArrayList<>();
            }

            if (sectionAdapter != null) {
                sectionAdapter.updateData(tasks, allPaintings);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Lỗi khi parse JSON: " + e.getMessage());
        }
    }


    /**
     * A linear search over the static list; it returns null before the first load or when no id
     * matches.
     */
    public static DataHelper.PictureData getPicDataById(String picId) {
        for (DataHelper.PictureData pictureData : listPicDaily) {
            if (pictureData.getPicId().equals(picId)) {
                return pictureData;
            }
        }
        return null; // Trả về null nếu không tìm thấy
    }
    /**
     * Requires a non-empty allPaintings, because with zero paintings the modulo below divides by
     * zero and throws ArithmeticException, which the JSONException handler does not catch.
     */
    private void applyDailyLogic() {
        // Lấy ngày cài đặt app lần đầu tiên
        Calendar firstInstallDate = getFirstInstallDate();

        // Lấy ngày hiện tại
        Calendar today = Calendar.getInstance();
        // Both dates are set to local midnight so that their difference is a whole number of days.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Tính số ngày từ lúc cài đặt đến hiện tại
        long diffMillis = today.getTimeInMillis() - firstInstallDate.getTimeInMillis();
        // Both dates sit at local midnight, so this counts calendar days. Rounding absorbs an
        // hour gained or lost to daylight saving.
        int dayDifference = (int) Math.round(diffMillis / (24.0 * 60 * 60 * 1000));

        // Đảm bảo không âm
        if (dayDifference < 0) {
            // A clock set earlier than the saved install date gives a negative difference, which
            // is treated as day zero.
            dayDifference = 0;
        }

        // Số lượng ảnh
        int totalImages = allPaintings.size();

        // Tính chỉ số của bức tranh cho ngày hôm nay
        int todayIndex = (totalImages - (dayDifference % totalImages)) % totalImages;

        // With 5 paintings, todayIndex is 0 on day 0, (5 - 1) % 5 = 4 on day 1, 3 on day 2 and 0
        // again on day 5, so today's painting moves backward through the JSON order day by day.
        Log.d(TAG, "Ngày cài đặt: " + firstInstallDate.getTime());
        Log.d(TAG, "Ngày hiện tại: " + today.getTime());
        Log.d(TAG, "Số ngày từ cài đặt: " + dayDifference);
        Log.d(TAG, "Tổng số ảnh: " + totalImages);
        Log.d(TAG, "Ảnh hôm nay (todayIndex): " + todayIndex);

        // With 5 paintings and todayIndex 4 the new order is [4, 0, 1, 2, 3], with day offsets 0,
        // 1, 2, 3, 4 back from today.
        List<DailyPaintingModel> reorderedPaintings = new ArrayList<>();

        // Thêm ảnh từ todayIndex đến cuối danh sách
        for (int i = todayIndex; i < totalImages; i++) {
            DailyPaintingModel painting = allPaintings.get(i);
            // Entries from todayIndex onward get offsets 0, 1, 2 and so on, with today's painting
            // at offset 0.
            setDateForPainting(painting, today, i - todayIndex);
            if (i == todayIndex) {
                // Only the painting at todayIndex is flagged; the models are new on each load, so
                // no earlier flag is left over.
                painting.setToday(true);
            }
            reorderedPaintings.add(painting);
        }

        // Thêm ảnh từ 0 đến todayIndex-1
        for (int i = 0; i < todayIndex; i++) {
            DailyPaintingModel painting = allPaintings.get(i);
            // The wrapped entries continue the offsets after the tail, so the whole list runs from
            // today back one day per item.
            setDateForPainting(painting, today, totalImages - todayIndex + i);
            reorderedPaintings.add(painting);
        }

        // The rotated order is written back into the same list object that is later passed to the
        // adapter.
        allPaintings.clear();
        allPaintings.addAll(reorderedPaintings);

        // Because the list runs newest first, each month's group is in descending date order.
        paintingsByMonth = new HashMap<>();
        int currentMonth = -1;
        int currentYear = -1;

        for (DailyPaintingModel painting : allPaintings) {
            int month = painting.getMonth();
            int year = painting.getYear();
            int monthYearKey = year * 100 + month;

            // The list is sorted by date, so each month appears as one run and firstOfMonth marks
            // the newest painting of that month.
            if (month != currentMonth || year != currentYear) {
                painting.setFirstOfMonth(true);
                currentMonth = month;
                currentYear = year;
            }

            // Creates the group the first time a key is seen, then appends.
            if (!paintingsByMonth.containsKey(monthYearKey)) {
                paintingsByMonth.put(monthYearKey, new ArrayList<>());
            }

            paintingsByMonth.get(monthYearKey).add(painting);
        }
    }

    /**
     * Cloning keeps baseDate, today's midnight, unchanged for the next call; a negative add
     * crosses month and year boundaries, so offset 1 from 1 March gives the last day of February.
     */
    private void setDateForPainting(DailyPaintingModel painting, Calendar baseDate, int dayOffset) {
        Calendar paintingDate = (Calendar) baseDate.clone();
        paintingDate.add(Calendar.DATE, -dayOffset);
        painting.setDate(paintingDate);
    }

    /**
     * Zero marks "never saved": the first call stores the current time, and later calls return
     * that same day set to midnight.
     */
    private Calendar getFirstInstallDate() {
        SharedPreferences prefs = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long savedDate = prefs.getLong(KEY_FIRST_INSTALL_DATE, 0);

        if (savedDate == 0) {
            savedDate = System.currentTimeMillis();
            prefs.edit().putLong(KEY_FIRST_INSTALL_DATE, savedDate).apply();
            Log.d(TAG, "Lần đầu cài đặt app, lưu thời gian: " + new Date(savedDate));
        } else {
            Log.d(TAG, "Đã tìm thấy thời gian cài đặt trước đó: " + new Date(savedDate));
        }

        Calendar installDate = Calendar.getInstance();
        installDate.setTimeInMillis(savedDate);
        // Set to midnight to match today in applyDailyLogic, so the day count is not thrown off by
        // the install hour.
        installDate.set(Calendar.HOUR_OF_DAY, 0);
        installDate.set(Calendar.MINUTE, 0);
        installDate.set(Calendar.SECOND, 0);
        installDate.set(Calendar.MILLISECOND, 0);

        return installDate;
    }

    /**
     * Sizes the buffer with available(), reads once and decodes as UTF-8; an IOException is logged
     * and turns into null, which loadDailyPaintings treats as nothing to show.
     */
    private String loadJSONFromAsset(String filename) {
        try {
            InputStream is = requireContext().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Lỗi khi đọc file: " + e.getMessage());
            return null;
        }
    }

    /**
     * Compares today's yyyy-MM-dd string with the saved one; the empty default never equals a
     * formatted date, so it returns false until a date has been saved.
     */
    private boolean isCompletedDailyPaintingTaskToday() {
        SharedPreferences prefs = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastCompletedDate = prefs.getString(KEY_LAST_COMPLETED_DATE, "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());

        return today.equals(lastCompletedDate);
    }

    /**
     * Writes the same yyyy-MM-dd format read by isCompletedDailyPaintingTaskToday; apply writes to
     * disk asynchronously.
     */
    private void saveDailyPaintingCompletionDate() {
        SharedPreferences prefs = requireContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(new Date());

        editor.putString(KEY_LAST_COMPLETED_DATE, today);
        editor.apply();
    }

    /**
     * Gives the adapter empty but non-null lists so the list can be drawn before the posted load
     * finishes; allPaintings is kept if it already exists.
     */
    private void preloadEmptyData() {
        // Khởi tạo danh sách rỗng để tránh lỗi NPE
        Log.d(TAG, "Preloading empty data for smoother UX");
        if (allPaintings == null) {
            allPaintings = new ArrayList<>();
        }

        // Tạo nhiệm vụ rỗng cho hiển thị ban đầu
        List<DailyTaskModel> emptyTaskList = new ArrayList<>();
        if (sectionAdapter != null) {
            // Khởi tạo adapter với dữ liệu rỗng
            sectionAdapter.updateData(emptyTaskList, allPaintings);
        }
    }

}
