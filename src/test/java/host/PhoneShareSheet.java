package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The host phone's share sheet (Android's chooser, a screen of the system): it shows its title and
 * the text shared, and Quick Share, Android's share to a phone nearby, which hands the text to the
 * user's other phone (OtherPhone). Once that is picked it closes, as the chooser does, and the app
 * that shared gets its result; Back closes it too.
 */
public final class PhoneShareSheet extends Activity {
    /** Puts the sheet on the phone: the system's answer to a chooser. */
    public static void install() {
        ComponentName name = new ComponentName("com.android.intentresolver", PhoneShareSheet.class.getName());
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Intent shared = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared == null ? null : shared.getStringExtra(Intent.EXTRA_TEXT);
        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getCharSequenceExtra(Intent.EXTRA_TITLE));
        sheet.addView(title);
        TextView preview = new TextView(this);
        preview.setText(text);
        sheet.addView(preview);
        Button nearby = new Button(this);
        nearby.setText("Quick Share");
        nearby.setOnClickListener(v -> {
            OtherPhone.receive(text);
            finish();
        });
        sheet.addView(nearby);
        setContentView(sheet);
    }
}
