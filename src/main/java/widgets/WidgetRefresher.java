package widgets;

import android.content.Context;
import android.content.Intent;

/**
 * Sends an action to the widget providers of the app. The broadcast is limited to this package;
 * each provider's manifest entry lists the actions it takes.
 */
public final class WidgetRefresher {

    public static void refresh(final Context context, final String action) {
        // setPackage keeps the broadcast inside this app, so only its own receivers get the
        // action.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
