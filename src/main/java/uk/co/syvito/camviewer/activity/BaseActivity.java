package uk.co.syvito.camviewer.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.nextbase.driveguard.R;

/**
 * The activity most screens extend. The app's theme has no window action bar: a screen whose
 * layout has a toolbar gets it as its action bar as soon as the layout is set.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Runs after every setContentView, so a toolbar in a layout set later also becomes the action
     * bar. A layout with no toolbar leaves the action bar as it was.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
