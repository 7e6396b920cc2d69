package com.fenlalor.princess.ui.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.fenlalor.princess.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Fills every pixel that shares the touched pixel's key colour in the static coloringPixels and
 * coloringMap, rather than searching for connected neighbours. Both statics must be set before any
 * fill call, and coloringPixels is indexed with this instance's width.
 */
public class FloodFill {
    
    /**
     * A snapshot of the construction bitmap, so later changes to that bitmap are not seen by the
     * fill tests.
     */
    private int[] pixelsSrc;
    private int width;
    private int height;

    /**
     * GLIT_CHANCE and STAR_CHANCE are percentages. The star sizes are in pixels and are used as
     * both the width and height of the scaled star.
     */
    private int GLIT_CHANCE = 10;
    private int MAX_STAR_SIZE = 250;
    private int MIN_STAR_SIZE = 150;
    private int STAR_CHANCE = 90;

    private Random rand = new Random();

    private Paint paint;

    /**
     * Compared against whole packed ARGB ints from pixelsSrc, not against a single channel.
     */
    private int bound;

    // Static map to store pixel values by color
    public static Map<Integer, List<Point>> coloringMap;

    // Static array for all pixels from coloringBm
    public static int[] coloringPixels;

    // Store whether a region has been colored
    public static Map<Integer, Boolean> coloredRegions = new HashMap<>();

    // Store original bitmap for reference
    public static Bitmap originBitmap;

    public FloodFill(Bitmap bm, int bound) {
        width = bm.getWidth();
        height = bm.getHeight();

        pixelsSrc = new int[width * height];
        this.bound = bound;
        bm.getPixels(pixelsSrc, 0, width, 0, 0, width, height);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
    }

    /**
     * Row-major flat index with no bounds check. For example, width 100 and (3,2) give 203.
     */
    private int ID(int x, int y) {
        return y * width + x;
    }

    /**
     * True only when all three channels are below 150, meaning dark outline pixels. For example,
     * (149,149,149) is true and (200,10,10) is false.
     */
    public boolean isNotWhite(int pixel){
        return Color.red(pixel) < 150 && Color.green(pixel) < 150 && Color.blue(pixel) < 150;
    }

    public int getBound() {
        return this.bound;
    }

    public int getPixelSrc(int x, int y) {
        int pixelID = ID(x, y);
        // Out-of-range indices are clamped to the first or last pixel instead of throwing. An x
        // past the row end reads from the next row.
        if (pixelID >= pixelsSrc.length) return pixelsSrc[pixelsSrc.length - 1];
        return pixelsSrc[(pixelID > 0) ? pixelID : 0];
    }

    public void setGlitOptions(int _minSize, int _maxSize, int _chanceGlit, int _chanceStar) {
        MIN_STAR_SIZE = _minSize;
        MAX_STAR_SIZE = _maxSize;
        GLIT_CHANCE = _chanceGlit;
        STAR_CHANCE = _chanceStar;
    }

    private ArrayList<Bitmap> starsBtm;

