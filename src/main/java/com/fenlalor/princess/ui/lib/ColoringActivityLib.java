package com.fenlalor.princess.ui.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.utils.AdsInterPreload;
import com.ads.nomyek_admob.utils.AdsUnitItem;
import com.airbnb.lottie.LottieAnimationView;
import com.ironsource.mediationsdk.IronSource;
import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.ui.bases.BaseActivity;
import com.fenlalor.princess.ui.lib.utils.DefaultBitmapDecoder;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.purchase.PurchaseManagerInApp;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ColoringActivityLib<VB extends ViewDataBinding> extends BaseActivity<VB> implements TouchImageView.OnTouchImageViewListener {

    private static float MAX_ZOOM = 25.0f;
    private int windowWidth;
    private int windowHeight;
    protected Coloring coloring;
    public String imagePath;
    public long coloredId;
    public int layoutWidth, layoutHeight;
    public boolean layoutSet = false;
    protected TouchImageView coloringView;
    protected String picId;
    protected boolean shouldReduceBitmapSize = true;
    protected static final int MAX_EFFECTS = 6;

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to tell a tap from a drag.
     */
    public float lastX;
    public long lastTime;

    // Biến theo dõi trạng thái hiệu ứng
    protected int currentEffect = 0; // 0-6, trong đó 0 là hiệu ứng rỗng
    /**
     * While true, applyColorWithEffect fills without touching views, progress or animation.
     */
    protected boolean isAutoFilling = false; // Cờ đánh dấu đang auto fill không

    // Biến lưu trữ trạng thái hiệu ứng tạm thời khi auto fill
    protected int previousEffect = 0;
    protected int previousColor = 0;

    // Animation view for click heart effect
    protected LottieAnimationView lottieClickHeart;

    @Override
    protected abstract void initViews();

    @Override
    protected abstract int getLayoutActivity();


    public abstract void UpdateView();


    @Override
    public void onMove() {
        UpdateView();
    }

    public void setColoringView(TouchImageView coloringView) {
        this.coloringView = coloringView;

    }

    public void setGlitterOptions(int min, int max, int size, int stars) {
        coloring.floodFill.setGlitOptions(min, max, size, stars);
    }


    /**
     * This must run before loadImage. Until it does, layoutSet is false and the decoder receives
     * no target layout size. Example: windowHeight 1857 with paddingBot 40 and menuBot 200 gives
     * layoutHeight 1617.
     */
    public void setLayoutTouchImage(int paddingBot, int menuBot, int paddingLeft, int paddingRight) {

        coloringView.setOnTouchImageViewListener(this);
        initWidthAndHeight(getApplicationContext());
        this.layoutHeight = windowHeight - (paddingBot + menuBot);
        this.layoutWidth = windowWidth - (paddingLeft + paddingRight);
        layoutSet = true;
    }

    /**
     * Window height excludes the status bar when the system dimen exists; if it is missing,
     * statusBarHeight stays 0. For example, 1920 - 63 = 1857.
     */
    private void initWidthAndHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        windowWidth = point.x;
        windowHeight = point.y - statusBarHeight;
    }


    /**
     * The PNG is written to cache/images/<name>.png and overwritten on each share. The authority
     * must match a FileProvider declared as <package>.fileprovider that exposes that cache folder.
     */
    private void shareBitmap(Bitmap bitmap, String name, String txtShare) {
        try {
            File file = new File(this.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream stream = new FileOutputStream(file + "/" +
                    name + ".png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            stream.close();

            File imagePath = new File(getCacheDir(), "images");
            File newFile = new File(imagePath, name + ".png");

            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", newFile);


            if (contentUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI without any storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));

                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtShare);
                startActivity(Intent.createChooser(shareIntent, "a share"));
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
    }

    public Bitmap getBitMap() {
        return coloring.getUpdatedBitmapWithoutOverlay();
    }

    public Bitmap getBitMapWithOverlay() {
        return coloring.getUpdatedBitmap();
    }

    public Bitmap loadBitmap() {
        DefaultBitmapDecoder.logMemory();

        Bitmap result = null;

        // Kiểm tra coloredId để quyết định nguồn tải
        if (coloredId >= 0) {
            try {
                // Thử lấy từ database nếu có ID
                ColoredPictureEntity entity = RoomManagerProvider.getInstance(this).getRepository()
                        .getColoredPictureByIdSync(coloredId);

                if (entity != null) {
                    Log.d("ColoringActivityLib", "Tìm thấy tranh đã tô với ID: " + coloredId);
                    // Nếu tìm thấy entity, tải từ bộ nhớ
                    ImageSaver imageSaver = new ImageSaver(this);
                    result = imageSaver.setFileName(entity.getImagePath())
                            .setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE())
                            .load();
                }
            } catch (Exception e) {
                Log.e("ColoringActivityLib", "Lỗi khi tải bitmap từ cơ sở dữ liệu: " + e.getMessage());
            }
        }

        // Nếu không có result từ database, tải ảnh gốc
        if (result == null) {
            Bitmap defaultBitmap = loadDefaultBitmap();
            if (defaultBitmap != null) {
                Log.d("ColoringActivityLib", "Đã tải bitmap gốc");
                // Đảm bảo defaultBitmap có thể chỉnh sửa
                return defaultBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            // Tải defaultBitmap để lấy kích thước chính xác
            Bitmap defaultBitmap = loadDefaultBitmap();
            if (defaultBitmap != null) {
                int targetWidth = defaultBitmap.getWidth();
                int targetHeight = defaultBitmap.getHeight();

                // Scale kích thước nếu cần
                if (result.getWidth() != targetWidth || result.getHeight() != targetHeight) {
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(result, targetWidth, targetHeight, true);
                    result.recycle(); // Giải phóng bitmap cũ
                    result = scaledBitmap;
                }

                // Đảm bảo bitmap có thể chỉnh sửa
                result = result.copy(Bitmap.Config.ARGB_8888, true);

                // Giải phóng defaultBitmap nếu không còn sử dụng nữa
                defaultBitmap.recycle();
            }
        }

        DefaultBitmapDecoder.logMemory();
        return result;
    }

    public Bitmap loadDefaultBitmap() {
        return DefaultBitmapDecoder.createBitmap(imagePath, getApplicationContext(),
                layoutSet, layoutWidth, layoutHeight, shouldReduceBitmapSize);
    }

    /**
     * Returns the upper bound color value for black detection.
     *
     * @return The upper bound color value for black detection
     */
    public int getBlackColorBound() {
        // Parses as opaque 0xFF111111, which is negative as a signed int. Subclasses may override
        // it to change the dark-pixel threshold passed to Coloring.
        return Color.parseColor("#111111");
    }

    public void SetStars() {
        ArrayList<Bitmap> stars = new ArrayList<>();
        // Expects drawables star_0 through star_5, and hands six bitmaps to Coloring in that
        // order.
        for (int i = 0; i < 6; i++) {
            int resId = getResources().getIdentifier("star_" + i, "drawable", getPackageName());
            Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
            stars.add(bm);
        }
        coloring.setStars(stars);
    }

    public void loadImage() {
        // Đảm bảo bắt đầu mà không có vùng màu trước đó
        if (FloodFill.coloredRegions != null) {
            FloodFill.coloredRegions.clear();
        }

        // Tải bitmap và xử lý
        Bitmap updatedBitmapWithoutOverlay = loadBitmap();
        Bitmap originBitmap = loadDefaultBitmap();
        Bitmap overlayBitmap = loadOverlayBitmap();

        if (updatedBitmapWithoutOverlay != null) {
            coloring = new Coloring(updatedBitmapWithoutOverlay, originBitmap, getBlackColorBound(), overlayBitmap);
        } else {
            // If no editable bitmap could be produced, the original doubles as the working bitmap.
            coloring = new Coloring(originBitmap, originBitmap, getBlackColorBound(), overlayBitmap);
        }

        SetStars();
        coloringView.setImageBitmap(getBitMapWithOverlay());
        coloringView.setMaxZoom(MAX_ZOOM);

        coloringView.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = motionEvent.getX();
                    lastTime = motionEvent.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    float diff = Math.abs(lastX - motionEvent.getX());
                    // A tap is an ACTION_UP within 200 ms of ACTION_DOWN that drifted less than
                    // 100 px horizontally. Vertical drift is not checked, and anything slower or
                    // longer is left as a pan or zoom gesture.
                    if ((motionEvent.getEventTime() - lastTime) < 200 && diff < 100) {
                        TouchImageView imageView = (TouchImageView) view;
                        float[] value = new float[2];
                        value[0] = motionEvent.getX();
                        value[1] = motionEvent.getY();

                        RectF rect = imageView.getZoomedRect();
                        float z = imageView.getCurrentZoom();
                        float imageWidth = imageView.getWidth();
                        float imageHeight = imageView.getHeight();

                        // Tính toán kích thước và vị trí ảnh khẳng định chính xác
                        float bitmapRatio = originBitmap.getWidth() / (float) originBitmap.getHeight();
                        float viewRatio = imageWidth / imageHeight;

                        float x, y;
                        float scaleWidth, scaleHeight;

                        // Xử lý tỉ lệ theo cách TouchImageView xử lý
                        if (bitmapRatio > viewRatio) {
                            // ảnh rộng hơn view, có khoảng trống dọc
                            scaleWidth = imageWidth;
                            scaleHeight = imageWidth / bitmapRatio;
                            x = 0;
                            y = (imageHeight - scaleHeight) / 2;
                        } else {
                            // ảnh cao hơn view, có khoảng trống ngang
                            scaleHeight = imageHeight;
                            scaleWidth = imageHeight * bitmapRatio;
                            x = (imageWidth - scaleWidth) / 2;
                            y = 0;
                        }

                        // Chuyển tọa độ touch sang tọa độ trong bitmap (không tính zoom)
                        value[0] -= x;
                        value[1] -= y;

                        // Chuyển đổi thành tỉ lệ trong khoảng [0,1] theo vùng đang zoom
                        float tx = (value[0] / scaleWidth) * rect.width() + rect.left;
                        float ty = (value[1] / scaleHeight) * rect.height() + rect.top;

                        // Touches in the letterbox bands map outside [0,1] and are dropped here,
                        // so no fill reaches Coloring.
                        if (tx < 0 || tx > 1 || ty < 0 || ty > 1) {
                            break;
                        }

                        applyColorWithEffectAndFeedback(tx, ty, getCurrentEffect());
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Tải bitmap overlay saihong_fad6da.png nằm cùng thư mục với ảnh line.png
     */
    private Bitmap loadOverlayBitmap() {
        // Đường dẫn đến file overlay trong bộ nhớ
        String overlayPath = imagePath.replace("line.png", "saihong_fad6da.png");
        File overlayFile = new File(overlayPath);

        // Kiểm tra xem file có tồn tại không
        if (overlayFile.exists() && overlayFile.canRead()) {
            // Tải bitmap từ file
            return DefaultBitmapDecoder.createBitmap(overlayPath, getApplicationContext(),
                    layoutSet, layoutWidth, layoutHeight, shouldReduceBitmapSize, false);
        } else {
            // File không tồn tại hoặc không đọc được, trả về null
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Giải phóng bitmap của coloring
        if (coloring != null) {
            coloring.recycleBitmap();
        }
    }

    public Coloring getColoring() {
        return coloring;
    }

    public void setColor(int color) {
        getColoring().setPaintColor(color);
    }

    public void goBack(View view) {
        YNMAirBridge.getInstance().logCustomEvent(new Event("screen_back", null, nameView, null, null));
        // Non-purchasers see an interstitial first, tried in list order with a 10000 ms timeout.
        // Leaving happens only in onNextAction, and a fresh preload is started for the next back
        // press.
        if (!(PurchaseManagerInApp.getInstance().isPurchased())) {
            List<AdsUnitItem> listInter = new ArrayList<>();
            AdsUnitItem interHigh = new AdsUnitItem(RemoteConfigManager.getInstance().getInterHigh(), "inter_high");
            listInter.add(interHigh);
            AdsUnitItem interBase = new AdsUnitItem("ca-app-pub-0000000000000000/0000000000", "inter_base");
            listInter.add(interBase);
            AdsInterPreload.showPreloadMultipleInterAds(this, listInter, 10000L, new YNMAdsCallbacks() {
                @Override
                public void onInterstitialShow() {
                    super.onInterstitialShow();

                }

                @Override
                public void onNextAction() {
                    super.onNextAction();
                    ColoringActivityLib.this.onBackPressed();
                    ColoringActivityLib.this.finish();
                    AdsInterPreload.preloadMultipleInterAds(ColoringActivityLib.this, new YNMAirBridge.AppData(nameView, "list_inter_back"), listInter, 10000L);
                }
            });
        } else {
            this.onBackPressed();
            this.finish();
        }
    }

    public void share(String txtShare) {
        Bitmap bitmap = getBitMapWithOverlay();
        shareBitmap(bitmap, "Coloring", txtShare);
    }

    public void clean(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "reset", 0, Utils.getCommonCustomDataEvent(this, picId, null)));

        // The new Coloring starts with its own default paint colour, so the user's colour is read
        // first and put back after the reset.
        int savedColor = coloring.getPaintColor();


        if (FloodFill.coloredRegions != null) {
            FloodFill.coloredRegions.clear();
        }

        Bitmap originBitmap = loadDefaultBitmap();
        coloring = new Coloring(originBitmap, originBitmap, getBlackColorBound(), loadOverlayBitmap());
        coloringView.setImageBitmap(getBitMapWithOverlay());

        coloring.setPaintColor(savedColor);
        SetStars();

        updateColoringProgress();

        Toast.makeText(getApplicationContext(), "Reset completed", Toast.LENGTH_LONG).show();
    }

    public void revert(View view) {
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "revert", 0, Utils.getCommonCustomDataEvent(this, picId, null)));
        coloring.revert(coloringView);

        // After undoing a fill the region bookkeeping is emptied rather than rolled back one step.
        if (FloodFill.coloredRegions != null) {
            FloodFill.coloredRegions.clear();
        }
    }

    /**
     * Thiết lập hiệu ứng hiện tại
     * 
     * @param effectIndex Chỉ số hiệu ứng (0-6, trong đó 0 là hiệu ứng rỗng)
     */
    public void setCurrentEffect(int effectIndex) {
        // Only 0..MAX_EFFECTS (0..6) is accepted, and anything else is ignored without error. In
        // applyColorWithEffect an out-of-range index therefore fills with whichever effect is
        // already selected.
        if (effectIndex >= 0 && effectIndex <= MAX_EFFECTS) {
            this.currentEffect = effectIndex;
        }
    }

    /**
     * Lấy hiệu ứng hiện tại
     * 
     * @return Chỉ số hiệu ứng hiện tại
     */
    public int getCurrentEffect() {
        return currentEffect;
    }

    /**
     * Kiểm tra có đang sử dụng hiệu ứng hay không
     * 
     * @return true nếu đang sử dụng hiệu ứng
     */
    public boolean hasEffect() {
        return currentEffect > 0;
    }

    /**
     * Đánh dấu đang auto fill
     */
    public void setAutoFilling(boolean isAutoFilling) {
        this.isAutoFilling = isAutoFilling;
    }

    /**
     * Kiểm tra có đang trong quá trình auto fill không
     * 
     * @return true nếu đang auto fill
     */
    public boolean isAutoFilling() {
        return isAutoFilling;
    }

    /**
     * Lưu trạng thái hiện tại
     */
    public void saveCurrentState() {
        previousEffect = currentEffect;
        previousColor = getColor();
    }

    /**
     * Khôi phục trạng thái trước đó
     */
    public void restoreState() {
        currentEffect = previousEffect;
        setColor(previousColor);
    }

    /**
     * Tô màu với hiệu ứng dựa trên tỉ lệ tọa độ tương đối.
     * Khi isAutoFilling = true, chỉ tô màu mà không cập nhật view, tiến trình hay animation.
     */
    public void applyColorWithEffect(double xRatio, double yRatio, int effectIndex) {
        // Interactive path: the requested effect is swapped in only for this one fill, then the
        // user's selection is restored. The view refresh, progress update and heart animation
        // happen only here.
        if (!isAutoFilling) {
            int originalEffect = getCurrentEffect();
            setCurrentEffect(effectIndex);

            if (hasEffect()) {
                coloring.floodFillWithEffect(xRatio, yRatio, getCurrentEffect());
            } else {
                coloring.floodFill(xRatio, yRatio);
            }

            coloring.updateView(coloringView);
            updateColoringProgress();

            setCurrentEffect(originalEffect);

            showClickHeartAnimation(xRatio, yRatio);
        } else {
            // The auto-fill path runs off the main thread, so it touches no views. The index is
            // passed straight through without the 0..6 range check.
            if (effectIndex > 0) {
                coloring.floodFillWithEffect(xRatio, yRatio, effectIndex);
            } else {
                coloring.floodFill(xRatio, yRatio);
            }
        }
    }

    /**
     * Cập nhật tiến trình tô màu, lớp con có thể ghi đè.
     */
    protected void updateColoringProgress() {
        // For child class
    }



    /**
     * Lấy màu hiện tại
     * 
     * @return Màu hiện tại
     */
    public int getColor() {
        return coloring.getPaintColor();
    }

    /**
     * Tải danh sách màu từ file color.json theo index palette
     * 
     * @param paletteIndex Index của palette cần lấy (0-based)
     * @param excludeWhiteBlack true để loại bỏ màu trắng (#FFFFFF) và đen (#000000)
     * @return List<Integer> danh sách mã màu ARGB
     */
    protected List<Integer> loadColorsFromPalette(int paletteIndex, boolean excludeWhiteBlack) {
        // Returns null on any read, parse or colour error, unlike loadAllColorsFromPalettes, which
        // returns an empty list. A negative index also ends here, through getJSONObject.
        try {
            // Đọc file từ thư mục assets
            InputStream is = getAssets().open("color.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            
            String json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray paletteArray = jsonObject.getJSONArray("palette");
            
            // Kiểm tra index có hợp lệ không
            if (paletteIndex >= paletteArray.length()) {
                paletteIndex = 0; // Mặc định lấy palette đầu tiên nếu index vượt quá
            }
            
            // Lấy palette tại index
            JSONObject currentPalette = paletteArray.getJSONObject(paletteIndex);
            JSONArray colorsArray = currentPalette.getJSONArray("colors");
            
            // Chuyển đổi mảng màu hex thành int ARGB
            List<Integer> colors = new ArrayList<>();
            for (int j = 0; j < colorsArray.length(); j++) {
                String hexColor = colorsArray.getString(j);
                int colorInt = Color.parseColor(hexColor);
                
                // Kiểm tra nếu cần loại bỏ màu trắng và đen
                if (excludeWhiteBlack) {
                    // Bỏ qua màu trắng và đen
                    if (hexColor.equalsIgnoreCase("#FFFFFF") || hexColor.equalsIgnoreCase("#000000")) {
                        continue;
                    }
                }
                
                colors.add(colorInt);
            }
            
            return colors;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Tải danh sách màu từ file color.json theo index palette (mặc định không loại bỏ màu trắng và đen)
     * 
     * @param paletteIndex Index của palette cần lấy (0-based)
     * @return List<Integer> danh sách mã màu ARGB
     */
    protected List<Integer> loadColorsFromPalette(int paletteIndex) {
        return loadColorsFromPalette(paletteIndex, false);
    }
    
    /**
     * Tải tất cả màu không trùng lặp từ tất cả các palette trong file color.json
     * 
     * @param excludeWhiteBlack true để loại bỏ màu trắng (#FFFFFF) và đen (#000000)
     * @return List<Integer> danh sách tất cả mã màu ARGB từ tất cả palette
     */
    protected List<Integer> loadAllColorsFromPalettes(boolean excludeWhiteBlack) {
        try {
            // Đọc file từ thư mục assets
            InputStream is = getAssets().open("color.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            
            String json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray paletteArray = jsonObject.getJSONArray("palette");
            
            List<Integer> allColors = new ArrayList<>();
            List<String> processedColors = new ArrayList<>(); // Danh sách để theo dõi màu đã xử lý
            
            // Duyệt qua tất cả palette
            for (int i = 0; i < paletteArray.length(); i++) {
                JSONObject palette = paletteArray.getJSONObject(i);
                JSONArray colorsArray = palette.getJSONArray("colors");
                
                // Chuyển đổi mảng màu hex thành int ARGB
                for (int j = 0; j < colorsArray.length(); j++) {
                    String hexColor = colorsArray.getString(j);
                    
                    // Kiểm tra nếu cần loại bỏ màu trắng và đen
                    if (excludeWhiteBlack) {
                        // Bỏ qua màu trắng và đen
                        if (hexColor.equalsIgnoreCase("#FFFFFF") || hexColor.equalsIgnoreCase("#000000")) {
                            continue;
                        }
                    }
                    
                    // Loại bỏ màu trùng lặp
                    if (!processedColors.contains(hexColor.toUpperCase())) {
                        int colorInt = Color.parseColor(hexColor);
                        allColors.add(colorInt);
                        processedColors.add(hexColor.toUpperCase());
                    }
                }
            }
            
            return allColors;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
    
    /**
     * Tự động tô màu cho tất cả các vùng trong hình ảnh
     */
    protected void autoFill() {
        performAutoFill();
    }
    
    /**
     * Thực hiện quá trình auto fill thực sự
     */
    protected void performAutoFill() {
        // Đo thời gian của mỗi bước
        final long startTime = System.currentTimeMillis();
        Log.d("AutoFill", "=== Bắt đầu quá trình Auto Fill ===");
        
        // Hiển thị dialog chờ
        ProgressBar progressBar = new ProgressBar(ColoringActivityLib.this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.grid_spacing);
        progressBar.setPadding(padding, padding, padding, padding);
        
        // Tạo layout cho dialog với ProgressBar và TextView hiển thị phần trăm
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        
        final TextView percentText = new TextView(this);
        percentText.setText(getString(R.string.auto_fill));
        percentText.setGravity(android.view.Gravity.CENTER);
        percentText.setTextSize(16);
        percentText.setPadding(0, padding, 0, padding);
        
        layout.addView(progressBar);
        layout.addView(percentText);
        
        AlertDialog dialog = new AlertDialog.Builder(ColoringActivityLib.this)
            .setTitle(getString(R.string.auto_fill))
            .setView(layout)
            .setCancelable(false)
            .create();
        dialog.show();
        
        // Chạy auto fill trong một thread riêng để không block UI
        new Thread(() -> {
            try {
                // Lưu trạng thái hiện tại
                saveCurrentState();
                Log.d("AutoFill", "Bước 1 - Lưu trạng thái: " + (System.currentTimeMillis() - startTime) + "ms");
                
                // Lấy danh sách tất cả màu từ file color.json
                long step2Start = System.currentTimeMillis();
                // White and black are excluded, so regions are never filled with them. If the
                // palette file cannot be read this list is empty, and the first allColors.get(0)
                // below throws; the catch block then shows the error toast.
                List<Integer> allColors = loadAllColorsFromPalettes(true);
                Log.d("AutoFill", "Bước 2 - Load màu từ palette: " + (System.currentTimeMillis() - step2Start) + "ms");
                
                // Lấy tất cả các vùng từ coloringMap  
                long step3Start = System.currentTimeMillis();
                List<Integer> allRegions = new ArrayList<>(FloodFill.coloringMap.keySet());
                Log.d("AutoFill", "Bước 3 - Lấy màu độc đáo: " + (System.currentTimeMillis() - step3Start) + "ms");
                
                // Random hóa danh sách màu
                long step4Start = System.currentTimeMillis();
                Collections.shuffle(allColors);
                Log.d("AutoFill", "Bước 4 - Shuffle màu: " + (System.currentTimeMillis() - step4Start) + "ms");
                
                // Get current bitmap state
                long step5Start = System.currentTimeMillis();
                Bitmap originalBitmap = getColoring().getUpdatedBitmapWithoutOverlay();
                Log.d("AutoFill", "Bước 5 - Lấy bitmap hiện tại: " + (System.currentTimeMillis() - step5Start) + "ms");
                
                // Đặt cờ đang auto fill
                long step6Start = System.currentTimeMillis();
                setAutoFilling(true);
                
                // Dictionary để lưu màu cho mỗi vùng
                Map<Integer, Integer> regionColors = new HashMap<>();
                Map<Integer, Integer> regionEffects = new HashMap<>();  // Lưu trữ hiệu ứng cho mỗi vùng
                
                // Chỉ số màu tiếp theo, quay vòng qua danh sách màu
                int colorIndex = 0;
                Random random = new Random();  
                
                // Gán màu cho mỗi vùng với hiệu ứng ngẫu nhiên
                for (Integer region : allRegions) {
                    Integer color;
                    // Đảm bảo colorIndex luôn hợp lệ
                    if (colorIndex >= allColors.size()) {
                        colorIndex = 0;
                    }
                    color = allColors.get(colorIndex++);
                    
                    regionColors.put(region, color);
                    
                    // Tạo hiệu ứng ngẫu nhiên cho vùng này
                    // Mỗi vùng có 40% cơ hội có hiệu ứng đặc biệt
                    boolean hasEffect = random.nextInt(100) >= 60;
                    int effectIndex = hasEffect ? random.nextInt(MAX_EFFECTS) + 1 : 0; // 1-6 cho các hiệu ứng đặc biệt, 0 cho màu thường
                    regionEffects.put(region, effectIndex);
                }
                Log.d("AutoFill", "Bước 6-8 - Chuẩn bị gán màu và hiệu ứng: " + (System.currentTimeMillis() - step6Start) + "ms");
                
                    // Khai báo các biến tracking progress
                    int totalRegions = FloodFill.coloringMap.size();
                    int processedRegions = 0;
                    long lastUpdateTime = System.currentTimeMillis();
                    
                    // Tạo clone của bitmap để không làm ảnh hưởng đến bitmap gốc
                    Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(originalBitmap, 0, 0, null);
                    
                    // Tạo mảng pixel để thao tác
                    int width = resultBitmap.getWidth();
                    int height = resultBitmap.getHeight();
                    int[] pixels = new int[width * height];
                    resultBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    
                    // Duyệt qua từng vùng và thay đổi pixel trực tiếp
                    for (Map.Entry<Integer, List<Point>> entry : FloodFill.coloringMap.entrySet()) {
                            Integer region = entry.getKey();
                            List<Point> points = entry.getValue();
                            
                            Integer color = null;
                            Integer effectIndex = null;
                            // Regions whose point list is null or empty get no colour and are
                            // skipped. They still count toward progress and are still marked as
                            // coloured at the end.
                            if (points != null && !points.isEmpty()) {
                                color = regionColors.get(region);
                                effectIndex = regionEffects.get(region);
                            }
                            
                            // Bỏ qua vùng rỗng hoặc chưa được gán màu
                            if (color != null) {
                            
                            // 1. Đầu tiên tô màu với chế độ màu thường cho toàn bộ vùng
                            for (Point point : points) {
                                // A point is painted only when its source pixel is not flagged by
                                // isNotWhite and lies above the FloodFill bound. The effect pass
                                // applies the same test, so both passes touch exactly the same
                                // pixels.
                                if (!getColoring().getFloodFill().isNotWhite(getColoring().getFloodFill().getPixelSrc(point.x, point.y))
                                        && getColoring().getFloodFill().getPixelSrc(point.x, point.y) > getColoring().getFloodFill().getBound()) {
                                    // Cập nhật pixel
                                    int pixelIndex = point.y * resultBitmap.getWidth() + point.x;
                                    if (pixelIndex >= 0 && pixelIndex < pixels.length) {
                                        // Xử lý nếu có originBitmap
                                        if (FloodFill.originBitmap != null && 
                                            point.x < FloodFill.originBitmap.getWidth() && 
                                            point.y < FloodFill.originBitmap.getHeight()) {
                                            
                                            int originPixel = FloodFill.originBitmap.getPixel(point.x, point.y);
                                            pixels[pixelIndex] = getColoring().getFloodFill().blendColors(color, originPixel);
                                        } else {
                                            pixels[pixelIndex] = color;
                                        }
                                    }
                                }
                            }
                            
                            // 2. Sau đó áp dụng hiệu ứng lên các điểm trong vùng
                            if (effectIndex > 0) {
                                Bitmap effectBitmap = FloodFill.getEffectBitmap(effectIndex);
                                if (effectBitmap != null) {
                                    int effectWidth = effectBitmap.getWidth();
                                    int effectHeight = effectBitmap.getHeight();
                                    
                                    for (Point point : points) {
                                        if (!getColoring().getFloodFill().isNotWhite(getColoring().getFloodFill().getPixelSrc(point.x, point.y))
                                                && getColoring().getFloodFill().getPixelSrc(point.x, point.y) > getColoring().getFloodFill().getBound()) {
                                            // Lấy màu từ bitmap hiệu ứng một cách đúng đắn
                                            int effectX = Math.abs(point.x) % effectWidth;
                                            int effectY = Math.abs(point.y) % effectHeight;
                                            int effectColor = effectBitmap.getPixel(effectX, effectY);
                                            int effectAlpha = Color.alpha(effectColor);
                                            
                                            // Chỉ áp dụng hiệu ứng nếu alpha đủ đáng kể
                                            if (effectAlpha > 30) {
                                                // Lấy màu gốc từ pixel hiệu ứng
                                                int effectR = Color.red(effectColor);
                                                int effectG = Color.green(effectColor);
                                                int effectB = Color.blue(effectColor);
                                                
                                                // Lấy màu hiện tại đã tô
                                                int currentColor = pixels[point.y * resultBitmap.getWidth() + point.x];
                                                int currentR = Color.red(currentColor);
                                                int currentG = Color.green(currentColor);
                                                int currentB = Color.blue(currentColor);
                                                
                                                // Trộn màu dựa trên alpha của hiệu ứng
                                                float effectWeight = effectAlpha / 255.0f;
                                                int finalR = Math.min(255, (int)(currentR * (1 - effectWeight) + effectR * effectWeight));
                                                int finalG = Math.min(255, (int)(currentG * (1 - effectWeight) + effectG * effectWeight));
                                                int finalB = Math.min(255, (int)(currentB * (1 - effectWeight) + effectB * effectWeight));
                                                
                                                // Alpha dựa trên alpha hiệu ứng (nhưng không quá cao)
                                                int finalAlpha = Math.min(255, Color.alpha(color) + effectAlpha/4);
                                                
                                                // Áp dụng màu trộn
                                                int finalColor = Color.argb(finalAlpha, finalR, finalG, finalB);
                                                
                                                // Cập nhật pixel với màu cuối cùng
                                                int pixelIndex = point.y * resultBitmap.getWidth() + point.x;
                                                if (pixelIndex >= 0 && pixelIndex < pixels.length) {
                                                    pixels[pixelIndex] = finalColor;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            }
                            
                            // Cập nhật tiến trình
                            processedRegions++;
                            long currentTime = System.currentTimeMillis();
                            // Cập nhật UI mỗi 10% tiến trình hoặc mỗi 500ms
                            if (processedRegions % Math.max(1, totalRegions / 10) == 0 || 
                                (currentTime - lastUpdateTime) > 500) {
                                // The loop counter changes after this line, so its current value
                                // is copied into a final local for the posted lambda.
                                final int progress = processedRegions;
                                runOnUiThread(() -> {
                                    percentText.setText(String.format("%d%%", (int)((progress * 100.0f) / totalRegions)));
                                });
                                lastUpdateTime = System.currentTimeMillis();
                            }
                    }
                    
                    // Cập nhật bitmap một lần duy nhất
                    resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                    
                    // Lưu bitmap kết quả vào lịch sử
                    getColoring().getHistoryColoring().saveBitmapToHistory(resultBitmap);
                    
                    // Giải phóng bitmap gốc sau khi sử dụng
                    if (originalBitmap != resultBitmap) {
                        originalBitmap.recycle();
                    }
                
                // Đánh dấu tất cả các vùng đã được tô màu
                for (Integer region : allRegions) {
                    FloodFill.coloredRegions.put(region, true);
                }
                
                // Cập nhật UI trên main thread
                runOnUiThread(() -> {
                    getColoring().updateView(coloringView);
                    updateColoringProgress();
                    Toast.makeText(ColoringActivityLib.this, getString(R.string.auto_fill_complete), Toast.LENGTH_SHORT).show();
                });
                
                final long totalTime = System.currentTimeMillis() - startTime;
                Log.d("AutoFill", "=== Tổng thời gian Auto Fill: " + totalTime + "ms ===");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AutoFill", "Lỗi trong quá trình Auto Fill", e);
                runOnUiThread(() -> Toast.makeText(ColoringActivityLib.this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show());
            } finally {
                // Đảm bảo luôn reset trạng thái AutoFilling
                setAutoFilling(false);
                runOnUiThread(() -> {
                    dialog.dismiss();
                });
            }
        }).start();
    }
    
    /**
     * Hiển thị animation lottie khi click vào ảnh để tô màu
     * Animation được đặt tại điểm được đánh dấu trên bức tranh
     * 
     * @param xRatio Tọa độ x tương đối (0-1)
     * @param yRatio Tọa độ y tương đối (0-1)
     */
    protected void showClickHeartAnimation(double xRatio, double yRatio) {
        try {
            // Kiểm tra xem lottieClickHeart đã được khởi tạo chưa
            if (lottieClickHeart == null) {
                // Thử lấy view từ các child dựa trên id
                lottieClickHeart = findViewById(R.id.lottie_click_heart);
                if (lottieClickHeart == null) {
                    Log.e("ColoringActivityLib", "lottieClickHeart view not found");
                    return;
                }
            }
            
            // Kiểm tra tọa độ có hợp lệ không
            if (xRatio < 0 || xRatio > 1 || yRatio < 0 || yRatio > 1) {
                Log.e("ColoringActivityLib", "Invalid coordinates: " + xRatio + ", " + yRatio);
                return;
            }
            
            // Kiểm tra coloringView có null không
            if (coloringView == null) {
                Log.e("ColoringActivityLib", "coloringView is null");
                return;
            }

            // Chuyển tọa độ tương đối sang tọa độ bitmap
            float bitmapX = (float) (xRatio * coloring.getBitmap().getWidth());
            float bitmapY = (float) (yRatio * coloring.getBitmap().getHeight());
            
            // Chuyển tọa độ bitmap sang tọa độ touch (tức là tọa độ view)
            PointF touchPoint = coloringView.transformCoordBitmapToTouch(bitmapX, bitmapY);
            float screenX = touchPoint.x;
            float screenY = touchPoint.y;
            
            Log.d("ColoringActivityLib", "Bitmap coord: " + bitmapX + "," + bitmapY + " -> Touch coord: " + screenX + "," + screenY);
            
            // Lấy vị trí của view tuyệt đối trên màn hình
            int[] coloringViewPos = new int[2];
            coloringView.getLocationInWindow(coloringViewPos);
            
            // Lấy parent layout
            ViewGroup parent = (ViewGroup) lottieClickHeart.getParent();
            
            // Lấy vị trí của parent
            int[] parentPos = new int[2];
            parent.getLocationInWindow(parentPos);
            
            // Tính tọa độ tuyệt đối trên màn hình (so với window)
            float absoluteX = coloringViewPos[0] + screenX;
            float absoluteY = coloringViewPos[1] + screenY;
            
            int width = lottieClickHeart.getWidth();
            int height = lottieClickHeart.getHeight();
            
            // Nếu chiều rộng hoặc chiều cao chưa được đo, đặt giá trị mặc định
            if (width == 0) width = 150;
            if (height == 0) height = 150;
            
            // Tính toán vị trí mới trong tọa độ của parent
            int leftMargin = (int) (absoluteX - parentPos[0] - width/2);
            int topMargin = (int) (absoluteY - parentPos[1] - height/2);
            
            // In ra vị trí để debug
            Log.d("ColoringActivityLib", "Animation will be positioned at: " + leftMargin + "," + topMargin + 
                  " (parent: " + parentPos[0] + "," + parentPos[1] + 
                  ", coloringView: " + coloringViewPos[0] + "," + coloringViewPos[1] + ")");
            
            // Cập nhật layout params sử dụng RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lottieClickHeart.getLayoutParams();
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            // Centring must be removed, or CENTER_IN_PARENT would override the margins. The view
            // is then positioned from the parent's top-left.
            params.removeRule(RelativeLayout.CENTER_IN_PARENT); // Bỏ quy tắc đặt ở giữa
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);   // Thêm quy tắc đặt ở bên trái
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);    // Thêm quy tắc đặt ở trên
            lottieClickHeart.setLayoutParams(params);
            
            // Đảm bảo animation hiển thị trên cùng
            lottieClickHeart.bringToFront();
            
            // Hiển thị và chạy animation
            lottieClickHeart.setVisibility(View.VISIBLE);
            // A tap during a running animation restarts it from frame 0 at the new position.
            lottieClickHeart.setProgress(0f); // Đảm bảo animation bắt đầu từ đầu
            lottieClickHeart.playAnimation();
            
            // Phát âm thanh click khi tô tranh
            AppAudioManager.getInstance().playSound("click");
            
            // Thêm một listener để ẩn view khi animation hoàn thành
            lottieClickHeart.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieClickHeart.setVisibility(View.GONE);
                    // Every tap adds a listener, so all of them are removed once the animation
                    // ends, which keeps them from piling up across taps.
                    lottieClickHeart.removeAllAnimatorListeners(); // Gỡ listener sau khi chạy xong
                }
            });
        } catch (Exception e) {
            Log.e("ColoringActivityLib", "Error showing click heart animation: " + e.getMessage(), e);
        }
    }
    
    /**
     * Rung thiết bị một chút khi người dùng chạm vào canvas
     * Thời gian rung ngắn và nhẹ để không làm phiền người dùng
     */
    private void vibrateDevice() {
        try {
            // lấy cách truy cập dịch vụ rung
            Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
            
            if (vibrator != null && vibrator.hasVibrator()) {
                // Thời gian rung: 25ms (rất ngắn, nhẹ)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 trở lên
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Android 10 trở lên - dùng haptic rõ hơn
                        VibrationEffect effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK);
                        vibrator.vibrate(effect);
                    } else {
                        // Các phiên bản Android cũ hơn 10
                        vibrator.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE));
                    }
                } else {
                    // Deprecated approach for older devices
                    vibrator.vibrate(25);
                }
            }
        } catch (Exception e) {
            Log.e("ColoringActivityLib", "Lỗi khi rung thiết bị: " + e.getMessage());
        }
    }
    
    /**
     * Tô màu kèm theo rung thiết bị nhẹ khi người dùng chạm vào canvas
     * 
     * @param xRatio Tọa độ x tương đối (0-1)
     * @param yRatio Tọa độ y tương đối (0-1)
     * @param effectIndex Hiệu ứng để tô, 0 cho màu thường, các giá trị khác cho hiệu ứng đặc biệt
     */
    public void applyColorWithEffectAndFeedback(double xRatio, double yRatio, int effectIndex) {
        // Rung thiết bị cho trải nghiệm xúc giác
        vibrateDevice();
        
        // Tiếp tục thực hiện việc tô màu bình thường
        applyColorWithEffect(xRatio, yRatio, effectIndex);
    }

    public float getOnSaveResizeRatio() {
        return 1.5f;
    }
}
