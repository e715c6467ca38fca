/*
 * A settings entry whose click starts a view intent for the address in mUrl. Its four constructors
 * pass straight through to the framework's.
 */
package u6;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Preference that opens mUrl when clicked.
 */
public class UrlPreference extends Preference {
    /**
     * Read and parsed at each click, so changing it later changes where the next click leads.
     */
    public String mUrl;
    public int mMode;

    public UrlPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlPreference(Context context) {
        super(context);
    }

    public UrlPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UrlPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onClick() {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
    }
}
