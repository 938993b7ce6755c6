/*
 * Hosts MainFragment and manages the app's display language, stored under KEY_LANGUAGE as "en" or
 * "km". On start the stored code is applied to the resources before the layout is inflated; when
 * none is stored, a picker dialog is shown. Choosing a language in the dialog saves it, applies it
 * and restarts this activity, so every view is inflated again in the new language. The toolbar
 * menu shows a flag for the current language and opens the picker, the rating page or the history
 * list, and Back is handed to the fragment.
 */
package com.dorvimex.leasing_loan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dorvimex.leasing_loan.R;
import com.dorvimex.leasing_loan.tools.DebugUtil;
import com.dorvimex.leasing_loan.tools.SharedPrefUtils;
import com.dorvimex.leasing_loan.tools.SocialNetwork;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    public static String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static String EN = "en";
    public static String KM = "km";

    MainFragment mainFragment;
    /**
     * Shared by onCreate, setLanguage and the picker dialog. The dialog's radio listener and its
     * OK button both overwrite it.
     */
    String language = "";

    MenuItem menuItemLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        language = SharedPrefUtils.getString(this, KEY_LANGUAGE);

        // No stored code yet: the dialog is shown while onCreate goes on to inflate the layout
        // with the current resources.
        if (language == null || language.trim().length() == 0) {
            dialogLanguageSetting(this);
        } else {
            // Any stored code other than km, compared case-insensitively, falls back to English.
            // This must run before setContentView so the layout picks up the locale.
            if (language.equalsIgnoreCase(KM))
                updateResources(KM, this);
            else
                updateResources(EN, this);
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mainFragment = new MainFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mainFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menuItemLanguage = menu.findItem(R.id.action_language);
        setLanguage();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so whether Back finishes the activity is left entirely to the
        // fragment.
        mainFragment.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_language) {
            dialogLanguageSetting(this);
            return true;
        } else if (id == R.id.action_rating) {
            SocialNetwork.openRating(MainActivity.this);
            return true;
        } else if (id == R.id.action_history) {
            startActivity(new Intent(this, HistoryListActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setLanguage() {
        // Re-read from preferences rather than taken from the field, so the icon reflects the
        // saved choice.
        language = SharedPrefUtils.getString(this, KEY_LANGUAGE);
        DebugUtil.logInfo(new Exception(), "test language=" + language);

        if (language.equalsIgnoreCase(KM)) {
            menuItemLanguage.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_cambod_flat_small));
        } else {
            menuItemLanguage.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_england_flat_small));
        }
    }

    public void dialogLanguageSetting(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_language);

        RadioGroup rg = dialog.findViewById(R.id.rg);
        final RadioButton rbKm = dialog.findViewById(R.id.rbKm);
        final RadioButton rbEn = dialog.findViewById(R.id.rbEn);

        // Pre-selects the current choice; any value other than km marks English.
        if (language.equalsIgnoreCase(KM))
            rbKm.setChecked(true);
        else
            rbEn.setChecked(true);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getId() == R.id.rg) {
                    language = rbKm.isChecked() ? KM : EN;
                }
            }
        });

        TextView btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setTransformationMethod(null);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                language = rbKm.isChecked() ? KM : EN;
                SharedPrefUtils.setString(context, KEY_LANGUAGE, language);
                // Applied to the given context's resources. The activity is then restarted,
                // because views that are already inflated keep their old text.
                updateResources(rbKm.isChecked() ? KM : EN, context);
                openMainActivity(context);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void openMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        // Finishing the caller removes the old instance whose views still show the previous
        // language.
        activity.finish();
    }

    public static void updateResources(String code, Context context) {
        // Only the language code builds the locale, e.g. km gives a Locale with no country. Making
        // it the JVM default also changes String.format output elsewhere, such as the two-decimal
        // amounts in the result rows.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // A copy of the current configuration is changed and pushed back, so only the locale
        // differs.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
