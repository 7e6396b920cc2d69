/*
 * Keeps one snapshot of a ColoringRenderer's per-region maps (colors, colored flags, effects,
 * materials) and its scale and translation, so that state can be pushed back later.
 * backupRendererState wipes the previous snapshot and copies whatever the renderer returns.
 * restoreRendererState writes the maps back, applies the view transform and then forces the color
 * mapping texture to update. Both methods return false instead of throwing when the renderer is
 * null or an Exception occurs. A backup failure part-way can leave a partial snapshot.
 */
package com.fenlalor.princess.ui.lib.newcoloring;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * RendererBackupManager - 专门处理Renderer数据的备份和恢复
 * 
 * 主要功能：
 * 1. 备份Renderer的所有关键状态数据
 * 2. 在需要时恢复Renderer状态
 */
public class RendererBackupManager {
    private static final String TAG = "RendererBackupManager";
    
    // 备份数据
    private Map<Integer, Integer> backupRegionColors;
    /**
     * Region id to colored flag. This is restored separately from the color map, so it can be
     * restored even when no colors were backed up.
     */
    private Map<Integer, Boolean> backupColoredRegions;
    /**
     * Effects and materials are only pushed back together with the color map, never on their own.
     */
    private Map<Integer, Integer> backupRegionEffects;
    private Map<Integer, Integer> backupRegionMaterials; // 材质信息备份
    /**
     * Captured during backup and reset on clear, but restoreRendererState does not write it back
     * to the renderer.
     */
    private int backupColoredPixelsCount;
    private float backupScale;
    private float backupTranslateX;
    private float backupTranslateY;
    
    /**
     * These defaults are the same values clearBackupData resets to, so a new manager and a cleared
     * one report identical stats.
     */
    public RendererBackupManager() {
        // 初始化备份数据容器
        this.backupRegionColors = new HashMap<>();
        this.backupColoredRegions = new HashMap<>();
        this.backupRegionEffects = new HashMap<>();
        this.backupRegionMaterials = new HashMap<>();
        
        // 初始化默认值
        this.backupColoredPixelsCount = 0;
        this.backupScale = 1.0f;
        this.backupTranslateX = 0.0f;
        this.backupTranslateY = 0.0f;
    }
    
    /**
     * 备份Renderer的所有关键状态数据
     * @param renderer 要备份的Renderer实例
     * @return 备份是否成功
     */
    public boolean backupRendererState(ColoringRenderer renderer) {
        if (renderer == null) {
            Log.e(TAG, "backupRendererState: Renderer is null");
            return false;
        }
        
        // The snapshot is cleared first because putAll merges. Without the clear, region ids
        // missing from the current renderer would survive from an older backup.
        try {
            // 清空之前的备份数据
            clearBackupData();
            
            // 备份颜色映射数据
            Map<Integer, Integer> originalRegionColors = renderer.getRegionColors();
            // putAll copies the entries into this manager's own maps, so later puts or removes on
            // the renderer's map do not change the snapshot. A null map leaves the matching backup
            // empty.
            if (originalRegionColors != null) {
                backupRegionColors.putAll(originalRegionColors);
            }
            
            Map<Integer, Boolean> originalColoredRegions = renderer.getColoredRegions();
            if (originalColoredRegions != null) {
                backupColoredRegions.putAll(originalColoredRegions);
            }
            
            Map<Integer, Integer> originalRegionEffects = renderer.getRegionEffects();
            if (originalRegionEffects != null) {
                backupRegionEffects.putAll(originalRegionEffects);
            }
            
            // 备份材质信息
            Map<Integer, Integer> originalRegionMaterials = renderer.getRegionMaterials();
            if (originalRegionMaterials != null) {
                backupRegionMaterials.putAll(originalRegionMaterials);
            }
            
            // 备份视图状态
            backupScale = renderer.getScale();
            backupTranslateX = renderer.getTranslateX();
            backupTranslateY = renderer.getTranslateY();
            // All view values are read after the maps. If a map getter throws, these keep the
            // defaults set by the clear.
            backupColoredPixelsCount = renderer.getColoredPixelsCount();
            
            Log.d(TAG, "backupRendererState: Successfully backed up - " + 
                  backupRegionColors.size() + " colors, " + 
                  backupRegionEffects.size() + " effects, " + 
                  backupRegionMaterials.size() + " materials, " +
                  "scale=" + backupScale + ", translate=(" + backupTranslateX + "," + backupTranslateY + ")");
            
            return true;
        } catch (Exception e) {
            Log.e(TAG, "backupRendererState: Error backing up data: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 恢复Renderer的所有关键状态数据
     * @param renderer 要恢复的Renderer实例
     * @return 恢复是否成功
     */
    public boolean restoreRendererState(ColoringRenderer renderer) {
        if (renderer == null) {
            Log.e(TAG, "restoreRendererState: Renderer is null");
            return false;
        }
        
        try {
            // 恢复颜色映射数据
            if (!backupRegionColors.isEmpty()) {
                // Effects and materials go along even if they are empty. If only the color map is
                // empty, non-empty effects and materials are skipped.
                renderer.restoreRegionData(backupRegionColors, backupRegionEffects, backupRegionMaterials);
                Log.d(TAG, "restoreRendererState: Restored " + backupRegionColors.size() + 
                      " region colors with effects and materials");
            }
            
            // Checked independently of the color map, so a snapshot that has colored flags but no
            // colors still restores the flags.
            if (!backupColoredRegions.isEmpty()) {
                renderer.restoreColoredRegions(backupColoredRegions);
                Log.d(TAG, "restoreRendererState: Restored " + backupColoredRegions.size() + 
                      " colored regions");
            }
            
            // 恢复视图状态
            renderer.setScale(backupScale);
            // Scale and translation are applied on every successful call, even when both map
            // checks above were skipped. With an empty or cleared backup this resets the view to
            // scale 1.0 and translation (0,0).
            renderer.setTranslation(backupTranslateX, backupTranslateY);
            
            // 强制更新颜色映射纹理
            renderer.forceUpdateColorMappingTexture();
            
            Log.d(TAG, "restoreRendererState: Successfully restored all renderer state");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "restoreRendererState: Error restoring data: " + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 检查是否有有效的备份数据
     * @return 是否有备份数据
     */
    public boolean hasBackupData() {
        // Effects or materials alone do not count as a backup, which matches restore never sending
        // them without the color map.
        return !backupRegionColors.isEmpty() || !backupColoredRegions.isEmpty();
    }
    
    /**
     * 清空备份数据
     */
    public void clearBackupData() {
        // Resets every field to the constructor's defaults. backupRendererState also calls it, so
        // every new backup starts empty.
        backupRegionColors.clear();
        backupColoredRegions.clear();
        backupRegionEffects.clear();
        backupRegionMaterials.clear();
        backupColoredPixelsCount = 0;
        backupScale = 1.0f;
        backupTranslateX = 0.0f;
        backupTranslateY = 0.0f;
    }
    
    /**
     * 获取备份数据统计信息
     * @return 备份统计信息字符串
     */
    public String getBackupStats() {
        // Scale is printed with two decimals, for example 1.5 becomes "1.50". No locale is passed,
        // so the decimal separator follows the device's default locale.
        return String.format("Colors: %d, Effects: %d, Materials: %d, Regions: %d, Scale: %.2f", 
                           backupRegionColors.size(), 
                           backupRegionEffects.size(),
                           backupRegionMaterials.size(),
                           backupColoredRegions.size(),
                           backupScale);
    }
}