    /**
     * The list is copied, but the bitmaps in it are shared with the caller.
     */
    public void setStars(ArrayList<Bitmap> starsList) {
        starsBtm = new ArrayList<Bitmap>();
        starsBtm.addAll(starsList);
    }


    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    /**
     * Hàm tô màu đơn giản - tô toàn bộ vùng có cùng màu với điểm chạm
     */
    public Bitmap floodFill(Point coord, Bitmap bm) {
        // Check if coordinates are within bounds
        if (coord.x < 0 || coord.x >= width || coord.y < 0 || coord.y >= height) {
            // Every rejection returns null and leaves bm unchanged.
            System.out.println("Điểm chạm nằm ngoài bitmap: " + coord.x + "," + coord.y);
            return null;
        }
        
        // Check if coloringPixels has been initialized
        if (coloringPixels == null) {
            System.out.println("Lỗi: coloringPixels chưa được khởi tạo");
            return null;
        }
        
        // Get the color at the specific pixel from the coloringPixels static field
        int pixelIndex = coord.y * width + coord.x;
        if (pixelIndex < 0 || pixelIndex >= coloringPixels.length) {
            System.out.println("Lỗi: Index nằm ngoài phạm vi của coloringPixels: " + pixelIndex);
            return null;
        }
        
        int colorToFill = coloringPixels[pixelIndex];
        
        // Check if the pixel has 0 alpha 
        if (Color.alpha(colorToFill) == 0) {
            System.out.println("Điểm chạm là trong suốt");
            return null;
        }
        
        
        // Get RGB values of the color
        int red = Color.red(colorToFill);
        int green = Color.green(colorToFill);
        int blue = Color.blue(colorToFill);
        
       
        
        // Skip if the color is too dark (nearly black)
        if (red < 30 && green < 30 && blue < 30) {
            System.out.println("Điểm chạm là màu quá tối (gần đen), không tô");
            return null;
        }
        
        // Get all points with this color from the coloringMap
        List<Point> pointsToFill = coloringMap.get(colorToFill);
        
        if (pointsToFill == null || pointsToFill.isEmpty()) {
            System.out.println("Không có điểm nào để tô với màu: " + 
                            Integer.toHexString(colorToFill));
            return null;
        }
        
        System.out.println("Tô " + pointsToFill.size() + " điểm với màu: " + 
                        Integer.toHexString(paint.getColor()));
        
        // Create a copy of the bitmap to modify
        int[] pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);
        
        // Get the paint color
        int fillColor = paint.getColor();
        
        
        
        int filledPixels = 0;
        
        for (Point point : pointsToFill) {
            
            // Outline pixels in the source are left untouched even when they are listed under the
            // key colour.
            if (isNotWhite(getPixelSrc(point.x, point.y))) continue;
            // The comparison is on the whole packed ARGB int as a signed value, so any pixel with
            // alpha 128 or more is negative and passes only when bound is lower still.
            if (getPixelSrc(point.x, point.y) > getBound()) {
                int newPixelIndex = point.y * width + point.x; 
                
                if (newPixelIndex < 0 || newPixelIndex >= pixels.length) continue;
                if (originBitmap != null && point.x < originBitmap.getWidth() && point.y < originBitmap.getHeight()) {
                    int originPixel = originBitmap.getPixel(point.x, point.y);
                    
                    // Kết hợp màu tô với pixel gốc
                    pixels[newPixelIndex] = blendColors(fillColor, originPixel);
                } else {
                    // Nếu không có pixel gốc, sử dụng màu đã tô
                    pixels[newPixelIndex] = fillColor;
                }
                
                filledPixels++;
            }
        }
        
        System.out.println("Đã tô " + filledPixels + " điểm (không bao gồm đường viền đen)");
        
        // Đánh dấu vùng này đã được tô màu
        coloredRegions.put(colorToFill, true);
        
