/*
 * Reads categories and pictures from the Room-backed repository and turns the entities into the
 * plain Category and PictureData models used by the rest of the app. Every query goes through
 * executeSync, which hands it to one background thread and blocks the caller until the result
 * arrives, so queries run one at a time in the order they are submitted. Failures are logged and
 * turned into an empty list or null rather than thrown. Category lists are built by loading the
 * categories first and then running one picture query per category, each as its own blocking call.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.util.Log;

import com.fenlalor.princess.room.entity.CategoryEntity;
import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Helper class để lấy dữ liệu từ Room database
 */
public class DataHelper {
    private static final String TAG = "DataHelper";
    /**
     * Single shared instance, created lazily by getInstance from the application context, so no
     * Activity context is kept alive by it.
     */
    private static volatile DataHelper instance;
    
    private final DataRepository repository;
    /**
     * A single-thread executor, so at most one database operation runs at a time and a caller
     * waiting in executeSync queues behind any earlier submission.
     */
    private final ExecutorService executor;
    
    private DataHelper(Context context) {
        this.repository = RoomManagerProvider.getInstance(context).getRepository();
        this.executor = Executors.newSingleThreadExecutor();
    }
    
    /**
     * The method is already synchronized, so the inner block adds no further exclusion; the first
     * call fixes the context for the instance's lifetime and context arguments to later calls are
     * ignored.
     */
    public static synchronized DataHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DataHelper.class) {
                if (instance == null) {
                    instance = new DataHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    
    /**
     * Lấy tất cả danh mục
     */
    public List<Category> getAllCategories() {
        List<Category> categories = new ArrayList<>();
        try {
            // The category query completes before any picture query is submitted; picture loading
            // then runs from the calling thread, so the single worker thread never waits on a task
            // queued behind itself.
            List<CategoryEntity> entities = executeSync(() -> repository.getAllCategoriesSync());
            // executeSync returns null when the query fails, so a failure yields an empty list
            // rather than an exception.
            if (entities != null) {
                for (CategoryEntity entity : entities) {
                    Category category = Category.fromEntity(entity);
                    
                    // Load pictures for this category
                    List<PictureData> pictures = getPicturesByCategory(entity.getCategoryId());
                    for (PictureData pic : pictures) {
                        category.addPicture(pic);
                    }
                    
                    categories.add(category);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting categories from Room", e);
        }
        
        return categories;
    }
    
    /**
     * Lấy thông tin danh mục theo ID
     */
    public Category getCategoryById(String categoryId) {
        try {
            // Null comes back both when no row matches and when the query fails, so callers can't
            // tell the two apart.
            CategoryEntity entity = executeSync(() -> repository.getCategoryByIdSync(categoryId));
            if (entity != null) {
                Category category = Category.fromEntity(entity);
                
                // Load pictures for this category
                List<PictureData> pictures = getPicturesByCategory(categoryId);
                for (PictureData pic : pictures) {
                    category.addPicture(pic);
                }
                
                return category;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting category from Room", e);
        }
        
        return null;
    }
    
    /**
     * Lấy id danh mục bằng id hình ảnh
     */
    public String getCategoryIdByPicId(String picId) {
        try {
            // Passes through executeSync's result, which is null if the query failed; the fallback
            // value below is reached only if an exception escapes executeSync itself.
            return executeSync(() -> repository.getCategoryIdByPicIdSync(picId));
        } catch (Exception e) {
            Log.e(TAG, "Error getting category from Room", e);
        }
        return "";
    }

    /**
     * Lấy tất cả hình ảnh theo danh mục
     */
    public List<PictureData> getPicturesByCategory(String categoryId) {
        List<PictureData> pictures = new ArrayList<>();
        
        try {
            List<PictureEntity> entities = executeSync(() -> repository.getPicturesByCategorySync(categoryId));             
            if (entities != null) {
                for (PictureEntity entity : entities) {
                    pictures.add(PictureData.fromEntity(entity));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting pictures from Room", e);
        }
        
        return pictures;
    }
    
    /**
     * Lấy thông tin hình ảnh theo ID
     */
    public PictureData getPictureById(String picId) {
        try {
            PictureEntity entity = executeSync(() -> repository.getPictureByIdSync(picId));
            if (entity != null) {
                return PictureData.fromEntity(entity);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting picture from Room", e);
        }
        return null;
    }
    
    /**
     * Lấy hình ảnh hàng ngày
     */
    public List<PictureData> getDailyPictures() {
        List<PictureData> dailyPictures = new ArrayList<>();
        
        try {
            // Same pattern as getPicturesByCategory: a null result from a failed query leaves the
            // list empty.
            List<PictureEntity> entities = executeSync(() -> repository.getDailyPicturesSync());
            if (entities != null) {
                for (PictureEntity entity : entities) {
                    dailyPictures.add(PictureData.fromEntity(entity));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting daily pictures from Room", e);
        }
        
        return dailyPictures;
    }
    
    /**
     * Lấy hình ảnh thịnh hành
     */
    public List<PictureData> getTrendingPictures() {
        List<PictureData> trendingPictures = new ArrayList<>();
        
        try {
            List<PictureEntity> entities = executeSync(() -> repository.getTrendingPicturesSync());
            if (entities != null) {
                for (PictureEntity entity : entities) {
                    trendingPictures.add(PictureData.fromEntity(entity));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting trending pictures from Room", e);
        }
        
        return trendingPictures;
    }
    
    /**
     * Lấy các hình ảnh tô màu theo số
     */
    public List<PictureData> getNumberColoringPictures(Context context) {
        List<PictureData> numberColoringPictures = new ArrayList<>();
        
        try {
            // Lấy danh sách ID từ tệp JSON
            String[] picIds = executeSync(() -> repository.getPicIdsFromJsonFile(context, "numbercoloring.json"));

            if (picIds != null && picIds.length > 0) {
                // Lấy các hình ảnh từ database trong một truy vấn duy nhất
                List<PictureEntity> entities = executeSync(() -> repository.getNumberColorPicturesSync(picIds));
                
                if (entities != null) {
                    // Tạo map để truy cập nhanh
                    Map<String, PictureEntity> entityMap = new HashMap<>();
                    for (PictureEntity entity : entities) {
                        entityMap.put(entity.getPicId(), entity);
                    }
                    
                    // Thêm theo đúng thứ tự ID từ JSON
                    for (String picId : picIds) {
                        PictureEntity entity = entityMap.get(picId);
                        if (entity != null) {
                            numberColoringPictures.add(PictureData.fromEntity(entity));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting number coloring pictures from Room", e);
        }

        return numberColoringPictures;
    }

    /**
     * Lấy số lượng hình ảnh tô màu theo số nhất định
     */
    public List<PictureData> getNumberColoringPictures(Context context, int count) {
        List<PictureData> numberColoringPictures = new ArrayList<>();

        try {
            // Lấy danh sách ID từ tệp JSON
            String[] picIds = executeSync(() -> repository.getPicIdsFromJsonFile(context, "numbercoloring.json"));

            if (picIds != null && picIds.length > 0) {
                // Giới hạn số lượng ID cần lấy
                picIds = Arrays.copyOfRange(picIds, 0, count);

                // Lấy các hình ảnh từ database trong một truy vấn duy nhất
                final String[] finalPicIds = picIds;
                List<PictureEntity> entities = executeSync(() -> repository.getNumberColorPicturesSync(finalPicIds));
                
                if (entities != null) {
                    // Tạo map để truy cập nhanh
                    Map<String, PictureEntity> entityMap = new HashMap<>();
                    for (PictureEntity entity : entities) {
                        entityMap.put(entity.getPicId(), entity);
                    }
                    
                    // Thêm theo đúng thứ tự ID từ JSON
                    for (String picId : picIds) {
                        PictureEntity entity = entityMap.get(picId);
                        if (entity != null) {
                            numberColoringPictures.add(PictureData.fromEntity(entity));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting number coloring pictures from Room", e);
        }

        return numberColoringPictures;
    }
    
    /**
     * Thực thi một truy vấn đồng bộ và trả về kết quả
     */
    private <T> T executeSync(Callable<T> databaseOperation) {
        try {
            // Must not be called from inside a submitted operation: the only worker thread would
            // then block on a task queued behind itself.
            Future<T> future = executor.submit(databaseOperation);
            // Exceptions thrown by the operation arrive here wrapped in ExecutionException and are
            // handled by the catch below like any other failure.
            return future.get();
        } catch (Exception e) {
            Log.e(TAG, "Error executing database operation: " + e.getMessage(), e);
            // Restores the interrupt flag that future.get() cleared when it threw, so code further
            // up the caller's stack can still see the interruption.
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            return null;
        }
    }
    
    /**
     * Class đại diện cho một danh mục từ Room database
     */
    public static class Category {
        /**
         * Holds a category's fields plus the pictures added after construction; getData returns
         * the live list, so changes made through it affect this category.
         */
        private String categoryId;
        private String name;
        private String thumbnail;
        private List<PictureData> data;

        public Category(String categoryId, String name) {
            this.categoryId = categoryId;
            this.name = name;
            this.data = new ArrayList<>();
        }
        
        /**
         * Chuyển đổi từ entity sang model
         */
        public static Category fromEntity(CategoryEntity entity) {
            // Copies only id, name and thumbnail; the picture list starts empty and is filled by
            // the DataHelper methods through addPicture.
            Category category = new Category(entity.getCategoryId(), entity.getName());
            category.setThumbnail(entity.getThumbnail());
            return category;
        }

        public String getCategoryId() {
            return categoryId;
        }
        
        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getName() {
            return name;
        }

        public List<PictureData> getData() {
            return data;
        }
        
        public void addPicture(PictureData picture) {
            this.data.add(picture);
        }
    }
    
    /**
     * Class đại diện cho một hình ảnh từ Room database
     */
    public static class PictureData {
        private String picId;
        /**
         * Stored as given; each getter passes the stored value through ApiClient.link on every
         * read.
         */
        private String linkZip;
        private String linkPreview;
        private boolean isPortrait;
        private String cateId;
        private String categoryName;
        /**
         * price and isUnlocked keep 0 and false when the five-argument constructor is used;
         * categoryName stays null until setCategoryName is called.
         */
        private int price = 0;
        private boolean isUnlocked = false;
        
        public PictureData(String picId, String linkZip, String linkPreview, boolean isPortrait, String cateId) {
            this.picId = picId;
            this.linkZip = linkZip;
            this.linkPreview = linkPreview;
            this.isPortrait = isPortrait;
            this.cateId = cateId;
        }
        
        public PictureData(String picId, String linkZip, String linkPreview, boolean isPortrait, String cateId, int price, boolean isUnlocked) {
            this.picId = picId;
            this.linkZip = linkZip;
            this.linkPreview = linkPreview;
            this.isPortrait = isPortrait;
            this.cateId = cateId;
            this.price = price;
            this.isUnlocked = isUnlocked;
            // Price is forced to 0 whenever coin rewards are disabled, so a picture priced at 50
            // coins reads as free.
            if(!Utils.isEnableCoinReward()) this.price = 0;
        }
        
        /**
         * Chuyển đổi từ entity sang model
         */
        public static PictureData fromEntity(PictureEntity entity) {
            PictureData data = new PictureData(
                entity.getPicId(),
                entity.getLinkZip(),
                entity.getLinkPreview(),
                entity.isPortrait(),
                entity.getCategoryId(),
                entity.getPrice(),
                entity.isUnlocked()
            );

            // Repeats the constructor's check; both read Utils.isEnableCoinReward when the object
            // is created, so a later change to that setting does not alter objects already built.
            if(!Utils.isEnableCoinReward()) data.setPrice(0);

            return data;
        }
        
        public String getPicId() {
            return picId;
        }
        
        public String getLinkZip() {
            return ApiClient.link(linkZip);
        }
        
        public String getLinkPreview() {
            return ApiClient.link(linkPreview);
        }
        
        public boolean isPortrait() {
            return isPortrait;
        }
        
        public String getCateId() {
            return cateId;
        }
        
        public int getPrice() {
            return price;
        }
        
        public void setPrice(int price) {
            this.price = price;
        }
        
        public boolean isUnlocked() {
            return isUnlocked;
        }
        
        public void setUnlocked(boolean unlocked) {
            this.isUnlocked = unlocked;
        }
        
        public String getCategoryName() {
            return categoryName;
        }
        
        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
