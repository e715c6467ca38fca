package clock;

import app.clock.ui.CityClock;

/**
 * Told which place was picked in a CityAdapter list.
 */
public interface OnCityClickListener {

    /**
     * The listener gets the picked place itself, not its position.
     */
    void onCityClick(CityClock city);
}