        // Set the modified pixels back to the bitmap
        bm.setPixels(pixels, 0, width, 0, 0, width, height);
        return bm;
    }
    
    /**
     * Phương thức trợ giúp để kết hợp hai màu với hiệu ứng tùy chọn
     */
    public int blendColors(int fillColor, int lineColor) {
        // Lấy giá trị alpha của màu vùng
        int alpha = Color.alpha(fillColor);
        int red = Color.red(fillColor);
        int green = Color.green(fillColor);
        int blue = Color.blue(fillColor);
        
        // Lấy giá trị từ màu đường viền
        int lineAlpha = Color.alpha(lineColor);
        int lineRed = Color.red(lineColor);
        int lineGreen = Color.green(lineColor);
        int lineBlue = Color.blue(lineColor);
        
        // Tính giá trị độ sáng của đường viền (từ 0.0 đến 1.0)
        float lineBrightness = (lineRed + lineGreen + lineBlue) / 3 / 255f;
        
        // Áp dụng đường viền với độ tối phù hợp
        float darkenFactor = 1.0f - (1.0f - lineBrightness) * 0.6f;
        
        // Tạo màu kết quả bằng cách nhân với hệ số tối và giữ nguyên alpha
        int resultRed = Math.min(255, (int)(red * darkenFactor * 1.1f)); // Hơi tăng độ sáng
        int resultGreen = Math.min(255, (int)(green * darkenFactor * 1.1f));
        int resultBlue = Math.min(255, (int)(blue * darkenFactor * 1.1f));
        
        return Color.argb(alpha, resultRed, resultGreen, resultBlue);
    }

    /**
     * Phương thức debug để hiển thị thông tin về coloringMap
     */
    public String getColoringMapDebugInfo() {
        if (coloringMap == null) return "ColoringMap is null";
        
        StringBuilder sb = new StringBuilder();
        sb.append("ColoringMap contains ").append(coloringMap.size()).append(" colors\n");
        
        int i = 0;
        for (Map.Entry<Integer, List<Point>> entry : coloringMap.entrySet()) {
            // Output is capped so a large map does not produce a huge string.
            if (i++ > 10) {  // Giới hạn số lượng hiển thị
                sb.append("... and ").append(coloringMap.size() - 11).append(" more colors\n");
                break;
            }
            
            int color = entry.getKey();
            List<Point> points = entry.getValue();
            
            sb.append("Color #").append(Integer.toHexString(color))
              .append(" (ARGB: ").append(Color.alpha(color)).append(",")
              .append(Color.red(color)).append(",")
              .append(Color.green(color)).append(",")
              .append(Color.blue(color)).append(") has ")
              .append(points.size()).append(" points\n");
        }
        
        return sb.toString();
    }

    /**
     * Hàm tô màu lấp lánh
     */
    public Bitmap glitterFill(Point coord, Bitmap bm){
        // Kiểm tra xem điểm tô nằm trong phạm vi hợp lệ không
        if (coord.x < 0 || coord.x >= width || coord.y < 0 || coord.y >= height) {
            System.out.println("Điểm chạm nằm ngoài bitmap: " + coord.x + "," + coord.y);
            return null;
        }
        
        // Kiểm tra xem coloringPixels đã được khởi tạo chưa
        if (coloringPixels == null) {
            System.out.println("Lỗi: coloringPixels chưa được khởi tạo");
            return null;
        }

        // Lấy màu tại vị trí điểm chạm
        int pixelIndex = coord.y * width + coord.x;
        if (pixelIndex < 0 || pixelIndex >= coloringPixels.length) {
            System.out.println("Lỗi: Index nằm ngoài phạm vi của coloringPixels: " + pixelIndex);
            return null;
        }

        int colorToFill = coloringPixels[pixelIndex];

        // Kiểm tra xem vùng có phải trong suốt không
        if (Color.alpha(colorToFill) == 0) {
            System.out.println("Điểm chạm là trong suốt");
            return null;
        }

        // Lấy giá trị RGB của màu
        int red = Color.red(colorToFill);
        int green = Color.green(colorToFill);
        int blue = Color.blue(colorToFill);

        // Bỏ qua nếu màu quá tối (gần đen)
        if (red < 30 && green < 30 && blue < 30) {
            System.out.println("Điểm chạm là màu quá tối (gần đen), không áp dụng hiệu ứng");
            return null;
        }

        // Lấy tất cả các điểm có cùng màu từ coloringMap
        List<Point> pointsToFill = coloringMap.get(colorToFill);

        if (pointsToFill == null || pointsToFill.isEmpty()) {
            System.out.println("Không có điểm nào để áp dụng hiệu ứng lấp lánh: " + Integer.toHexString(colorToFill));
            return null;
        }

        System.out.println("Áp dụng hiệu ứng lấp lánh cho " + pointsToFill.size() + " điểm");

        // QUAN TRỌNG: Tạo bitmap mới để vẽ lên thay vì sửa trực tiếp bm
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // Vẽ bitmap gốc lên canvas mới
        canvas.drawBitmap(bm, 0, 0, null);

        // Xây dựng mask cho vùng cần tô màu
        boolean[] fillMask = new boolean[width * height];

        // Tạo mảng pixels từ bitmap
        int[] pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);

        // Lưu tọa độ tâm của các runl để vẽ sao sau này
        ArrayList<Point> centerRunPoints = new ArrayList<Point>();

        // Lưu tọa độ các runl đủ lớn để vẽ sao
        ArrayList<Point> starSpots = new ArrayList<Point>();

        // Các sao đã vẽ, dùng để tránh vẽ chồng lên nhau
        ArrayList<Point> userPlacedStars = new ArrayList<>();


        for (Point point : pointsToFill) {
            // Uses the same filters as floodFill, plus a coordinate check before writing the mask.
            if (isNotWhite(getPixelSrc(point.x, point.y))) continue;
            if (point.x >= 0 && point.x < width && point.y >= 0 && point.y < height &&
                    getPixelSrc(point.x, point.y) > getBound()) {
                fillMask[point.y * width + point.x] = true;
            }
        }

        // Tìm tất cả các runl và lưu tọa độ tâm của chúng
        for (int y = 0; y < height; y++) {
            // Runs are scanned per row and never span rows.
            int startX = -1;
            int runLength = 0;

            for (int x = 0; x < width; x++) {
                if (fillMask[y * width + x]) {
                    if (startX == -1) {
                        startX = x; // Bắt đầu một runl mới
                    }
                    runLength++;
                } else if (startX != -1) {
                    // Kết thúc runl hiện tại
                    if (runLength > 0) {
                        int centerX = startX + runLength / 2;
                        int centerIndex = centerX + y * width;
                        // Point is reused as a pair, with x holding the flat index of the run's
                        // middle pixel and y holding the run length. For example, with width 100,
                        // a run in row 2 starting at x=10 with length 5 is stored as (212, 5).
                        centerRunPoints.add(new Point(centerIndex, runLength)); // Lưu cả độ dài runl
                    }
                    startX = -1;
                    runLength = 0;
                }
            }

            // Xử lý trường hợp runl kết thúc ở cuối dòng
            if (startX != -1 && runLength > 0) {
                // Closes a run that reaches the right edge of the row.
                int centerX = startX + runLength / 2;
                int centerIndex = centerX + y * width;
                centerRunPoints.add(new Point(centerIndex, runLength));
            }
        }

        // Trong phần tìm các runl đủ lớn
        for (Point centerRunPoint : centerRunPoints) {
            int runLength = centerRunPoint.y;

            if (runLength - MIN_STAR_SIZE <= 0) continue;

            // new size star
            int newSize = Math.min(MIN_STAR_SIZE + rand.nextInt(runLength - MIN_STAR_SIZE), MAX_STAR_SIZE);
            // newSize ranges from MIN_STAR_SIZE to runLength - 1, capped at MAX_STAR_SIZE. For
            // example, with MIN 150, MAX 250 and a run of 200, the star size is 150 to 199 and the
            // radius is 75 to 99.
            int radius = newSize / 2;

            // new coordinates in center run
            int centerStartX = centerRunPoint.x - runLength / 2;
            // centerStartX equals the run's first flat index, so randomPosition stays inside the
            // run. newSize is at most runLength - 1 here, so the bound passed to nextInt is at
            // least 1.
            int randomPosition = centerStartX + rand.nextInt(runLength - newSize);
            int centerX = randomPosition % width;
            int centerY = randomPosition / width;

            // The star must fit in a square of side 2*radius+1 centred on the chosen pixel. A row
            // outside the bitmap rejects the spot, while columns outside the bitmap are ignored.
            boolean fitsInMask = true;

            // Kiểm tra xem toàn bộ khối sao có nằm trong vùng màu không
            for (int y = centerY - radius; y <= centerY + radius; y++) {
                // Break ngay khi thấy điểm lỗi
                if (y < 0 || y >= height) {
                    fitsInMask = false;
                    break;
                }

                for (int x = centerX - radius; x <= centerX + radius; x++) {
                    if (x < 0 || x >= width) continue;

                    // Nếu có bất kỳ điểm lỗi nào trong mask - dừng kiểm tra
                    if (!fillMask[y * width + x]) {
                        fitsInMask = false;
                        break;
                    }
                }

                if (!fitsInMask) break;
            }

            // Nếu khối sao hoàn toàn nằm trong vùng màu
            if (fitsInMask) {
                // Stores the flat index of the star centre and the star size.
                starSpots.add(new Point(randomPosition, newSize));
            }
        }

        // Áp dụng hiệu ứng lấp lánh nhỏ cho từng pixel trong vùng cần tô màu
        for (Point point : pointsToFill) {
            if (isNotWhite(getPixelSrc(point.x, point.y))) continue;
            if (!(point.x >= 0 && point.x < width && point.y >= 0 && point.y < height &&
                    getPixelSrc(point.x, point.y) > getBound())) continue;

            // nextInt(100) >= 100 - GLIT_CHANCE matches GLIT_CHANCE values out of 100, for example
            // 90..99 when GLIT_CHANCE is 10. The white alpha comes from nextInt(255), so a sparkle
            // is never fully opaque.
            int pixelIndex1 = point.y * width + point.x;

            // GLIT_CHANCE phần trăm khả năng tạo hiệu ứng glit
            if (rand.nextInt(100) >= 100 - GLIT_CHANCE) {
                // Sử dụng màu trắng với giá trị alpha ngẫu nhiên
                int randomWhite = Color.argb(rand.nextInt(255), 255, 255, 255);

                // Random độ dài trắng loang ra xung quanh
                int turnRand = rand.nextInt(3);

                // Tô màu chính
                pixels[pixelIndex1] = randomWhite;

                // Tô thêm các pixel lân cận với cùng màu
                Point[] offsets = {
                        new Point(0, 1), new Point(0, -1),
                        new Point(1, 0), new Point(-1, 0)
                };

                // turnRand is 0, 1 or 2, so this loop runs only when it is 2. It then paints the
                // four direct neighbours at distance 1, which happens for one in three sparkles.
                for (int turn = 1; turn < turnRand; turn++) {
                    for (int i = 0; i < offsets.length; i++) {
                        int newX = point.x + (offsets[i].x * turn);
                        int newY = point.y + (offsets[i].y * turn);

                        // Kiểm tra xem vị trí mới có hợp lệ không
                        int newIndex = newY * width + newX;

                        boolean inFillRegion = newX >= 0 && newX < width && newY >= 0 && newY < height && fillMask[newIndex];

                        // Neighbours are painted only when they lie inside the bitmap, in the same
                        // row or column, and inside fillMask.
                        if (inFillRegion) {
                            pixels[newIndex] = randomWhite;
                        }
                    }
                }
            }
        }

        // Đặt các pixel màu đã tô trở lại vào bitmap
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        // Vẽ hiệu ứng sao lấp lánh chỉ trong các runl đủ lớn
        if (this.starsBtm != null && !this.starsBtm.isEmpty()) {
            // Stars are drawn on the canvas only after the pixel array has been written back into
            // result, because that setPixels call replaces every pixel and would erase any star
            // drawn before it.
            for (Point startPoint : starSpots) {
                // The values 0..STAR_CHANCE pass, which is STAR_CHANCE+1 chances in 100, so 90
                // gives 91%.
                if(rand.nextInt(100) <= STAR_CHANCE){
                    int startX = startPoint.x % width;
                    int startY = startPoint.x / width;

                    // Kiểm tra xung đột với các sao đã vẽ trước đó
                    boolean hasConflict = false;
                    for (Point userStar : userPlacedStars) {
                        // Tính khoảng cách giữa các trung tâm sao
                        double distance = Math.sqrt(Math.pow(startX - (userStar.x % width), 2) +
                                Math.pow(startY - (userStar.x / width), 2));

                        // Nếu khoảng cách nhỏ hơn tổng kích thước hai sao, có xung đột
                        if (distance < (startPoint.y + userStar.y)) {
                            hasConflict = true;
                            break;
                        }
                    }

                    // Chỉ vẽ sao nếu không có xung đột
                    if (!hasConflict) {
                        Bitmap starBitmap = this.starsBtm.get(rand.nextInt(this.starsBtm.size()));

                        // Điều chỉnh kích thước theo kích thước runl
                        Bitmap resizedStarBtm = Bitmap.createScaledBitmap(starBitmap, startPoint.y, startPoint.y, true);

                        // Vẽ sao lấp lánh lên bitmap
                        canvas.drawBitmap(resizedStarBtm,
                                startX - resizedStarBtm.getWidth() / 2.f,
                                startY - resizedStarBtm.getHeight() / 2.f,
                                null);

                        // Lưu vị trí sao này để tránh xung đột với các sao khác
                        userPlacedStars.add(new Point(startPoint.x, startPoint.y)); // Lưu tâm và kích thước

                        // Giải phóng tài nguyên
                        if (resizedStarBtm != starBitmap) {
                            // createScaledBitmap may hand back the source bitmap when the size
                            // already matches, so only a newly made copy is recycled and the
                            // shared star in starsBtm stays usable.
                            resizedStarBtm.recycle();
                        }
                    }
                }
            }
        }

        return result;
    }


