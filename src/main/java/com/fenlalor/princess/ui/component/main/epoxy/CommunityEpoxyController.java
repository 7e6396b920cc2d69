package com.fenlalor.princess.ui.component.main.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.fenlalor.princess.room.entity.SharedPictureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Epoxy Controller for Community Screen
 * Handles:
 * - 1 top_like: Display at top with data from the top SharedPictureEntity
 * - Multiple community_item: one per community picture, in list order
 */
public class CommunityEpoxyController extends EpoxyController {

    /**
     * Fixed when the controller is constructed; either may be null, which disables those clicks
     * because every click lambda checks before calling.
     */
    private SharedPictureEntity topPicture;
    /**
     * Owned by the controller and refilled by setCommunityPictures, so later changes to the
     * caller's list do not reach the models until the next set call.
     */
    private List<SharedPictureEntity> communityPictures = new ArrayList<>();
    private boolean isTopPictureLiked = false;
    private int topPictureLikesCount = 0;

    // Callbacks
    private TopLikeClickCallbacks topLikeCallbacks;
    private CommunityItemClickCallbacks communityItemCallbacks;

    public interface TopLikeClickCallbacks {
        void onTopImageClick(SharedPictureEntity picture);
        void onTopLikeClick(SharedPictureEntity picture);
    }

    public interface CommunityItemClickCallbacks {
        void onCommunityItemClick(SharedPictureEntity picture);
        void onCommunityLikeClick(SharedPictureEntity picture);
    }

    public CommunityEpoxyController(TopLikeClickCallbacks topCallbacks, 
                                    CommunityItemClickCallbacks itemCallbacks) {
        this.topLikeCallbacks = topCallbacks;
        this.communityItemCallbacks = itemCallbacks;
    }

    /**
     * Set top SharedPictureEntity (for top_like)
     */
    public void setTopPicture(SharedPictureEntity picture, boolean isLiked) {
        this.topPicture = picture;
        this.isTopPictureLiked = isLiked;
        if (picture != null) {
            // Update current likes count from picture entity
            this.topPictureLikesCount = picture.getLikesCount();
        }
        // Every setter ends by requesting a build, and buildModels reads the fields at that
        // moment.
        requestModelBuild();
    }

    /**
     * Set community pictures (for community_item list)
     */
    public void setCommunityPictures(List<SharedPictureEntity> pictures) {
        // Clearing first means a null argument empties the list rather than keeping the previous
        // pictures.
        this.communityPictures.clear();
        if (pictures != null) {
            this.communityPictures.addAll(pictures);
        }
        requestModelBuild();
    }

    /**
     * Update top picture like status
     */
    public void updateTopLikeStatus(boolean isLiked) {
        this.isTopPictureLiked = isLiked;
        // Update from picture entity when like changes
        if (topPicture != null) {
            this.topPictureLikesCount = topPicture.getLikesCount();
        }
        requestModelBuild();
    }

    /**
     * Update top picture like count
     */
    public void updateTopLikesCount(int count) {
        this.topPictureLikesCount = count;
        // Update picture entity to reflect the new count
        if (topPicture != null) {
            // Writes into the shared entity because buildModels takes the count from topPicture;
            // the caller's object changes too.
            topPicture.setLikesCount(count);
        }
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        // Add top_like; falls back to empty values when there is no top picture
        int displayCount = topPicture != null ? topPicture.getLikesCount() : 0;
        // Always added, even with no top picture, under a fixed id so it stays one row ahead of
        // the community items.
        new TopLikeEpoxyModel_()
            .id("top_like")
            .topPicture(topPicture)
            .displayName(topPicture != null ? topPicture.getDisplayName() : "")
            .likesCount(displayCount)
            .isLiked(isTopPictureLiked)
            .imageClickListener(v -> {
                // Reads the field at click time, so after setTopPicture(null) the click does
                // nothing even before the rebuild runs.
                if (topLikeCallbacks != null && topPicture != null) {
                    topLikeCallbacks.onTopImageClick(topPicture);
                }
            })
            .likeClickListener(v -> {
                if (topLikeCallbacks != null && topPicture != null) {
                    topLikeCallbacks.onTopLikeClick(topPicture);
                }
            })
            .addTo(this);

        // Add community_item list
        for (SharedPictureEntity picture : communityPictures) {
            // Ids must be unique within a build, so each share id may appear only once in the
            // list; the prefix keeps these ids apart from "top_like".
            new CommunityItemEpoxyModel_()
                .id("community_item_" + picture.getShareId())
                .picture(picture)
                .itemClickListener(v -> {
                    if (communityItemCallbacks != null) {
                        communityItemCallbacks.onCommunityItemClick(picture);
                    }
                })
                .likeClickListener(v -> {
                    if (communityItemCallbacks != null) {
                        communityItemCallbacks.onCommunityLikeClick(picture);
                    }
                })
                .addTo(this);
        }
    }
}
