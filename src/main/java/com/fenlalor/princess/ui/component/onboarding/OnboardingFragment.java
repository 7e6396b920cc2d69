/*
 * Shows a single onboarding slide made of an image, an optional title and a detail text, all given
 * as resource ids. Values set by a constructor are copied into the arguments bundle. onCreate
 * restores them from there, and initView then binds them to the layout. onResume logs a view event
 * the first time the slide becomes visible for this fragment instance.
 */
package com.fenlalor.princess.ui.component.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenlalor.princess.databinding.FragmentObdSlideBinding;
import com.fenlalor.princess.ui.bases.BaseFragment;

import java.util.ArrayList;

/**
 * One onboarding slide. The constructors set its fields and keep the position and ids in the
 * arguments, from which onCreate reads them back when the system recreates the slide with the
 * no-argument constructor. nameView is not kept.
 */
public class OnboardingFragment extends BaseFragment<FragmentObdSlideBinding> {
    private int position;
    private int idImage;
    private int idTitle;
    private int idText;
    private boolean isFirstResume = true;
    private boolean isFirstPause = true;

    private String nameView;
    private ArrayList<String> onb4NativeAds;
    private ArrayList<String> onb2NativeAds;
    private ArrayList<String> onb5NativeAds;

    public OnboardingFragment() {
        super(FragmentObdSlideBinding::inflate);
    }

    /**
     * Leaves idTitle at 0, so initView hides the title.
     */
    public OnboardingFragment(int position, int idImage, int idText) {
        super(FragmentObdSlideBinding::inflate);

        this.position = position;
        this.idImage = idImage;
        this.idText = idText;
        keepInArguments();
    }

    public OnboardingFragment(int position, int idImage, int idTitle, int idText, String nameView) {
        super(FragmentObdSlideBinding::inflate);

        this.position = position;
        this.idImage = idImage;
        this.idTitle = idTitle;
        this.idText = idText;
        this.nameView = nameView;
        keepInArguments();
    }

    /**
     * Like the three-argument form, idTitle stays 0 and the slide has no title.
     */
    public OnboardingFragment(int position, int idImage, int idText, String nameView) {
        super(FragmentObdSlideBinding::inflate);

        this.position = position;
        this.idImage = idImage;
        this.idText = idText;
        this.nameView = nameView;
        keepInArguments();
    }

    /**
     * idTitle is stored even when it is 0, so a restored slide reads 0 back and still hides its
     * title.
     */
    private void keepInArguments() {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("idImage", idImage);
        args.putInt("idTitle", idTitle);
        args.putInt("idText", idText);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults of 0. A missing key would also read as
        // 0 through getInt.
        if (args != null) {
            position = args.getInt("position");
            idImage = args.getInt("idImage");
            idTitle = args.getInt("idTitle");
            idText = args.getInt("idText");
        }
    }

    @Override
    public void initView() {
        FragmentObdSlideBinding binding = getBinding();
        if (binding != null) {
            binding.imgInside.setImageResource(idImage);
            // A title id of 0 means no title. A failed lookup for a non-zero id also hides the
            // title rather than breaking the slide.
            if(idTitle!=0) {
                try {
                    binding.textTitle.setText(getString(idTitle));
                    binding.textTitle.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    binding.textTitle.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }else{
                binding.textTitle.setVisibility(View.GONE);
            }
            // If idText cannot be resolved, the detail falls back to a fixed sentence.
            try {
                binding.textDetail.setText(getString(idText));
            } catch (Exception e) {
                binding.textDetail.setText("Anime-style visuals perfect for princess fans of all ages");
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs once per fragment instance; the event number is position + 2. Slide 0 therefore
        // logs "onboard2_view" and slide 3 logs "onboard5_view". A recreated fragment starts with
        // the flag true again and logs anew.
        if (isFirstResume) {
            isFirstResume = false;
            logEvent( "onboard"+(position+2)+"_view");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only clears the flag; nothing else in this class reads it.
        if (isFirstPause) {
            isFirstPause = false;
        }
    }

    @Override
    public void addEvent() {

    }
}
