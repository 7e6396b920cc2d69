package com.fenlalor.princess.ui.component.homelist.ArtItem;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.PictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.utils.DataHelper;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds one grid entry: its IDs, the zip and preview paths, the orientation, the price in coins,
 * the unlock state and the completion time.
 */
public class ArtItemModel {
    private static final String TAG = "ArtItemModel";

    private String fileName;
    private String path;
    private String previewPath;
    private String categoryId;  // ID danh mục
    private String picId;       // ID hình ảnh
    private boolean isPortrait; // Orientation của hình ảnh (dọc hay ngang)
    /**
     * Price 10 and locked stay in effect whenever no constructor argument or database row
     * overrides them.
     */
    private int price = 10;     // Giá của hình ảnh (xu)
    private boolean isUnlocked = false; // Trạng thái mở khóa
    private long completionTime;


    // Constructor xác định isPortrait từ hình ảnh preview
    public ArtItemModel(String fileName, String path, String previewPath, String categoryId, String picId) {
        this.fileName = fileName;
        this.path = path;
        this.previewPath = previewPath;
        this.categoryId = categoryId;
        this.picId = picId;

        // Mặc định isPortrait sẽ được xác định từ hình ảnh
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated. A missing or undecodable file
        // leaves the width and height at -1, and the item is then treated as landscape.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(previewPath, options);
        // Height must strictly exceed width to count as portrait. For example, 600x800 is
        // portrait, while 800x800 is landscape.
        this.isPortrait = options.outHeight > options.outWidth;
        
        // Lấy giá và trạng thái unlock từ database
        fetchPriceAndUnlockStatus();
    }
    
    // Constructor nhận isPortrait
    public ArtItemModel(String fileName, String path, String previewPath, String categoryId, String picId, boolean isPortrait) {
        // The fileName argument is not used here; the name is always derived from picId. For
        // example, picId "42" gives "42.png".
        this.fileName = picId+ ".png";
        this.path = path;
        this.previewPath = previewPath;
        this.categoryId = categoryId;
        this.picId = picId;
        this.isPortrait = isPortrait;
        
        // Lấy giá và trạng thái unlock từ database
        fetchPriceAndUnlockStatus();
    }
    
    // Constructor đầy đủ
    public ArtItemModel(String fileName, String path, String previewPath, String categoryId, String picId, boolean isPortrait, int price, boolean isUnlocked) {
        // This constructor does no database lookup, because price and unlock state come from the
        // caller. That lets getAllArtItem apply the coin-reward switch itself.
        this.fileName = picId+ ".png";
        this.path = path;
        this.previewPath = previewPath;
        this.categoryId = categoryId;
        this.picId = picId;
        this.isPortrait = isPortrait;
        this.price = price;
        this.isUnlocked = isUnlocked;
    }

    // Constructor chỉ nhận picId, linkZip và linkPreview
    public ArtItemModel(String picId, String linkZip, String linkPreview) {
        // Here path holds the zip link and previewPath the preview link. categoryId is left null.
        this.fileName = picId + ".png";
        this.path = linkZip;
        this.previewPath = linkPreview;
        this.picId = picId;

        // Xác định isPortrait dựa vào hình ảnh
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(linkPreview, options);
            this.isPortrait = options.outHeight > options.outWidth;
        } catch (Exception e) {
            Log.e(TAG, "Error determining image orientation", e);
            this.isPortrait = false; // Mặc định landscape
        }
        
