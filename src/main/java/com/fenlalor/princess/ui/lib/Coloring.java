package com.fenlalor.princess.ui.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.fenlalor.princess.ui.lib.history.HistoryColoring;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a base bitmap, a stack of fill layers in HistoryColoring, and an optional line overlay.
 * The visible image is the base, then every layer in order, then the overlay.
 */
public class Coloring {
    private Paint    paint = new Paint();
    private Bitmap bitmap;
    private Bitmap overlayBitmap; // Ảnh nét để vẽ lên cùng lúc

    private int width;
    private int height;

    private ArrayList<Bitmap> starsBtm;

    private HistoryColoring historyColoring;

    // Sử dụng lớp FloodFill
    FloodFill floodFill;

    /**
     * Khởi tạo Coloring với bitmap để tô màu và bitmap của đường nét
     *
     * @param bitmap Bitmap để tô màu
     * @param lineBitmap Bitmap của đường nét đen để phân tích
     * @param blackColorBound Ngưỡng cho màu đen
     */
    Coloring(Bitmap bitmap, Bitmap lineBitmap, int blackColorBound, Bitmap overlayBitmap) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);
        // White is only the starting colour. setPaintColor keeps this paint and FloodFill in step,
        // and getPaintColor reads it back from here.
        paint.setColor(Color.WHITE);
        this.bitmap = bitmap;

        this.overlayBitmap = overlayBitmap;

        // Khởi tạo FloodFill với lineBitmap để phân tích vùng tô màu
        floodFill = new FloodFill(lineBitmap, blackColorBound);

        // Khởi tạo lớp HistoryColoring
        historyColoring = new HistoryColoring();

        // Lưu bitmap ban đầu vào lịch sử
        historyColoring.saveBitmapToHistory(bitmap);

        // Captured once and used by CheckHistory to size the merged base, so the base keeps these
        // dimensions.
        width = bitmap.getWidth();
        height = bitmap.getHeight();

    }

    public  void setStars(ArrayList<Bitmap> starsList){
        this.starsBtm=starsList;
        floodFill.setStars(starsList);
    }
    /**
     * Get pixel coordinates from relative position (0-1 range)
     * Ensures coordinates are properly clamped to valid pixel range
     */
    private Point getPointByRelativeXY(double x, double y) {
        // Log tọa độ tương đối ban đầu
        System.out.println("Tọa độ tương đối ban đầu: (" + x + "," + y + ")");

        // Clamp relative coordinates to 0-1 range
        double clampedX = Math.max(0.0, Math.min(1.0, x));
        double clampedY = Math.max(0.0, Math.min(1.0, y));

        if (x != clampedX || y != clampedY) {
            System.out.println("Đã điều chỉnh tọa độ tương đối thành: (" + clampedX + "," + clampedY + ")");
        }

        // Reads the current base size, which shadows the width/height fields.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Convert to pixel coordinates with clamping
        int pixelX = (int) Math.round(clampedX * width);
        int pixelY = (int) Math.round(clampedY * height);

        // Final safety clamp
        int finalX = Math.max(0, Math.min(width - 1, pixelX));
        int finalY = Math.max(0, Math.min(height - 1, pixelY));

        if (pixelX != finalX || pixelY != finalY) {
            System.out.println("Đã điều chỉnh tọa độ pixel từ (" + pixelX + "," + pixelY + ") thành (" + finalX + "," + finalY + ")");
        }

        // Log tọa độ cuối cùng
        System.out.println("Tọa độ pixel cuối cùng: (" + finalX + "," + finalY + ") trên bitmap " + width + "x" + height);

        return new Point(finalX, finalY);
    }

    /**
     * Thiết lập màu cho các hoạt động tô màu trong lớp FloodFill
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
        floodFill.setPaintColor(color);
    }

    /**
     * Lấy màu hiện tại đang sử dụng
     */
    public int getPaintColor() {
        return paint.getColor();
    }

    /**
     * Tô màu vùng tại tọa độ tương đối và lưu kết quả vào lịch sử
     */
    public void floodFill(double x, double y) {
        // Lấy điểm từ tọa độ tương đối
        Point p = getPointByRelativeXY(x, y);

        // Đảm bảo bitmap được sử dụng cho thao tác tô màu (không có overlay)
        CheckHistory();
        // The overlay is left out so its line pixels are not part of the fill input.
        Bitmap currentBitmap = getUpdatedBitmapWithoutOverlay(); //lấy bitmap ko có overlay

        // Đặt newBitmap thành bitmap hiện tại để vẽ qua lớp FloodFill
        Bitmap newBitmap = floodFill.floodFill(p, currentBitmap);

        // Kiểm tra xem tô màu có thành công không (kết quả khác null)
        if (newBitmap != null) {
            // Lưu bitmap đã cập nhật vào lịch sử
            historyColoring.saveBitmapToHistory(newBitmap);
        }

        // Dọn dẹp bitmap tạm thời nếu cần
        if (currentBitmap != bitmap) {
            // Chỉ tái chế nếu nó không phải là bitmap gốc
            currentBitmap.recycle();
        }
    }

    /**
     * Thực hiện tô màu với hiệu ứng
     */
    public void floodFillWithEffect(double x, double y, int effectType) {
        // Lấy điểm từ tọa độ tương đối
        Point p = getPointByRelativeXY(x, y);

        // Đảm bảo bitmap được sử dụng cho thao tác tô màu (không có overlay)
        CheckHistory();
        Bitmap currentBitmap = getUpdatedBitmapWithoutOverlay();

        // Đặt newBitmap thành bitmap hiện tại để vẽ qua lớp FloodFill
        Bitmap newBitmap;
        // Any effectType of zero or below falls back to a plain fill.
        if (effectType > 0) {
            newBitmap = floodFill.floodFillWithEffect(p, currentBitmap, effectType);
        }else {
            newBitmap = floodFill.floodFill(p, currentBitmap);
        }

        // Kiểm tra xem tô màu có thành công không (kết quả khác null)
        if (newBitmap != null) {
            // Lưu bitmap đã cập nhật vào lịch sử
            historyColoring.saveBitmapToHistory(newBitmap);
        }

        // Dọn dẹp bitmap tạm thời nếu cần
        if (currentBitmap != bitmap) {
            // Chỉ tái chế nếu nó không phải là bitmap gốc
            currentBitmap.recycle();
        }
    }

    /**
     * Returns a new bitmap on every call. The overlay is drawn last so line art always sits above
     * fills. With empty history, the result is the base plus the overlay.
     */
    public Bitmap getUpdatedBitmap() {
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap);
        Canvas bitmapCanvasWithHistory = new Canvas(bitmap1);

        // Get all bitmaps from the history
        ArrayList<Bitmap> bitmapsFromHistory = historyColoring.getFullHistory();

        if (bitmapsFromHistory.isEmpty()) {
            System.out.println("Không có bitmap nào trong lịch sử");
            // Nếu không có lịch sử, hiển thị overlay nếu có
            if (overlayBitmap != null) {
                bitmapCanvasWithHistory.drawBitmap(overlayBitmap, 0, 0, null);
            }
            return bitmap1;
        }

        System.out.println("Vẽ " + bitmapsFromHistory.size() + " bitmap từ lịch sử");

        // Draw each bitmap from history in order
        for (Bitmap historicBitmap : bitmapsFromHistory) {
            bitmapCanvasWithHistory.drawBitmap(historicBitmap, 0, 0, null);
        }

        // Vẽ overlay bitmap lên TRÊN CÙNG của tất cả các lớp khác
        if (overlayBitmap != null) {
            bitmapCanvasWithHistory.drawBitmap(overlayBitmap, 0, 0, null);
        }

        return bitmap1;
    }


    /**
     * Tạo bitmap mới nhưng không có overlay để dùng làm nền cho các thao tác tô màu
     * @return Bitmap mới chỉ có lịch sử nhưng không có lớp overlay
     */
    public Bitmap getUpdatedBitmapWithoutOverlay() {
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap);
        Canvas bitmapCanvasWithHistory = new Canvas(bitmap1);

        // Get all bitmaps from the history
        ArrayList<Bitmap> bitmapsFromHistory = historyColoring.getFullHistory();
        if (bitmapsFromHistory.isEmpty()) {
            System.out.println("Không có bitmap nào trong lịch sử");

        }else {
            System.out.println("Vẽ " + bitmapsFromHistory.size() + " bitmap từ lịch sử (không có overlay)");
            // Draw each bitmap from history in order
            for (Bitmap historicBitmap : bitmapsFromHistory) {
                bitmapCanvasWithHistory.drawBitmap(historicBitmap, 0, 0, null);
            }
        }

        return bitmap1;
    }

    /**
     * Giải phóng bitmap gốc
     */
    public void recycleBitmap() {
        bitmap.recycle();
    }

    /**
     * Kiểm tra xem lịch sử đã đầy chưa, hợp nhất bitmap đầu tiên vào bitmap gốc nếu cần
     * Không thêm bitmap mới vào lịch sử
     */
    private void CheckHistory() {
        // When history is full, the first layer is baked into a new ARGB_8888 base and the old
        // base is recycled. Nothing is added to history here.
        if (historyColoring.isHistoryFull()) {
            System.out.println("Lịch sử tô màu đầy, hợp nhất bitmap đầu tiên vào bitmap gốc");
            // Lấy bitmap đầu tiên trong lịch sử
            Bitmap firstBitmap = historyColoring.getFirstBitmapFromHistory();

            // Tạo canvas mới để vẽ bitmap gốc và bitmap đầu tiên
            Bitmap newOriginalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newOriginalBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(firstBitmap, 0, 0, null);
            bitmap.recycle();
            bitmap = newOriginalBitmap;
        }
        // Không thêm bitmap ở đây
    }

    /**
     * Reverts the coloring history
     */
    public void revert(TouchImageView imageView) {
        // Does nothing when history is empty. Otherwise it drops the newest layer and redraws.
        if (historyColoring.getFullHistory().isEmpty()) {
            System.out.println("Không có thao tác nào để hoàn tác");
            return;
        }

        System.out.println("Hoàn tác thao tác tô màu cuối cùng");
        historyColoring.removeLastBitmapFromHistory();
        updateView(imageView);
    }

    public void updateView(TouchImageView imageView) {
        imageView.setImageBitmap(getUpdatedBitmap());
    }

    // Phương thức truy cập đối tượng FloodFill
    public FloodFill getFloodFill() {
        return floodFill;
    }

    // Phương thức truy cập đối tượng HistoryColoring
    public HistoryColoring getHistoryColoring() {
        return historyColoring;
    }

    /**
     * Quét tất cả các vùng được tô màu từ FloodFill.coloringMap
     * Phương thức này kiểm tra từng vùng trong coloringMap xem có được tô màu không
     * Cập nhật FloodFill.coloredRegions với các vùng được tô màu
     */
    public void scanColoredRegions() {
        // Kiểm tra xem có dữ liệu trong coloringMap không
        if (floodFill == null || FloodFill.coloringMap == null || FloodFill.coloringMap.isEmpty()) {
            return;
        }

        // Xóa các vùng được tô màu hiện tại
        FloodFill.coloredRegions.clear();

        // Lấy bitmap mới nhất để kiểm tra màu vùng
        Bitmap checkBitmap;
        ArrayList<Bitmap> history = historyColoring.getFullHistory();

        if (!history.isEmpty()) {
            // Sử dụng bitmap mới nhất trong lịch sử
            checkBitmap = history.get(history.size() - 1);
        } else {
            // Nếu không có lịch sử, sử dụng bitmap hiện tại
            checkBitmap = Bitmap.createBitmap(bitmap);
        }

        // Kiểm tra từng vùng trong coloringMap
        for (Integer regionId : FloodFill.coloringMap.keySet()) {
            List<Point> coordinates = FloodFill.coloringMap.get(regionId);

            // Bỏ qua các vùng trống
            if (coordinates == null || coordinates.isEmpty()) {
                continue;
            }

            // Lấy mẫu các điểm trong vùng để xác định xem vùng có được tô màu không
            // Kiểm tra một tập hợp con các điểm để tối ưu hóa
            int samplesToCheck = Math.min(coordinates.size(), 100);
            boolean foundUncoloredPoint = false;

            for (int i = 0; i < samplesToCheck; i++) {
                Point point = coordinates.get(i);
                int x = point.x;
                int y = point.y;

                // Bỏ qua các điểm ngoài phạm vi bitmap
                if (x < 0 || x >= checkBitmap.getWidth() || y < 0 || y >= checkBitmap.getHeight()) {
                    continue;
                }

                // Lấy màu của điểm này - đối với vùng được tô màu, nó không được là trắng
                int pixelColor = checkBitmap.getPixel(x, y);

                // Kiểm tra xem màu có phải là màu trắng (chưa tô màu) hay không
                if (pixelColor == Color.WHITE || Color.alpha(pixelColor) <= 0) {
                    foundUncoloredPoint = true;
                    break;
                }
            }

            // Nếu không có điểm mẫu nào là trắng hoặc trong suốt, vùng này được coi là đã tô màu
            if (!foundUncoloredPoint) {
                FloodFill.coloredRegions.put(regionId, true);
            }
        }
    }

    /**
     * Tính toán tiến độ tô màu dưới dạng phần trăm dựa trên tổng diện tích vùng đã tô màu so với tổng diện tích tất cả các vùng
     * @return Tiến độ tô màu theo phần trăm (0-100)
     */
    public int getColoringProgress() {
        // Kiểm tra xem có dữ liệu trong coloringMap không
        if (floodFill == null || FloodFill.coloringMap == null || FloodFill.coloringMap.isEmpty()) {
            return 0;
        }

        // Quét trước khi tính toán để đảm bảo coloredRegions là cập nhật
        scanColoredRegions();

        // Biến để theo dõi tổng diện tích của tất cả các vùng có thể tô màu và diện tích đã tô màu
        int totalPixels = 0;
        int coloredPixels = 0;

        // Đếm tổng diện tích của tất cả vùng có thể tô màu (kích thước của tất cả danh sách tọa độ)
        for (Integer regionId : FloodFill.coloringMap.keySet()) {
            List<Point> coordinates = FloodFill.coloringMap.get(regionId);
            if (coordinates != null && !coordinates.isEmpty()) {
                int regionSize = coordinates.size(); // Diện tích bằng với số điểm trong vùng
                totalPixels += regionSize;

                // Nếu vùng này được đánh dấu là đã tô màu, đếm diện tích của nó vào diện tích đã tô màu
                if (FloodFill.coloredRegions.containsKey(regionId) &&
                        FloodFill.coloredRegions.get(regionId)) {
                    coloredPixels += regionSize;
                }
            }
        }

        // Tránh chia cho 0 nếu không có vùng nào được tìm thấy
        if (totalPixels == 0) {
            return 0;
        }

        // Tính phần trăm (đảm bảo tính toán chính xác và giới hạn ở 0-100)
        int progress = (int) Math.round((100.0 * coloredPixels) / totalPixels);
        return Math.max(0, Math.min(100, progress));
    }

    /**
     * Lấy bitmap có thể vẽ từ lớp này
     * @return Bitmap hiện tại đang sử dụng để tô màu
     */
    public Bitmap getBitmap() {
        // The base can be replaced and recycled by CheckHistory, so callers should not keep this
        // reference across fills.
        return bitmap;
    }

}
