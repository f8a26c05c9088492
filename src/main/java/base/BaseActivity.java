package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base class of the splash screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