public static void initEffects(Context context) {
    if (appContext == null) {
        // Only the application context is stored in the static field, not the caller's context.
        appContext = context.getApplicationContext();
    }
    
    if (effectBitmaps == null) {
        // One slot for each of e1..e6, matching effect types 1..6.
        effectBitmaps = new Bitmap[6]; // Có 6 bitmap hiệu ứng


        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // Đảm bảo có kênh alpha
        options.inMutable = true; // Cho phép sửa đổi bitmap sau khi tạo
        // Keeps the resource's own pixel size, so the 256x256 check below sees the real
        // dimensions.
        options.inScaled = false; // Không scale lại theo mật độ màn hình
        
        effectBitmaps[0] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e1, options);
        effectBitmaps[1] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e2, options);
        effectBitmaps[2] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e3, options);
        effectBitmaps[3] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e4, options);
        effectBitmaps[4] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e5, options);
        effectBitmaps[5] = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.e6, options);
        
        // Đảm bảo tất cả bitmap được tải thành công và có kích thước 256x256
        for (int i = 0; i < effectBitmaps.length; i++) {
            // A failed decode leaves a null slot, and getEffectBitmap then returns null for that
            // type.
            if (effectBitmaps[i] == null) {
                Log.e("FloodFill", "Không thể tải bitmap hiệu ứng " + (i+1));
            } else if (effectBitmaps[i].getWidth() != 256 || effectBitmaps[i].getHeight() != 256) {
                // Resize lại nếu cần
                Log.d("FloodFill", "Scaling effect bitmap " + (i+1) + " from " + 
                      effectBitmaps[i].getWidth() + "x" + effectBitmaps[i].getHeight() + " to 256x256");
                Bitmap resized = Bitmap.createScaledBitmap(effectBitmaps[i], 256, 256, true);
                // Here the size differs from 256x256, so the scaled copy is a new bitmap and the
                // decoded one can be recycled.
                if (!effectBitmaps[i].isRecycled()) {
                    effectBitmaps[i].recycle();
                }
                effectBitmaps[i] = resized;
            }
        }
    }
}

