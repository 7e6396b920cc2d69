/*
 * Shows, in a two-column grid, the saved colored pictures whose progress has reached a threshold
 * or that are marked finished, and lets the user upload a finished one to be shared. The list is
 * read from the repository on a background thread each time the view is created and each time the
 * fragment resumes, and the result is posted to the UI thread, where it switches between the list
 * layout and the empty layout. Sharing loads the picture's preview bitmap, writes it as a PNG into
 * the cache and sends it through PhotoService. On success it marks the picture as shared, stores a
 * SharedPictureEntity, credits the daily share task and reloads the list. The loading indicator
 * and scroll offsets go to the host activity only when that host is a ProfileActivity.
 */
package com.fenlalor.princess.ui.component.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.app.AppConstants;
import com.fenlalor.princess.model.DailyTaskModel;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.room.entity.SharedPictureEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.services.PhotoService;
import com.fenlalor.princess.ui.component.homelist.HomeListFragment;
import com.fenlalor.princess.ui.dialogs.PushNotiDialog;
import com.fenlalor.princess.ui.lib.ImageSaver;
import com.fenlalor.princess.utils.ApiClient;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.DailyTaskManager;
import com.fenlalor.princess.utils.RoomManagerProvider;
import com.fenlalor.princess.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompletedFragment extends Fragment {
    /**
     * Bundle key that newInstance writes and onCreate reads back; both sides must use this same
     * constant.
     */
    private static final String ARG_PROGRESS_THRESHOLD = "progress_threshold";
    private RecyclerView recyclerView;
    private TextView emptyTextView;
    private LinearLayout listArtLayout;
    private LinearLayout emptyLayout;
    private PictureAdapter adapter;
    private PhotoService photoService;
    /**
     * Fallback of 70 is used when the fragment has no arguments or the bundle lacks the key; it is
     * the dividing line shared with the in-progress tab.
     */
    private int progressThreshold = 70;

    /**
     * The threshold travels in the arguments Bundle rather than a constructor, so Android restores
     * it when it recreates the fragment.
     */
    public static CompletedFragment newInstance(int progressThreshold) {
        CompletedFragment fragment = new CompletedFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROGRESS_THRESHOLD, progressThreshold);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The second argument repeats the field's default, so a bundle without the key leaves
            // the threshold at 70.
            progressThreshold = getArguments().getInt(ARG_PROGRESS_THRESHOLD, 70);
        }
        // One PhotoService per fragment instance serves every share made from this tab.
        photoService = new PhotoService();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view fields must be assigned before setupRecyclerView and refreshArtworkList run,
        // because both dereference them.
        View view = inflater.inflate(R.layout.fragment_picture_list, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyTextView = view.findViewById(R.id.empty_text);
        listArtLayout = view.findViewById(R.id.layout_list_art);
        emptyLayout = view.findViewById(R.id.layout_empty);

        setupRecyclerView();
        // First load of the list; onResume follows on first display and loads it again.
        refreshArtworkList();

        return view;
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The sdp dimension comes back as a float in pixels and is truncated to whole pixels for
        // the decoration.
        int spacing = (int) getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
        // The span count of 2 must match the GridLayoutManager above, or the spacing is computed
        // for the wrong column count.
        recyclerView.addItemDecoration(new HomeListFragment.GridSpacingItemDecoration(2, spacing, true));

        // Selection goes to a no-op handler here; only the share callback has behavior in this
        // tab.
        adapter = new PictureAdapter(new ArrayList<>(), getContext(), this::onPictureSelected,this::onPictureShare);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The instanceof test is also false for a null activity, so scrolling after detach
                // is ignored.
                if (getActivity() instanceof ProfileActivity) {
                    ((ProfileActivity) getActivity()).onFragmentScroll(dy);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshArtworkList();
    }

    /**
     * Advances the share-picture daily task. The reward is paid only when updateTaskProgress
     * reports that the task just completed: the reward amount is looked up by task id, coins are
     * added, and then the task is marked completed. If no task with that id is in the list, no
     * coins are paid and completeTask is never called.
     */
    private void updateShareTask() {
        DailyTaskManager dailyTaskManager = DailyTaskManager.getInstance(getContext());
        
        // Update share picture task
        boolean taskCompleted = dailyTaskManager.updateTaskProgress("task_share_picture");

        if (taskCompleted) {
            AppAudioManager.getInstance().playSound("finish");
            List<DailyTaskModel> tasks = dailyTaskManager.getDailyTasks();
            DailyTaskModel task = null;
            for (DailyTaskModel t : tasks) {
                if (t.getId().equals("task_share_picture")) {
                    task = t;
                    break;
                }
            }
            if (task != null) {
                // Coins are credited before completeTask runs, using the reward from the task
                // found in the list.
                Utils.CoinManager.addCoinsToUser(getContext(), task.getRewardAmount());
                // Mark the task as completed in DailyTaskManager
                dailyTaskManager.completeTask(DailyTaskModel.TaskType.SHARE_PICTURE);
            }
        }
    }

    /**
     * Returns with no feedback for unfinished pictures, so a picture that is listed here only
     * because its progress reached the threshold cannot be shared.
     */
    private void onPictureShare(ColoredPictureEntity picture) {
        if (!picture.isFinished())
            return;

        // Show loading dialog
        showLoading();

        // Get local image file
        String previewFileName = picture.getPreviewPath();

        // showLoading has already run, so every early exit from here on must call hideLoading.
        if (previewFileName == null || previewFileName.isEmpty()) {
            hideLoading();
            Toast.makeText(getContext(), "No image found", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Load bitmap from ImageSaver using previewFileName
            ImageSaver imageSaver = new ImageSaver(requireContext());
            // Reads the preview file by name from the BITMAPS_STORE directory; a null result goes
            // to the "Error loading image" branch.
            Bitmap b = imageSaver
                    .setFileName(previewFileName)
                    .setDirectoryName(AppConstants.INSTANCE.getBITMAPS_STORE())
                    .load();

            if (b != null) {
                System.out.println("DEBUG: Bitmap loaded. Width: " + b.getWidth() + ", Height: " + b.getHeight());

                // Save bitmap to file
                File outputDir = new File(requireContext().getCacheDir(), "images");
                // The result of mkdirs is ignored; if the directory is still missing, the
                // FileOutputStream below throws and the outer catch reports "Error preparing
                // image".
                outputDir.mkdirs();
                // A single fixed file name means each share overwrites the same cache file, and
                // any file left from an earlier share is deleted first.
                File imageFile = new File(outputDir, "photo.png");

                // Delete old file if exists
                if (imageFile.exists()) {
                    imageFile.delete();
                }

                FileOutputStream stream = new FileOutputStream(imageFile);
                // PNG is lossless, so Android ignores the quality value of 100.
                b.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();

                System.out.println("DEBUG: Image saved to: " + imageFile.getAbsolutePath());
                System.out.println("DEBUG: File exists: " + imageFile.exists());
                System.out.println("DEBUG: File size: " + imageFile.length() + " bytes");

                // The server call receives the picture id, the temporary file and a fixed caption
                // string.
                String picId = picture.getPicId();
                String caption = "test"; // You can add caption UI if needed

                // Call API to share photo
                photoService.sharePhoto(picId, imageFile, caption, new ApiClient.ApiCallback() {
                    // All three callbacks delete the temporary file first, because the upload has
                    // ended by the time any of them runs.
                    @Override
                    public void onSuccess(String response) {
                        // Delete temporary file
                        imageFile.delete();
                        // The activity is captured once. If the fragment has detached, every UI
                        // step below is skipped, but the database writes still happen.
                        android.app.Activity activity = getActivity();
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            // A missing or false "success" field falls through to the else branch,
                            // which shows the server's message, or an empty toast if there is
                            // none.
                            boolean success = jsonResponse.optBoolean("success", false);
                            String message = jsonResponse.optString("message", "");

                            if (success) {
                                // The task is credited before "data" is parsed, so a response with
                                // success true but no data object still advances the task before
                                // the catch below shows "Error processing response".
                                updateShareTask();
                                // Unlike the opt calls, getJSONObject throws when "data" or "user"
                                // is missing, which sends control to the outer catch.
                                JSONObject data = jsonResponse.getJSONObject("data");
                                // Extract response data
                                String photoId = data.optString("photoId", "");
                                String photoUrl = data.optString("photoUrl", "");
                                String caption = data.optString("caption", "");
                                String createdAt = data.optString("createdAt", "");

                                JSONObject user = data.getJSONObject("user");
                                String userId = user.optString("userId", "");
                                String displayName = user.optString("displayName", "");
                                String avatarUrl = user.optString("avatarUrl", "");

                                // A response without likesCount stores 0 likes.
                                int likesCount = data.optInt("likesCount", 0);

                                // Get repository
                                DataRepository repository = RoomManagerProvider.getInstance(getContext())
                                        .getRepository();

                                // Update ColoredPictureEntity with shareId before creating SharedPictureEntity
                                // Set isShare = true và shareId = photoId
                                picture.setShare(true);
                                // The local picture is linked to the server photo through shareId
                                // before the shared record is written, so both rows carry the same
                                // photoId.
                                picture.setShareId(photoId);
                                // The colored picture is updated outside the inner try, so it
                                // stays marked as shared even if the insert below fails.
                                repository.updateColoredPicture(picture);

                                // Save to SharedPictureEntity
                                try {
                                    // The inner try keeps a failed insert from skipping the toast
                                    // and refresh below; the failure is only printed.
                                    SharedPictureEntity sharedEntity = new SharedPictureEntity(
                                            photoId,
                                            picture.getPicId(),
                                            photoUrl,
                                            avatarUrl,
                                            displayName,
                                            userId,
                                            likesCount,
                                            false // isLiked - mặc định false khi mới share
                                    );
                                    // createdAt is taken from the device clock in milliseconds,
                                    // not from the server's createdAt string.
                                    sharedEntity.setLikesCount(likesCount);
                                    // Set createdAt to current time
                                    sharedEntity.setCreatedAt(System.currentTimeMillis());

                                    // Insert into Room database
                                    repository.insertSharedPicture(sharedEntity);
                                    System.out.println("DEBUG: SharedPictureEntity saved with ID: " + photoId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    System.out.println("DEBUG: Error saving SharedPictureEntity: " + e.getMessage());
                                }

                                // The list refresh runs after the repository writes, and the toast
                                // shows the server's message text.
                                if (activity != null) activity.runOnUiThread(() -> {
                                    hideLoading();
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                    // Refresh the list to update UI
                                    refreshArtworkList();

                                    PushNotiDialog.show_logic_2(activity);
                                });
                            } else {
                                if (activity != null) activity.runOnUiThread(() -> {
                                    hideLoading();
                                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached on malformed JSON or a missing data/user object; it hides
                            // the loading indicator and shows a generic message.
                            if (activity != null) activity.runOnUiThread(() -> {
                                hideLoading();
                                Toast.makeText(activity, "Error processing response", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onError(int statusCode, String errorResponse) {
                        // Delete temporary file
                        imageFile.delete();

                        android.app.Activity activity = getActivity();
                        // With no host activity there is nothing to update, so the loading
                        // indicator is left to the host that is gone.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> {
                            hideLoading();
                            String errorMsg = "Error sharing picture";
                            try {
                                // A non-JSON error body keeps the default text, and the status
                                // code is appended; a 500 with no message gives "Error sharing
                                // picture (500)".
                                JSONObject errorJson = new JSONObject(errorResponse);
                                errorMsg = errorJson.optString("message", errorMsg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(activity, errorMsg + " (" + statusCode + ")", Toast.LENGTH_SHORT).show();
                            System.out
                                    .println("DEBUG: API Error - Status: " + statusCode + ", Message: " + errorResponse);
                        });
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Delete temporary file
                        imageFile.delete();

                        android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> {
                            hideLoading();
                            // IOException covers failures where no HTTP status was received, so
                            // only the exception message is shown.
                            Toast.makeText(activity, "Network error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            System.out.println("DEBUG: API Failure - " + e.getMessage());
                        });
                    }
                });

            } else {
                // The bitmap could not be loaded, so loading is stopped and no file is written.
                hideLoading();
                Toast.makeText(getContext(), "Error loading image", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Catches failures from writing the file and from requireContext when the fragment is
            // detached; it hides loading and shows the exception message.
            e.printStackTrace();
            hideLoading();
            Toast.makeText(getContext(), "Error preparing image: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            System.out.println("DEBUG: Exception in onPictureShare: " + e.getMessage());
        }
    }

    /**
     * Tapping a completed picture does nothing.
     */
    private void onPictureSelected(ColoredPictureEntity picture) {
    }

    /**
     * Does nothing when the host is not a ProfileActivity, including when the fragment is
     * detached.
     */
    private void showLoading() {
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).showLoading();
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Each call starts a new thread that reads every colored picture synchronously, filters them,
     * and posts the result to the UI thread. Overlapping calls, such as those from onCreateView
     * and onResume, each post their own result.
     */
    private void refreshArtworkList() {
        new Thread(() -> {
            try {
                java.util.List<ColoredPictureEntity> completed;
                java.util.List<ColoredPictureEntity> allColored = com.fenlalor.princess.utils.RoomManagerProvider.getInstance(getContext()).getRepository().getAllColoredPicturesSync();
                
                // Log để debug
                System.out.println("DEBUG: Tổng số tranh: " + (allColored != null ? allColored.size() : 0));
                
                completed = new java.util.ArrayList<>();
                if (allColored != null) {
                    for (ColoredPictureEntity p : allColored) {
                        // With threshold 70: progress 70 qualifies, progress 40 qualifies if
                        // finished, and progress 69 unfinished does not and appears in the
                        // in-progress tab instead.
                        if (p.getProgress() >= progressThreshold || p.isFinished()) {
                            completed.add(p);
                            System.out.println("DEBUG: Thêm tranh Completed: " + p.getPicId() + " - " + p.getProgress() + "%");
                        }
                    }
                }
                
                System.out.println("DEBUG: Số tranh Completed: " + completed.size());
                
                // Cập nhật UI trên main thread
                if (getActivity() != null) {
                    // getActivity is called again here; if it returns null after the check above,
                    // the call throws and the catch below prints the exception.
                    getActivity().runOnUiThread(() -> {
                        // On an empty result the adapter keeps its old data; only the layouts
                        // switch to show the empty message.
                        if (!completed.isEmpty()) {
                            adapter.updateData(completed);
                            listArtLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            listArtLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyTextView.setText(R.string.no_completed_pictures);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure is only printed, and the views keep whatever they showed before.
                e.printStackTrace();
            }
        }).start();
    }
}