        // Lấy giá và trạng thái unlock từ database
        fetchPriceAndUnlockStatus();
    }

    /**
     * Lấy giá và trạng thái mở khóa từ database
     */
    private void fetchPriceAndUnlockStatus() {
        // Without a picId nothing is looked up, so the item keeps price 10 and stays locked.
        if (picId == null || picId.isEmpty()) {
            return;
        }
        
        // The query runs synchronously on the constructing thread. Any failure, including no
        // repository or no matching row, is logged and leaves the current values in place.
        try {
            // Lấy instance repository
            RoomManagerProvider managerProvider = RoomManagerProvider.getInstance(null);
            DataRepository repository = managerProvider.getRepository();
            
            if (repository != null) {
                PictureEntity picture = repository.getPictureByIdSync(picId);
                if (picture != null) {
                    this.price = picture.getPrice();
                    this.isUnlocked = picture.isUnlocked();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error fetching price and unlock status", e);
        }
    }

    /**
     * Tải danh sách ảnh của danh mục từ Room Database qua DataHelper
     */
    public static List<ArtItemModel> getAllArtItem(Context context, String selectedCategoryId) {
        // The result is never null. It is empty when the category has no pictures or when anything
        // throws, since items are added to it only after the loop completes.
        List<ArtItemModel> dataList = new ArrayList<>();

        try {
            // Lấy dữ liệu từ Room Database qua DataHelper
            List<DataHelper.PictureData> picturesFromRoom = DataHelper.getInstance(context)
                .getPicturesByCategory(selectedCategoryId);
            
            if (picturesFromRoom != null && !picturesFromRoom.isEmpty()) {
                Log.d(TAG, "Loaded " + picturesFromRoom.size() + " pictures from Room Database");
                
                // Danh sách tạm để phân loại ảnh đã hoàn thành và chưa hoàn thành
                List<ArtItemModel> incompleteArtworks = new ArrayList<>();
                List<ArtItemModel> completedArtworks = new ArrayList<>();
                
                // Lấy DataRepository để tìm giá và trạng thái unlock từ database
                DataRepository repository = null;
                try {
                    repository = RoomManagerProvider.getInstance(context).getRepository();
                } catch (Exception e) {
                    Log.e(TAG, "Error getting repository", e);
                }
                
                for (DataHelper.PictureData data : picturesFromRoom) {
                    // Lấy giá và trạng thái unlock từ database trực tiếp
                    int price = 0; // Mặc định là miễn phí nếu enableCoinReward = false
                    boolean isUnlocked = true; // Mặc định là đã mở khóa nếu enableCoinReward = false
                    
                    // Chỉ lấy giá và trạng thái từ database nếu tính năng đang bật
                    if (Utils.isEnableCoinReward() && repository != null) {
                        try {
                            PictureEntity picture = repository.getPictureByIdSync(data.getPicId());
                            if (picture != null) {
                                price = picture.getPrice();
                                isUnlocked = picture.isUnlocked();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Error getting picture from repository", e);
                        }
                    }
                    
                    // Tạo ArtItemModel với giá và trạng thái unlock
                    ArtItemModel artItem = new ArtItemModel(
                            "", // Empty fileName
                            data.getLinkZip(), // Zip URL should be the full image path
                            data.getLinkPreview(), // Preview URL for quick display
                            data.getCateId(), // Category ID
                            data.getPicId(), // Pic ID used to construct the file name
                            data.isPortrait(), //orientation
                            price,
                            isUnlocked
                    );
                    
                    // Kiểm tra xem ảnh đã được lưu chưa
                    long timeSaved = Utils.getTimeSavedImage(artItem.getPicId());
                    // Only a saved time greater than zero marks the picture as completed. Zero or
                    // a negative value leaves it in the incomplete list.
                    if (timeSaved > 0) {
                        // Ảnh đã hoàn thành
                        artItem.completionTime = timeSaved;
                        completedArtworks.add(artItem);
                    } else {
                        // Ảnh chưa hoàn thành
                        incompleteArtworks.add(artItem);
                    }
                }
                
                // Sắp xếp các ảnh đã hoàn thành theo thời gian hoàn thành (cũ nhất lên đầu)
                completedArtworks = sortCompletedItems(completedArtworks);
                
                // Thêm ảnh chưa hoàn thành trước, sau đó mới đến ảnh đã hoàn thành
                dataList.addAll(incompleteArtworks);
                // Incomplete pictures come first, in the order the category returned them.
                // Completed ones follow, oldest first.
                dataList.addAll(completedArtworks);

                return dataList;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading data from Room: " + e.getMessage());
        }

        return dataList;
    }
    
    /**
     * Sắp xếp các item theo thời gian hoàn thành (cũ nhất lên đầu)
     */
    private static List<ArtItemModel> sortCompletedItems(List<ArtItemModel> completedItems) {
        // List.sort needs API 24; older devices use Collections.sort with the same comparator.
        // Both sorts are stable, so equal timestamps keep their original order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            completedItems.sort((item1, item2) -> {
                long timeSaved1 = Utils.getTimeSavedImage(item1.getPicId());
                long timeSaved2 = Utils.getTimeSavedImage(item2.getPicId());
                return Long.compare(timeSaved1, timeSaved2); // Cũ nhất lên đầu
            });
        } else {
            // Cách làm cho Android dưới 7.0 (API 24)
            Collections.sort(completedItems, new Comparator<ArtItemModel>() {
                @Override
                public int compare(ArtItemModel item1, ArtItemModel item2) {
                    long timeSaved1 = Utils.getTimeSavedImage(item1.getPicId());
                    long timeSaved2 = Utils.getTimeSavedImage(item2.getPicId());
                    return Long.compare(timeSaved1, timeSaved2); // Cũ nhất lên đầu
                }
            });
        }
        return completedItems;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPicId() {
        return picId;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Tải các ảnh đã lưu từ Context.getDir(AppConstants.INSTANCE.getBITMAPS_STORE())
     * @param context Context để truy cập bộ nhớ
     * @return Danh sách các ảnh đã lưu
     */
    public static List<ArtItemModel> getAllSavedArtItem(Context context) {
        // Scans the private bitmap store and returns one item per full-size PNG, using its "m.png"
        // thumbnail as the preview when present.
        List<ArtItemModel> dataList = new ArrayList<>();

        File directory = context.getDir(AppConstants.INSTANCE.getBITMAPS_STORE(), Context.MODE_PRIVATE);
        Log.d(TAG, "T\u00ecm ki\u1ebfm \u1ea3nh \u0111\u00e3 l\u01b0u trong: " + directory.getAbsolutePath());

        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                Log.d(TAG, "T\u00ecm th\u1ea5y " + files.length + " file trong th\u01b0 m\u1ee5c l\u01b0u tr\u1eef");

                for (File file : files) {
                    // Chỉ lấy ảnh gốc, bỏ qua ảnh thu nhỏ có hậu tố "m.png"
                    if (file.isFile() && file.getName().endsWith(".png") && !file.getName().endsWith("m.png")) {
                        String fileName = file.getName();
                        String fullPath = file.getAbsolutePath();
                        Log.d(TAG, "T\u00ecm th\u1ea5y \u1ea3nh \u0111\u00e3 l\u01b0u: " + fileName);

                        // Ưu tiên ảnh thu nhỏ làm preview, nếu không có thì dùng ảnh gốc
                        String previewPath = fullPath.replace(".png", "m.png");
                        if (!new File(previewPath).exists()) {
                            previewPath = fullPath;
                        }

                        // An unreadable preview skips the file with only a warning.
                        if (!new File(previewPath).canRead()) {
                            Log.w(TAG, "Kh\u00f4ng th\u1ec3 \u0111\u1ecdc file: " + previewPath);
                        } else {
                            try {
                                // Kiểm tra file có phải ảnh hợp lệ không
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(previewPath, options);
                                // Reading the bounds is the validity test. Undecodable files
                                // report -1 and are dropped, so only positive dimensions are
                                // added.
                                if (options.outWidth > 0 && options.outHeight > 0) {
                                    // The "saved" category marks device files, and picId is the
                                    // name without ".png", for example "abc.png" gives "abc". This
                                    // constructor decodes the bounds again and queries the
                                    // database for each file.
                                    dataList.add(new ArtItemModel(fileName, fullPath, previewPath, "saved",
                                            fileName.replace(".png", "")));
                                } else {
                                    Log.w(TAG, "File kh\u00f4ng ph\u1ea3i l\u00e0 \u1ea3nh h\u1ee3p l\u1ec7: " + previewPath);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "L\u1ed7i khi x\u1eed l\u00fd \u1ea3nh: " + previewPath, e);
                            }
                        }
                    }
                }
            } else {
                Log.w(TAG, "Kh\u00f4ng t\u00ecm th\u1ea5y file trong th\u01b0 m\u1ee5c l\u01b0u tr\u1eef ho\u1eb7c kh\u00f4ng th\u1ec3 li\u1ec7t k\u00ea file");
            }
        } else {
            Log.w(TAG, "Th\u01b0 m\u1ee5c \u1ea3nh \u0111\u00e3 l\u01b0u kh\u00f4ng t\u1ed3n t\u1ea1i: " + directory.getAbsolutePath());
            // The missing directory is created, but this call still returns an empty list.
            directory.mkdirs();
        }

        Log.d(TAG, "Tr\u1ea3 v\u1ec1 " + dataList.size() + " \u1ea3nh \u0111\u00e3 l\u01b0u");
        return dataList;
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
        isUnlocked = unlocked;
    }

}
