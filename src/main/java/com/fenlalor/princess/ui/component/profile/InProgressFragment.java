/*
 * Lists, in a two-column grid, the saved colored pictures whose progress is below a threshold and
 * that are not marked finished. This is the exact complement of CompletedFragment's filter for the
 * same threshold, so each picture appears in exactly one of the two tabs. The list is reloaded off
 * the UI thread when the view is created and on every resume, and the result switches between the
 * list layout and the empty layout. Tapping a picture opens DownloadAndPrepareActivity to continue
 * coloring it.
 */
package com.fenlalor.princess.ui.component.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.ColoredPictureEntity;
import com.fenlalor.princess.ui.component.download.DownloadAndPrepareActivity;
import com.fenlalor.princess.ui.component.homelist.HomeListFragment;

import java.util.ArrayList;

public class InProgressFragment extends Fragment {
    private static final String ARG_PROGRESS_THRESHOLD = "progress_threshold";
    private RecyclerView recyclerView;
    private TextView emptyTextView;
    private LinearLayout listArtLayout;
    private LinearLayout emptyLayout;
    private PictureAdapter adapter;
    /**
     * Fallback of 70 applies when no arguments are given; it must match the value passed to
     * CompletedFragment for the two tabs to divide the pictures cleanly.
     */
    private int progressThreshold = 70;

    /**
     * The arguments Bundle lets the threshold survive when the system recreates the fragment.
     */
    public static InProgressFragment newInstance(int progressThreshold) {
        InProgressFragment fragment = new InProgressFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROGRESS_THRESHOLD, progressThreshold);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle without the key leaves the threshold at 70.
            progressThreshold = getArguments().getInt(ARG_PROGRESS_THRESHOLD, 70);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_list, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyTextView = view.findViewById(R.id.empty_text);
        listArtLayout = view.findViewById(R.id.layout_list_art);
        emptyLayout = view.findViewById(R.id.layout_empty);

        setupRecyclerView();
        refreshArtworkList();

        return view;
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spacing = (int) getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
        recyclerView.addItemDecoration(new HomeListFragment.GridSpacingItemDecoration(2, spacing, true));

        // Unlike CompletedFragment, null is passed for the share callback, so this tab supplies no
        // share handler.
        adapter = new PictureAdapter(new ArrayList<>(), getContext(), this::onPictureSelected, null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The instanceof test also ignores scrolls while the fragment is detached, since
                // it is false for null.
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
     * Passes both the server picture id and the local row id ("coloredId"), so the opened screen
     * can tell which saved coloring was chosen; "saved" is a fixed category title.
     */
    private void onPictureSelected(ColoredPictureEntity picture) {
         Intent intent = new Intent(requireContext(), DownloadAndPrepareActivity.class);
         intent.putExtra("picId", picture.getPicId());
         intent.putExtra("categoryId", picture.getCategoryId());
         intent.putExtra("categoryTitle", "saved");
         intent.putExtra("coloredId", picture.getId());
         startActivity(intent);
    }

    /**
     * Same background read, filter and UI post as the completed tab, with the condition inverted.
     */
    private void refreshArtworkList() {
        new Thread(() -> {
            try {
                java.util.List<ColoredPictureEntity> inProgress;
                java.util.List<ColoredPictureEntity> allColored = com.fenlalor.princess.utils.RoomManagerProvider.getInstance(getContext()).getRepository().getAllColoredPicturesSync();
                
                // Log để debug
                System.out.println("DEBUG: Tổng số tranh: " + (allColored != null ? allColored.size() : 0));
                
                inProgress = new java.util.ArrayList<>();
                if (allColored != null) {
                    for (ColoredPictureEntity p : allColored) {
                        // With threshold 70: progress 69 unfinished is listed here, while progress
                        // 70, or progress 30 marked finished, goes to the completed tab.
                        if (p.getProgress() < progressThreshold && !p.isFinished()) {
                            inProgress.add(p);
                            System.out.println("DEBUG: Thêm tranh In Progress: " + p.getPicId() + " - " + p.getProgress() + "%");
                        }
                    }
                }
                
                System.out.println("DEBUG: Số tranh In Progress: " + inProgress.size());
                
                // Cập nhật UI trên main thread
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        // An empty result leaves the adapter's old data in place and only switches
                        // the layouts.
                        if (!inProgress.isEmpty()) {
                            adapter.updateData(inProgress);
                            listArtLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            listArtLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyTextView.setText(R.string.no_in_progress_pictures);
                        }
                    });
                }
            } catch (Exception e) {
                // Failures are only printed, and the screen keeps what it showed before.
                e.printStackTrace();
            }
        }).start();
    }
}