/**
 * Lấy bitmap hiệu ứng theo loại
 * @param effectType Loại hiệu ứng (1-6)
 * @return Bitmap hiệu ứng nếu hợp lệ, null nếu không hợp lệ
 */
public static Bitmap getEffectBitmap(int effectType) {
    if (effectBitmaps == null) {
        Log.e("FloodFill", "Chưa khởi tạo các bitmap hiệu ứng");
        return null;
    }

    if (effectType < 1 || effectType > effectBitmaps.length) {
        return null;
    }
    // Effect types are 1-based.
    return effectBitmaps[effectType - 1];
}

/**
 * The plain fill is applied first and writes into bm. The texture is then laid over the same
 * points, using the touched pixel's key colour again.
 */
public Bitmap floodFillWithEffect(Point coord, Bitmap bm, int effectType) {
    // Đầu tiên tô màu cơ bản
    Bitmap result = floodFill(coord, bm);
    if (result == null) return null;
    
    // Chỉ áp dụng hiệu ứng cho loại hợp lệ (1-6)
    if (effectType > 0 && effectType <= 6) {
        // Lấy bitmap hiệu ứng từ danh sách các bitmap đã khởi tạo
        Bitmap effectBitmap = getEffectBitmap(effectType);
        // Without a loaded texture, the plain fill is returned as is.
        if (effectBitmap == null) return result;
        
        // Lấy màu tại vị trí điểm chạm
        int pixelIndex = coord.y * width + coord.x;
        // coloringPixels is non-null here because floodFill returned a bitmap.
        if (pixelIndex < 0 || pixelIndex >= coloringPixels.length) return result;
        
        int colorToFill = coloringPixels[pixelIndex];
        List<Point> pointsToFill = coloringMap.get(colorToFill);
        if (pointsToFill == null || pointsToFill.isEmpty()) return result;
        
        Log.d("FloodFill", "Áp dụng hiệu ứng " + effectType + " cho " + pointsToFill.size() + " điểm");
        
        // Trộn màu tô với texture hiệu ứng
        int baseColor = paint.getColor();
        int fillRed = Color.red(baseColor);
        int fillGreen = Color.green(baseColor);
        int fillBlue = Color.blue(baseColor);
        
        int textureWidth = effectBitmap.getWidth();
        int textureHeight = effectBitmap.getHeight();
        
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        
        for (Point point : pointsToFill) {
            if (isNotWhite(getPixelSrc(point.x, point.y))) continue;
            if (getPixelSrc(point.x, point.y) > getBound()) {
                // The texture is tiled by modulo. For example, with a 256-pixel texture, x=300
                // reads column 44.
                int textureX = Math.abs(point.x) % textureWidth;
                int textureY = Math.abs(point.y) % textureHeight;
                
                int texturePixel = effectBitmap.getPixel(textureX, textureY);
                int alpha = Color.alpha(texturePixel);
                
                // Texels with alpha 30 or less leave the plain fill result in place.
                if (alpha > 30) {
                    int texRed = Color.red(texturePixel);
                    int texGreen = Color.green(texturePixel);
                    int texBlue = Color.blue(texturePixel);
                    
                    float alphaFactor = alpha / 255f;
                    float invAlphaFactor = 1 - alphaFactor;
                    
                    int pixelColor;
                    if (originBitmap != null && point.x < originBitmap.getWidth() && point.y < originBitmap.getHeight()) {
                        // The blended colour is rebuilt from originBitmap instead of being read
                        // from the plain fill output. Both give the same value when originBitmap
                        // is present.
                        pixelColor = blendColors(baseColor, originBitmap.getPixel(point.x, point.y));
                    } else {
                        pixelColor = baseColor;
                    }
                    
                    int pixelRed = Color.red(pixelColor);
                    int pixelGreen = Color.green(pixelColor);
                    int pixelBlue = Color.blue(pixelColor);
                    
                    // Linear mix by texel alpha. Alpha 255 gives the texture colour and alpha 0
                    // gives the fill colour.
                    int finalRed = Math.min(255, (int)(pixelRed * invAlphaFactor + texRed * alphaFactor));
                    int finalGreen = Math.min(255, (int)(pixelGreen * invAlphaFactor + texGreen * alphaFactor));
                    int finalBlue = Math.min(255, (int)(pixelBlue * invAlphaFactor + texBlue * alphaFactor));
                    
                    // Output alpha rises by a quarter of the texel alpha, capped at 255. For
                    // example, 200 with a texel alpha of 200 gives 250.
                    int finalColor = Color.argb(
                        Math.min(255, Color.alpha(pixelColor) + alpha/4),
                        finalRed, finalGreen, finalBlue
                    );
                    
                    int newPixelIndex = point.y * width + point.x;
                    if (newPixelIndex >= 0 && newPixelIndex < pixels.length) {
                        pixels[newPixelIndex] = finalColor;
                    }
                }
            }
        }
        
        coloredRegions.put(colorToFill, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
    }
    
    return result;
}

/**
 * Dọn dẹp tài nguyên khi không cần thiết nữa
 */
public static void cleanupOriginBitmap() {
    if (originBitmap != null && !originBitmap.isRecycled()) {
        originBitmap.recycle();
        // The field is set to null only when it is recycled here. Later fills then fall back to
        // the plain paint colour.
        originBitmap = null;
        System.out.println("Đã giải phóng originBitmap");
    }
}

// Biến toàn cục để lưu bitmap hiệu ứng
private static Bitmap[] effectBitmaps;
private static Context appContext;

}
