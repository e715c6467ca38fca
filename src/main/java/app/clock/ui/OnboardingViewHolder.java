package app.clock.ui;

import android.view.View;

import recycler.ViewHolderBase;

/**
 * The single onboarding page holder.
 */
@SuppressWarnings("WeakerAccess")
public final class OnboardingViewHolder extends ViewHolderBase {

    /**
     * Constructs the holder for a single onboarding page root view
     */
    public OnboardingViewHolder(View v) {
        // Holds only the root view; click listeners are set in the adapter.
        super(v);
    }
}
