package support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wiwo.hischool.R;

/**
 * A banner at the top of a screen's root layout. Mode 1 tells that there is no data; mode 2 that
 * the network failed, with a retry control that hands back to the screen.
 */
public class Warning {

    public interface callback {
        void retry();
    }

    private final Activity activity;
    private final ViewGroup root;
    private final callback callback;
    private View banner;

    public Warning(Activity activity, ViewGroup root, callback callback) {
        this.activity = activity;
        this.root = root;
        this.callback = callback;
    }

    public void show(String title, String description, int mode) {
        remove();
        banner = LayoutInflater.from(activity).inflate(R.layout.warning, root, false);
        ((TextView) banner.findViewById(R.id.warning_title)).setText(title);
        ((TextView) banner.findViewById(R.id.warning_description)).setText(description);
        View retry = banner.findViewById(R.id.warning_retry);
        if (mode == 2) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.retry();
                }
            });
        } else {
            retry.setVisibility(View.GONE);
        }
        root.addView(banner, 0);
    }

    public void remove() {
        if (banner != null) {
            root.removeView(banner);
            banner = null;
        }
    }
}
