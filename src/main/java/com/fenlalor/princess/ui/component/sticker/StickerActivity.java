/*
 * Lets the user decorate a finished colored picture with a frame and movable stickers, then saves
 * the composed result. initDefine reads the picture's database row and, after the first layout
 * pass, copies the stored bitmap into bitMap. applyFrame rebuilds bitMap from the stored file each
 * time a frame is chosen. Stickers are StickerController views laid over imageBound and tracked in
 * stickerList. goFinishScreen records each sticker's placement, renders imageBound into bitMap,
 * overwrites the picture file and its thumbnail, updates the row and opens the finish screen.
 */
package com.fenlalor.princess.ui.component.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.databinding.ActivityStickerBinding;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.ui.component.finishcoloring.FinishColoringActivity;
import com.fenlalor.princess.ui.component.main.MainActivity;
import com.fenlalor.princess.ui.component.profile.ProfileActivity;
import com.fenlalor.princess.ui.component.sticker.adapters.FrameAdapter;
import com.fenlalor.princess.ui.component.sticker.adapters.StickerAdapter;
import com.fenlalor.princess.ui.component.sticker.adapters.StickerCateAdapter;
import com.fenlalor.princess.ui.component.utils.ButtonGridDecoration;
import com.fenlalor.princess.ui.lib.ColoringActivityLib;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.AppExtKt;
import com.fenlalor.princess.utils.AppExtension;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerActivity extends ColoringActivityLib<ActivityStickerBinding> {
    /**
     * Row loaded in initDefine from the coloredId extra; it stays null when the intent has no
     * extras, and then applyFrame does not reload the stored picture.
     */
    ColoredPictureEntity coloredPicture;
    private StickerCateAdapter stickerCateAdapter;
    private StickerAdapter stickerAdapter;
    private FrameAdapter frameAdapter;
    private ConstraintLayout imageBound;
    /**
     * Sticker views in the order they were added; goFinishScreen walks it to collect placements,
     * and removeEditor walks it to hide edit handles.
     */
    private List<StickerController> stickerList = new ArrayList<>();
    private int nextStickerId = 0;
    private float scaleX, scaleY, anchorX, anchorY, scaleRatio = 1f;
    /**
     * Working bitmap: a copy of the stored picture, replaced by the framed result in applyFrame
     * and by the rendered imageBound in goFinishScreen, just before saveFinish writes it out.
     */
    private Bitmap bitMap;
    /**
     * Drawing surface over bitMap; it is rebuilt each time bitMap is replaced, so the two always
     * refer to the same pixels.
     */
    private Canvas canvas;
    private ImageView stickerView;
    /**
     * Last frame passed to applyFrame, the None entry included.
     */
    private FrameModel selectedFrame = null;
    /**
     * Set once in the layout callback; it is false until then, so a frame chosen before the
     * picture loads uses the portrait asset.
     */
    private boolean isSquareImage = false; // Flag to track if image is square
    @Override
    protected int getLayoutActivity() {
        return com.fenlalor.princess.R.layout.activity_sticker;
    }

    @Override
    public void UpdateView() {

    }

    @Override
    protected void initViews() {
        initDefine();
        initAction();
        showRefreshBanner("ca-app-pub-0000000000000000/0000000000", "banner_sticker");
        YNMAirBridge.getInstance().logCustomEvent(new Event("sticker_act", null,"view", 0 ,Utils.getCommonCustomDataEvent(this,picId,null)));

    }

    /**
     * Wires the category tabs to the shared grid and opens on the frame tab. When extras are
     * present, it reads the picture row synchronously on the calling thread. It then waits for
     * imageBound's first layout to load the stored bitmap.
     */
    protected void initDefine(){
        nameView = "Stk";
        frameAdapter = new FrameAdapter(StickerStore.getFrameList(),this::applyFrame, this);
        stickerAdapter = new StickerAdapter(StickerStore.sticker1,this::addSticker);
        stickerCateAdapter = new StickerCateAdapter(StickerStore.cateList, position -> {
            // Tab 0 is frames; each later tab maps one step back into listSticker, so tab 3 shows
            // listSticker[2], with a fresh StickerAdapter built on every switch.
            if (position == 0) {
                // Hiển thị danh sách Frame khi chọn tab "Frame"
                viewBinding.stickerGrid.setAdapter(frameAdapter);
            } else {
                // Các tab còn lại hiển thị danh sách sticker tương ứng
                int[] selectedList = StickerStore.listSticker[position - 1];
                stickerAdapter = new StickerAdapter(selectedList, this::addSticker);
                viewBinding.stickerGrid.setAdapter(stickerAdapter);
            }
        }, viewBinding.cateListRecyclerView);
        viewBinding.cateListRecyclerView.setAdapter(stickerCateAdapter);
        viewBinding.stickerGrid.setLayoutManager(new GridLayoutManager(this,4));
        // The 8sdp dimension is truncated to whole pixels and used as the spacing between cells of
        // the 4-column grid.
        int decorations = (int) getResources().getDimension(com.intuit.sdp.R.dimen._8sdp);
        viewBinding.stickerGrid.addItemDecoration(new ButtonGridDecoration(4,decorations,true));
        // The highlighted tab and the grid's adapter are both set to frames, so the two start in
        // agreement.
        stickerCateAdapter.setSelectedPosition(0);
        viewBinding.stickerGrid.setAdapter(frameAdapter);
        AppExtKt.firebaseAnalyticsEvent(this, "view_sticker" + Utils.getCurrentTheme(), "view", "view");

        Bundle data=getIntent().getExtras();
        if (data != null) {
            coloredId = data.getLong("coloredId");
            picId = data.getString("picId");
            
            // Lấy thông tin từ database
            DataRepository repository = RoomManagerProvider.getInstance(this).getRepository();
            long currentTime = System.currentTimeMillis(); // Lấy thời gian hiện tại
            // The row must exist, because its image path is read straight away.
            coloredPicture = repository.getColoredPictureByIdSync(coloredId);
            imagePath = coloredPicture.getImagePath();

            // Sử dụng ViewTreeObserver để đợi layout hoàn tất
            ImageSaver imageSaver = new ImageSaver(getBaseContext());
            // Lấy ConstraintLayout chứa ảnh
            viewBinding.imageBound.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass, so the listener removes itself
                    // first and the picture loads only once.
                    viewBinding.imageBound.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    Bitmap bitmap = imageSaver
                            .setFileName(imagePath)
                            .setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE())
                            .load();

                    if (bitmap != null) {
                        // Check if image is square
                        isSquareImage = Math.abs(bitmap.getWidth() - bitmap.getHeight()) < 20; // 20px tolerance for "nearly square"
                        viewBinding.imageFinish.setImageBitmap(bitmap);
                        viewBinding.imageFinish.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // Draws the loaded picture into a new bitmap of the same size and config,
                        // so bitMap has its own pixels for later drawing.
                        bitMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                        canvas = new Canvas(bitMap);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                    }
                }
            });
        }
    }

    /**
     * Back returns to ProfileActivity when Utils.sourceColor is "Profile" and to MainActivity in
     * every other case, logging two analytics events first.
     */
    private void initAction() {
        viewBinding.btnFinish.setOnClickListener(this::goFinishScreen);
        viewBinding.btnBack.setOnClickListener(view -> {
            YNMAirBridge.getInstance().logCustomEvent(new Event("sticker_act", null, "back", 0, Utils.getCommonCustomDataEvent(this, picId, null)));
            YNMAirBridge.getInstance().logCustomEvent(new Event("screen_back", null, nameView, null, null));
            if ("Profile".equals(Utils.sourceColor)) {
                AppExtension.showActivity(this, ProfileActivity.class, null);
            } else {
                AppExtension.showActivity(this, MainActivity.class, null);
            }
        });
        renderSavedSticker();
    }

    /**
     * Frames never stack: each call starts again from the stored picture file, so choosing frame A
     * and then frame B shows only B. Choosing None shows the plain picture. Stickers are separate
     * views over imageBound, so nothing here touches them.
     */
    private void applyFrame(FrameModel frameModel) {
        // Cập nhật selectedFrame về frame mới được chọn
        selectedFrame = frameModel;
        
        // Log sự kiện chọn frame
        YNMAirBridge.getInstance().logCustomEvent(new Event("sticker_act", null, "choose_frame", 0, Utils.getCommonCustomDataEvent(this, picId, null)));
        
        // Nếu có thông tin ảnh đã lưu, load lại ảnh gốc từ đó
        if (coloredPicture != null) {
            // Reloading from disk discards any frame drawn into bitMap by an earlier call.
            ImageSaver imageSaver = new ImageSaver(getBaseContext());
            Bitmap originalBitmap = imageSaver
                    .setFileName(imagePath)
                    .setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE())
                    .load();
            
            if (originalBitmap != null) {
                // Tạo bản sao mới của ảnh gốc để vẽ lên
                bitMap = originalBitmap.copy(originalBitmap.getConfig(), true);
                canvas = new Canvas(bitMap);
            }
        }
        
        // Nếu người dùng chọn "None", chỉ hiển thị ảnh gốc
        if (frameModel.isNone()) {
            if (bitMap != null) {
                viewBinding.imageFinish.setImageBitmap(bitMap);
            }
            return;
        }
        
        try {
            // Load frame từ assets dựa vào tỷ lệ của ảnh
            String fileName = "frames/" + (isSquareImage ? frameModel.getSquarePath() : frameModel.getPortraitPath()) + ".png";
            InputStream stream = getAssets().open(fileName);
            Bitmap frameBitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            
            if (frameBitmap != null && bitMap != null) {
                // Tạo bitmap mới có kích thước như bitmap trong imageFinish
                Bitmap result = Bitmap.createBitmap(bitMap.getWidth(), bitMap.getHeight(), bitMap.getConfig());
                Canvas canvas = new Canvas(result);
                
                // Thu nhỏ ảnh gốc xuống 97% kích thước
                int scaledWidth = (int) (bitMap.getWidth() * 0.97f);
                int scaledHeight = (int) (bitMap.getHeight() * 0.97f);
                int left = (bitMap.getWidth() - scaledWidth) / 2;
                int top = (bitMap.getHeight() - scaledHeight) / 2;
                
                // Vẽ ảnh gốc đã thu nhỏ
                Matrix matrix = new Matrix();
                // The scale is applied before the translation, so the offsets stay in result
                // pixels and are not scaled themselves.
                matrix.postScale(0.97f, 0.97f);
                matrix.postTranslate(left, top);
                canvas.drawBitmap(bitMap, matrix, null);
                
                // Resize frame để vừa với kích thước result bitmap
                Matrix frameMatrix = new Matrix();
                // Each axis is stretched on its own to the picture's size, so the frame's aspect
                // ratio can change; a 500x700 frame over a 1000x1400 picture is doubled on both
                // axes.
                frameMatrix.postScale((float) bitMap.getWidth() / frameBitmap.getWidth(), 
                                    (float) bitMap.getHeight() / frameBitmap.getHeight());
                // The final true turns on filtering, for smoother edges when the frame is scaled.
                Bitmap scaledFrame = Bitmap.createBitmap(frameBitmap, 0, 0, 
                                                       frameBitmap.getWidth(), frameBitmap.getHeight(), 
                                                       frameMatrix, true);
                
                // Vẽ frame lên trên
                canvas.drawBitmap(scaledFrame, 0, 0, null);
                
                // Hiển thị và lưu result
                viewBinding.imageFinish.setImageBitmap(result);
                bitMap = result; // Cập nhật bitMap để có thể lưu sau này
                
                // Cập nhật canvas cho bitmap mới
                this.canvas = new Canvas(bitMap);
            }
        } catch (IOException e) {
            // Failures are only logged; imageFinish keeps whatever bitmap it showed before.
            Log.e("StickerActivity", "Error loading frame from assets: " + frameModel.getPreviewPath(), e);
        } catch (Exception e) {
            Log.e("StickerActivity", "Error applying frame: " + frameModel.getPreviewPath(), e);
        }
    }

    /**
     * Writes bitMap and a smaller thumbnail into the given directory under the bitmap store, then
     * updates the database. It returns early when bitMap is null, and logs exceptions rather than
     * passing them on.
     */
    public void saveFinish(String sDirectoryPath) {
        try {
            // Lấy bitmap đã chỉnh sửa
            if (bitMap == null) {
                Log.e("ColoringActivity", "Không thể lấy bitmap từ view tô màu");
                return;
            }

            // Tạo tên file
            String sFileName;
            // With an id the composed picture replaces the coloured PNG that the row names. Without
            // one, the current time in milliseconds makes the name.
            if (coloredId >= 0) {
                sFileName = imagePath;
            } else {
                // Nếu chưa có, tạo dựa trên thời gian hiện tại
                long currentTime = System.currentTimeMillis();
                // For example, picId "p7" gives "p7_<millis>.png".
                sFileName = picId + "_" + currentTime + ".png";
            }

            Log.d("ColoringActivity", "Lưu ảnh vào thư mục: " + sDirectoryPath + ", tên file: " + sFileName);

            // Lưu ảnh gốc vào internal storage
            ImageSaver imageSaver = new ImageSaver(this);
            imageSaver.setDirectoryName(sDirectoryPath);
            imageSaver.setFileName(sFileName);

            // A failed write is logged, but the thumbnail and database steps still run.
            boolean isOriginalSaved = imageSaver.save(bitMap);

            if (!isOriginalSaved) {
                Log.e("ColoringActivity", "Không thể lưu ảnh gốc");
            }

            // Lưu thumbnail
            String thumbnailName = sFileName.replace(".png", "m.png");
            // Each side is divided by the inherited resize ratio and rounded; a ratio of 4 turns
            // 1000x1400 into 250x350, scaled without filtering.
            Bitmap thumbnailBitmap = Bitmap.createScaledBitmap(bitMap,Math.round(bitMap.getWidth()/getOnSaveResizeRatio()),Math.round(bitMap.getHeight()/getOnSaveResizeRatio()),false);
            imageSaver.setFileName(thumbnailName);
            boolean isThumbSaved = imageSaver.save(thumbnailBitmap);

            if (!isThumbSaved) {
                Log.e("ColoringActivity", "Không thể lưu ảnh thumbnail");
            }

            // Lưu vào database
            saveToDatabase(sDirectoryPath, sFileName, thumbnailName);

        } catch (Exception e) {
            Log.e("ColoringActivity", "Lỗi khi lưu ảnh", e);
        }
    }

    /**
     * Nothing is written when coloredId is negative. With an id, the existing row gets the new
     * paths and update time while its progress stays as it was. If no row has that id, a new one
     * is created using the progress of the row loaded in initDefine.
     */
    private void saveToDatabase(String directoryPath, String fileName, String previewFileName) {
        try {
            DataRepository repository = RoomManagerProvider.getInstance(this).getRepository();

            // Lấy thông tin thời gian và khởi tạo dữ liệu
            long currentTime = System.currentTimeMillis();

            // Cập nhật hoặc thêm mới vào database
            if (coloredId >= 0) {
                // Trường hợp đã có ID trong database
                ColoredPictureEntity coloredPicture = repository.getColoredPictureByIdSync(coloredId);
                if (coloredPicture != null) {
                    // Cập nhật thông tin
                    coloredPicture.setImagePath(fileName);
                    coloredPicture.setPreviewPath(previewFileName);
                    // Progress is set to its own value, so it is unchanged.
                    coloredPicture.setProgress(coloredPicture.getProgress());
                    coloredPicture.setLastUpdateTime(currentTime);
                    repository.updateColoredPicture(coloredPicture);

                    Log.d("ColoringActivity", "Cập nhật tranh tô ID: " + coloredId);
                } else {
                    // Trường hợp hiếm - ID không tồn tại trong DB
                    createNewColoredPicture(repository, fileName, previewFileName, this.coloredPicture.getProgress(), currentTime);
                }

            }
        } catch (Exception e) {
            try {
                Log.e("ColoringActivity", "Lỗi khi lưu vào cơ sở dữ liệu: " + e.getMessage());
            } catch (Exception e2) {
                Log.e("ColoringActivity", "Lỗi khi chuẩn bị lưu vào cơ sở dữ liệu: " + e2.getMessage());
            }
        }
    }

    /**
     * Builds a row from picId, the optional categoryId extra and the saved paths. Progress 100 or
     * more marks it finished with finishedTime set to now, while 80 leaves it unfinished. A
     * positive insert id is kept in coloredId, so later saves update this row instead of adding
     * another.
     */
    private void createNewColoredPicture(DataRepository repository, String fileName, String previewFileName, int progress, long currentTime) {
        try {
            // Tạo đối tượng mới
            ColoredPictureEntity coloredPicture = new ColoredPictureEntity();
            coloredPicture.setPicId(picId);

            // Lấy categoryId từ Intent nếu có
            Bundle data = getIntent().getExtras();
            if (data != null && data.containsKey("categoryId")) {
                coloredPicture.setCategoryId(data.getString("categoryId"));
            }

            coloredPicture.setImagePath(fileName);
            coloredPicture.setPreviewPath(previewFileName);
            coloredPicture.setProgress(progress);
            coloredPicture.setColoredDate(currentTime);
            coloredPicture.setLastUpdateTime(currentTime);

            // Nếu hoàn thành tô màu (progress = 100)
            if (progress >= 100) {
                coloredPicture.setFinished(true);
                coloredPicture.setFinishedTime(currentTime);
            } else {
                coloredPicture.setFinished(false);
            }

            // Thêm vào database
            long newId = repository.insertColoredPictureAndGetId(coloredPicture);

            // An id of zero or less counts as a failed insert and leaves coloredId as it was.
            if (newId > 0) {
                // Lưu ID mới để sử dụng cho lần lưu sau
                coloredId = newId;

                Log.d("ColoringActivity", "Đã tạo mới bản ghi tranh tô màu với ID: " + newId);
            }
        } catch (Exception e) {
            Log.e("ColoringActivity", "Lỗi khi tạo mới bản ghi: " + e.getMessage());
        }
    }

    /**
     * Measures the view to exactly imageBound's current size, lays it out at the origin and draws
     * it into an ARGB_8888 bitmap. When called with imageBound itself, this captures the picture
     * together with every sticker view as it is drawn. A zero size throws
     * IllegalArgumentException.
     */
    private Bitmap createBitmapFromView(View view) {
        // Đảm bảo view đã được đo (measured) và bố trí (laid out)
        view.measure(
                View.MeasureSpec.makeMeasureSpec(viewBinding.imageBound.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(viewBinding.imageBound.getHeight(), View.MeasureSpec.EXACTLY)
        );
        // Laying out at 0,0 makes drawing start at the bitmap's top-left corner.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // Kiểm tra kích thước của view không bằng 0
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            throw new IllegalArgumentException("View width and height must be greater than 0");
        }

        // Tạo một bitmap có kích thước bằng với view
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // Tạo một canvas để vẽ view lên bitmap
        Canvas canvas = new Canvas(bitmap);

        // Vẽ view lên canvas
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Adds a sticker for the chosen grid item as a new view on top of imageBound and appends it to
     * stickerList; its removal callback drops it from the list.
     */
    private void addSticker(int srcStick) {
        YNMAirBridge.getInstance().logCustomEvent(new Event("sticker_act", null, "choose_sticker", 0, Utils.getCommonCustomDataEvent(this, picId, null)));
        // Each sticker's id comes from a counter that only grows, so ids never repeat. The removal
        // callback captures that value, not the id passed to it.
        int ids = nextStickerId++;
        StickerController view = new StickerController(StickerActivity.this, srcStick, ids, id -> removeSticker(ids));
        stickerList.add(view);
        viewBinding.imageBound.addView(view);
    }

    /**
     * Restores a sticker from a saved model. index must equal stickerList's size before the add,
     * so that initTrans reaches the view just created.
     */
    private void addSticker(StickerModel stickerModel, int index) {
        int ids = nextStickerId++;
        StickerController view = new StickerController(StickerActivity.this, stickerModel.getImage(), ids, stickerModel, id -> removeSticker(ids));
        stickerList.add(view);
        viewBinding.imageBound.addView(view);
        stickerList.get(index).initTrans(stickerModel);
    }

    /**
     * Ids come from a counter that only grows, so at most one entry matches.
     */
    private void removeSticker(int id) {
        for (int i = 0; i < stickerList.size(); i++) {
            if (stickerList.get(i).getIds() == id) {
                stickerList.remove(i);
            }
        }
    }


    /**
     * Hides edit handles and stores each sticker's x, y, scaleX and rotation in its model, then
     * saves the list under the picture's image path. The thread only posts back to the UI thread,
     * so rendering, saving and navigation all run on the main thread. coloredId is passed on after
     * saving, so a newly created row's id reaches the finish screen.
     */
    public void goFinishScreen(View view) {
        YNMAirBridge.getInstance().logCustomEvent(new Event("sticker_act", null, "next", 0, Utils.getCommonCustomDataEvent(this, picId, null)));

        // Edit handles are hidden before rendering, so they do not appear in the saved image.
        removeEditor();
        List<StickerModel> stickerModelList = new ArrayList<>();
        for (int i = 0; i < stickerList.size(); i++) {
            StickerController sticker = stickerList.get(i);
            StickerModel stickerModel = sticker.getStickerModel();
            View stickerInside = stickerList.get(i);
            if (stickerInside != null) {
                stickerModel.setX(stickerInside.getX());
                stickerModel.setY(stickerInside.getY());
                // Only the horizontal scale is stored, as the sticker's single scale.
                stickerModel.setScale(stickerInside.getScaleX());
                stickerModel.setRotate(stickerInside.getRotation());
            }
            stickerModelList.add(stickerModel);
        }
        // The sticker list is keyed by the picture's image path, the same name the rendered image
        // is saved under when coloredId is not negative.
        Utils.saveStickerList(this, coloredPicture.getImagePath(), stickerModelList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rendering imageBound replaces the framed bitMap with the picture and all
                        // stickers combined.
                        bitMap = createBitmapFromView(viewBinding.imageBound);
                        saveFinish(AppConstants.INSTANCE.getBITMAPS_STORE());
                        Utils.pdialog_dismiss();
                        // The save time is keyed by the image path without ".png", so "a.png" is
                        // stored under "a".
                        Utils.setTimeSaveImage(coloredPicture.getImagePath().replace(".png",""), Utils.getCurrentTimestamp());
                        Bundle data=new Bundle();
                        data.putBoolean("last_step",true);
                        data.putLong("coloredId",coloredId);
                        AppExtension.showActivity(StickerActivity.this, FinishColoringActivity.class, data);
                    }
                });
            }
        }).start();
    }

    /**
     * Calls hideEdit on every sticker view in stickerList.
     */
    public void removeEditor() {
        for (int i = 0; i < stickerList.size(); i++) {
            stickerList.get(i).hideEdit();
        }
    }

    public void renderSavedSticker() {
    }
}
