package com.fenlalor.princess.ui.component.number_coloring;

import android.graphics.Point;
import android.util.SparseArray;

import com.fenlalor.princess.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the regions of each color id and numbers the colors 1..n by their largest region, biggest
 * first. Fill status is kept per region index, in the order of the region list.
 */
public class NumberColoringModel {
    // Data structures for quick lookup and management
    // colorToRegions: colorId -> List of regions (each region is a List<Point>)
    private final Map<Integer, List<List<Point>>> colorToRegions = new HashMap<>();
    private final Map<Integer, Integer> colorToLargestRegionSize = new HashMap<>();
    private final List<Integer> paletteNumbers = new ArrayList<>();
    private final Map<Integer, Integer> numberToColor = new HashMap<>();
    private final Map<Integer, Integer> colorToNumber = new HashMap<>();
    // colorId -> boolean[] (fill status for each region)
    private final Map<Integer, boolean[]> colorRegionFilledStatus = new HashMap<>();
    // colorId -> Point[] (centroid of each region)
    private final SparseArray<Point[]> regionCentroids = new SparseArray<>();

    // Region ID management
    private final Map<Integer, Integer> regionIdToColor = new HashMap<>();
    private final Map<Integer, Integer> regionIdToIdx = new HashMap<>();
    private final Map<Integer, Integer> regionIdToNumber = new HashMap<>();
    private final Map<Integer, Integer> numberToRegionId = new HashMap<>();
    /**
     * Constructor for NumberColoringModel
     *
     * @param colorToRegionsInput A map where key is the color ID and value is a list of regions
     *                            Each region is a list of points (coordinates)
     */
    public NumberColoringModel(Map<Integer, List<List<Point>>> colorToRegionsInput) {
        // A null input leaves every map empty. The palette is then empty, number lookups return
        // -1, region lookups return null and counts return 0.
        if (colorToRegionsInput == null) {
            // Return empty model
            return;
        }

        // Copy the input data to our internal structures
        for (Map.Entry<Integer, List<List<Point>>> entry : colorToRegionsInput.entrySet()) {
            int colorId = entry.getKey();
            // The region list itself must not be null, because size() is called on it. Null
            // regions inside the list are tolerated.
            List<List<Point>> colorRegions = entry.getValue();

            // Store the regions for this color
            colorToRegions.put(colorId, colorRegions);

            // Initialize the fill status for each region
            boolean[] regionStatus = new boolean[colorRegions.size()];
            colorRegionFilledStatus.put(colorId, regionStatus);

            // Find the largest region for the size attribute
            int largestRegionSize = 0;
            for (List<Point> region : colorRegions) {
                if (region != null && region.size() > largestRegionSize) {
                    largestRegionSize = region.size();
                }
            }
            colorToLargestRegionSize.put(colorId, largestRegionSize);

            // Compute the centroid of each region (null for a null or empty region)
            Point[] centroids = new Point[colorRegions.size()];
            for (int i = 0; i < colorRegions.size(); i++) {
                centroids[i] = computeCentroid(colorRegions.get(i));
            }
            regionCentroids.put(colorId, centroids);
        }

        // Assign numbers to colors (sorted by largest region size, descending)
        List<Map.Entry<Integer, Integer>> sortedByLargestRegion = new ArrayList<>(colorToLargestRegionSize.entrySet());
        // Sorts by largest region, descending. The sort is stable, so ties keep HashMap iteration
        // order, which is unspecified. Example: blue 300, red 120, green 50 gives blue=1, red=2,
        // green=3.
        Collections.sort(sortedByLargestRegion, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (int i = 0; i < sortedByLargestRegion.size(); i++) {
            int colorId = sortedByLargestRegion.get(i).getKey();
            // Numbers are contiguous from 1, so paletteNumbers is always [1..n] in ascending
            // order.
            int num = i + 1;
            numberToColor.put(num, colorId);
            colorToNumber.put(colorId, num);
            paletteNumbers.add(num);
        }
    }

    // Get number palette sorted by largest region size
    public List<Integer> getPaletteNumbers() {
        // Returns the internal list, so changes made by a caller alter the palette.
        return paletteNumbers;
    }

    // Given number, get corresponding color
    public int getColorForNumber(int number) {
        return Utils.getOrDefaultCompat(numberToColor, number, -1);
    }

    // Given color, get corresponding number
    public int getNumberForColor(int color) {
        return Utils.getOrDefaultCompat(colorToNumber, color, -1);
    }

    public List<List<Point>> getRegionsForColor(int colorId) {
        return colorToRegions.get(colorId);
    }

    // Get the fill status array for a specific color
    public boolean[] getFilledStatusForColor(int colorId) {
        // Returns the live array. Writing to it changes the fill state directly.
        return colorRegionFilledStatus.get(colorId);
    }

    // Get the centroid point of a specific region
    public Point getCentroid(int colorId, int regionIdx) {
        Point[] centroids = regionCentroids.get(colorId);
        if (centroids != null && regionIdx >= 0 && regionIdx < centroids.length) {
            return centroids[regionIdx];
        }
        return null;
    }

    // Mark a region as filled
    public void setRegionFilled(int colorId, int regionIdx, boolean filled) {
        boolean[] statusArr = colorRegionFilledStatus.get(colorId);
        // An unknown color or an out-of-range index is ignored silently.
        if (statusArr != null && regionIdx >= 0 && regionIdx < statusArr.length) {
            statusArr[regionIdx] = filled;
        }
    }

    // Check if a region is filled
    public boolean isRegionFilled(int colorId, int regionIdx) {
        boolean[] statusArr = colorRegionFilledStatus.get(colorId);
        return statusArr != null && regionIdx >= 0 && regionIdx < statusArr.length && statusArr[regionIdx];
    }

    // Get the number of regions for a color
    public int getRegionCount(int colorId) {
        List<List<Point>> regions = colorToRegions.get(colorId);
        return regions != null ? regions.size() : 0;
    }

    // Find the first unfilled region whose centroid lies within radius of the tap
    // Returns -1 if none found
    public int findRegionIdxForTap(int colorId, int x, int y, int radius) {
        List<List<Point>> regions = colorToRegions.get(colorId);
        if (regions == null) return -1;

        for (int i = 0; i < regions.size(); i++) {
            // Filled regions are skipped, so a tap near a filled region can match an unfilled
            // neighbour instead.
            if (isRegionFilled(colorId, i)) continue;

            Point center = getCentroid(colorId, i);
            if (center != null) {
                // 简单的距离检查
                int dx = center.x - x;
                int dy = center.y - y;
                // Compares squared distances to avoid a square root. The boundary counts as a hit:
                // radius 10 with dx 6 and dy 8 gives 100 <= 100.
                if (dx * dx + dy * dy <= radius * radius) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Find the first unfilled region having any point within radius of the tap
    public int findRegionIdxForTapPrecise(int colorId, int x, int y, int radius) {
        List<List<Point>> regions = colorToRegions.get(colorId);
        if (regions == null) return -1;

        for (int i = 0; i < regions.size(); i++) {
            if (isRegionFilled(colorId, i)) continue;

            List<Point> region = regions.get(i);
            if (region != null) {
                // Check if any point in the region is within the radius
                for (Point p : region) {
                    int dx = p.x - x;
                    int dy = p.y - y;
                    if (dx * dx + dy * dy <= radius * radius) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    // Average of the region's points, or null for a null or empty region
    private static Point computeCentroid(List<Point> region) {
        if (region == null || region.isEmpty()) return null;
        long sumX = 0;
        long sumY = 0;
        for (Point p : region) {
            sumX += p.x;
            sumY += p.y;
        }
        return new Point((int) (sumX / region.size()), (int) (sumY / region.size()));
    }

}
