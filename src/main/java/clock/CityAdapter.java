/*
 * Shows the given list of places in a RecyclerView, using the list as given, without copying it.
 * Each row holder remembers the place it was last bound to, and a click hands that place to
 * whatever listener the adapter has at that moment.
 */
package clock;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.clock.ui.CityClock;
import app.clock.ui.ClockConfig;
import recycler.AdapterBase;
import recycler.ViewHolderBase;
import tm.app.worldClock.R;

/**
 * Rows of the add-clock screen: name, country or region and current GMT offset of each place; a
 * click on a row goes to listener.
 */
public final class CityAdapter extends AdapterBase {

    public final ArrayList cities;
    public OnCityClickListener listener;

    public CityAdapter(ArrayList cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        CityHolder row = (CityHolder) holder;
        CityClock city = (CityClock) cities.get(position);
        row.city = city;
        row.nameView.setText(city.name);
        row.countryView.setText(city.country);
        // The offset is computed at bind time from the zone's current rule; for example, 330
        // minutes shows as "GMT+5:30". It is not refreshed while the row stays on screen.
        row.offsetView.setText(ClockConfig.formatOffset("GMT", city.timeZone.offsetMinutes()));
    }

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int unused) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.list_city_item, recyclerView, false);
        return new CityHolder(view, this);
    }

    public static final class CityHolder extends ViewHolderBase implements View.OnClickListener {

        public final CityAdapter adapter;
        public final TextView nameView;
        public final TextView countryView;
        public final TextView offsetView;
        /**
         * Set on each bind, so a reused holder reports the place it shows now, not the first one
         * it was bound to.
         */
        public CityClock city;

        public CityHolder(View view, CityAdapter adapter) {
            super(view);
            this.adapter = adapter;
            nameView = view.findViewById(R.id.city_name);
            countryView = view.findViewById(R.id.city_country);
            offsetView = view.findViewById(R.id.city_offset);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click made before a listener is set is ignored.
            if (adapter.listener != null) {
                adapter.listener.onCityClick(city);
            }
        }
    }
}
