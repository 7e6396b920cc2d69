/*
 * Builds one category page. It loads that category's art items, splits them into two vertical
 * RecyclerView columns, and links their scrolling so dragging one moves the other. The page index
 * comes from the "pageI" argument written by newInstance. It indexes a category list loaded again
 * here from CategoryModel. When the host is an ExploreFragment, setupAdvancedScrollListeners can
 * forward overscroll at either column's top or bottom to it.
 */
package com.fenlalor.princess.ui.component.homelist;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.component.explore.ExploreFragment;
import com.fenlalor.princess.ui.component.homelist.ArtItem.ArtItemAdapter;
import com.fenlalor.princess.ui.component.homelist.ArtItem.ArtItemModel;
import com.fenlalor.princess.ui.component.homelist.CategoryItem.CategoryModel;
import com.fenlalor.princess.utils.AdvancedScrollListener;

import java.util.ArrayList;
import java.util.List;

public class HomeListFragment extends Fragment {

    List<CategoryModel> categoryList;
    private int currentIndex = 0;
    RecyclerView listArtView1, listArtView2;
    private boolean isProgrammaticScroll = false;
    private ExploreFragment parentFragment;

    /**
     * The index goes into the arguments so it is restored when the fragment manager recreates the
     * page.
     */
    static HomeListFragment newInstance(int i) {
        HomeListFragment f = new HomeListFragment();
        Bundle args = new Bundle();
        args.putInt("pageI", i);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryList = CategoryModel.getAllCategory(requireContext());
        if (getArguments() != null) {
            currentIndex = getArguments().getInt("pageI");
        }
        // Stays null under any other parent, and the overscroll forwarding then does nothing.
        if (getParentFragment() instanceof ExploreFragment) {
            parentFragment = (ExploreFragment) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_list, null);
        listArtView1 = rootView.findViewById(R.id.itemRecyclerView);
        listArtView2 = rootView.findViewById(R.id.itemRecyclerView2);

        // currentIndex must be a valid position in categoryList. The pager builds one page per
        // category from the same source, so this holds.
        String nameCategory = categoryList.get(currentIndex).getDirectoryName();
        List<ArtItemModel> list = ArtItemModel.getAllArtItem(getContext(), nameCategory);

        List<ArtItemModel> list1 = new ArrayList<>();
        List<ArtItemModel> list2 = new ArrayList<>();

        int countTall1 = 0, countTall2 = 0, countShort1 = 0, countShort2 = 0;

        // Balances each column by orientation. A portrait item goes to column 1 if column 1 has
        // fewer portraits, or the same number and no more landscapes; landscape items use the
        // mirror rule. For P, P, L: the first P goes to column 1, the second to column 2, and L
        // goes to column 1 because portraits are tied and landscapes are 0 to 0.
        for (ArtItemModel item : list) {
            if (item.isPortrait()) {
                if (countTall1 == countTall2 ? countShort1 <= countShort2 : countTall1 < countTall2) {
                    list1.add(item);
                    countTall1++;
                } else {
                    list2.add(item);
                    countTall2++;
                }
            } else {
                if (countShort1 == countShort2 ? countTall1 <= countTall2 : countShort1 < countShort2) {
                    list1.add(item);
                    countShort1++;
                } else {
                    list2.add(item);
                    countShort2++;
                }
            }
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        listArtView1.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        listArtView2.setLayoutManager(layoutManager2);

        ArtItemAdapter itemAdapter1 = new ArtItemAdapter(getContext(), list1);
        listArtView1.setAdapter(itemAdapter1);

        ArtItemAdapter itemAdapter2 = new ArtItemAdapter(getContext(), list2);
        listArtView2.setAdapter(itemAdapter2);

        // Each item gets this spacing on all four sides, so adjacent items sit twice the spacing
        // apart.
        int spacingInPixels = (int) getResources().getDimension(com.intuit.sdp.R.dimen._4sdp);
        listArtView1.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));
        listArtView2.addItemDecoration(new GridSpacingItemDecoration(1, spacingInPixels, true));

        // One listener serves both columns. The flag stops a mirrored scrollBy from being mirrored
        // back into the column that started it.
        RecyclerView.OnScrollListener syncScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isProgrammaticScroll) {
                    isProgrammaticScroll = true;
                    if (recyclerView == listArtView1) {
                        // A column that cannot move further in dy's direction stops following,
                        // while the dragged column keeps scrolling.
                        if (listArtView2.canScrollVertically(dy)) {
                            listArtView2.scrollBy(dx, dy);
                        }
                    } else if (recyclerView == listArtView2) {
                        if (listArtView1.canScrollVertically(dy)) {
                            listArtView1.scrollBy(dx, dy);
                        }
                    }
                    isProgrammaticScroll = false;
                }
            }
        };

        listArtView1.addOnScrollListener(syncScrollListener);
        listArtView2.addOnScrollListener(syncScrollListener);

        return rootView;
    }

    /**
     * Adds an AdvancedScrollListener to each existing column. Top and bottom overscroll go to the
     * ExploreFragment parent.
     */
    private void setupAdvancedScrollListeners() {
        if (listArtView1 != null && parentFragment != null) {
            listArtView1.addOnScrollListener(new AdvancedScrollListener(listArtView1, new AdvancedScrollListener.OnOverScrollListener() {
                @Override
                public void onOverScrolledTop() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledTop();
                    }
                }

                @Override
                public void onOverScrolledBottom() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledBottom();
                    }
                }
            }));
        }

        if (listArtView2 != null && parentFragment != null) {
            listArtView2.addOnScrollListener(new AdvancedScrollListener(listArtView2, new AdvancedScrollListener.OnOverScrollListener() {
                @Override
                public void onOverScrolledTop() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledTop();
                    }
                }

                @Override
                public void onOverScrolledBottom() {
                    if (parentFragment != null) {
                        parentFragment.onOverScrolledBottom();
                    }
                }
            }));
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the same spacing on every side when includeEdge is true. Otherwise it sets only a
     * bottom gap of that size.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (includeEdge) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

}
