/*
 * Language picker shown until the user confirms a choice once; on later launches it goes straight
 * to HomeActivity. onCreate reads a flag from the "talvinix_pref_file" preferences, applies the
 * device's default language, and fills a RecyclerView with eleven language names written in their
 * own scripts, checking the one that matches. Tapping a row maps its name to a two-letter code in
 * selectedLanguage, applies that locale and redraws the title. The floating button applies the
 * stored code again, sets the flag and opens HomeActivity. The title is rebuilt in
 * onConfigurationChanged, which onResume and each selection also call directly.
 */
package talvinix.indiancalc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import talvinix.indiancalc.locale.FontUtils;
import talvinix.indiancalc.locale.LanguageFormatter;
import talvinix.indiancalc.locale.LocaleUtils;
import talvinix.indiancalc.model.LanguageInfo;

public class LanguageSelectionActivity extends AppCompatActivity {

    private EditText titleText;
    private FloatingActionButton confirmButton;
    private LanguageAdapter languageAdapter;
    private List<LanguageInfo> languages = new ArrayList<>();
    /**
     * Two-letter language code shared by the row listener and the confirm button; it starts as the
     * device's default language, which may be a code that no row maps to.
     */
    private String selectedLanguage;
    private OnLanguageSelectedListener languageSelectListener = new OnLanguageSelectedListener() {

        @Override
        public final void onLanguageSelected(LanguageInfo languageInfo) {
            // Cases must match the names added in onCreate exactly, character for character; any
            // name not listed falls back to "en".
            switch (languageInfo.name) {
                case "English":
                    selectedLanguage = "en";
                    break;
                case "हिन्दी":
                    selectedLanguage = "hi";
                    break;
                case "اردو":
                    selectedLanguage = "ur";
                    break;
                case "தமிழ்":
                    selectedLanguage = "ta";
                    break;
                case "বাংলা":
                    selectedLanguage = "bn";
                    break;
                case "मराठी":
                    selectedLanguage = "mr";
                    break;
                case "ગુજરાતી":
                    selectedLanguage = "gu";
                    break;
                case "മലയാളം":
                    selectedLanguage = "ml";
                    break;
                case "ਪੰਜਾਬੀ":
                    selectedLanguage = "pa";
                    break;
                case "ಕನ್ನಡ":
                    selectedLanguage = "kn";
                    break;
                case "తెలుగు":
                    selectedLanguage = "te";
                    break;
                default:
                    selectedLanguage = "en";
            }
            LocaleUtils.applyLocale(LanguageSelectionActivity.this, selectedLanguage);
            // Called directly rather than waiting for a real configuration change, so the title is
            // rebuilt from string resources right after the locale is applied.
            onConfigurationChanged(getResources().getConfiguration());
            // The title's typeface follows the tapped language, using a fresh LanguageInfo built
            // from its name.
            FontUtils.applyLanguageToViews(LanguageSelectionActivity.this, Collections.singletonList(titleText), new LanguageInfo(languageInfo.name));

        }
    };
    private RecyclerView languageList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.wrapContext(base));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Resources resources = getResources();
        // Pushes newConfig into the resources first, so the getString calls below read text for
        // that configuration.
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        String partLang = getString(R.string.txt_select_lang_one);
        String partEnglish = getString(R.string.txt_select_lang_two);
        SpannableString finalText = new SpannableString(partLang + partEnglish);
        // The span covers only the second string, from the end of partLang to the end of the text.
        // With a 10-char first part and an 18-char total, chars 10 to 17 are drawn at 70% size.
        finalText.setSpan(new RelativeSizeSpan(0.7f), partLang.length(), finalText.length(), 0);
        titleText.setText(finalText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        SharedPreferences preferences = getSharedPreferences("talvinix_pref_file", MODE_PRIVATE);
        // The flag is 1 only after the confirm button has been pressed; when it is absent it reads
        // as 0. The early return skips all view setup for this activity.
        if (preferences.getInt("KEY_FIRST_LAUNCH", 0) == 1) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        Log.d(LanguageSelectionActivity.class.getSimpleName(), "Locale.getDefault().getLanguage(): " + Locale.getDefault().getLanguage());
        Log.d(LanguageSelectionActivity.class.getSimpleName(), "Locale.getDefault().getDisplayLanguage(): " + Locale.getDefault().getDisplayLanguage());
        // getLanguage gives a lowercase code such as "en"; a code outside the listener's switch is
        // still applied here.
        selectedLanguage = Locale.getDefault().getLanguage();
        LocaleUtils.applyLocale(LanguageSelectionActivity.this, selectedLanguage);
        titleText = findViewById(R.id.text_lang_title);
        confirmButton = findViewById(R.id.fab_set_lang);
        languageList = findViewById(R.id.langList);
        languages.add(new LanguageInfo("English"));
        languages.add(new LanguageInfo("हिन्दी"));
        languages.add(new LanguageInfo("اردو"));
        languages.add(new LanguageInfo("தமிழ்"));
        languages.add(new LanguageInfo("বাংলা"));
        languages.add(new LanguageInfo("मराठी"));
        languages.add(new LanguageInfo("ગુજરાતી"));
        languages.add(new LanguageInfo("മലയാളം"));
        languages.add(new LanguageInfo("ਪੰਜਾਬੀ"));
        languages.add(new LanguageInfo("ಕನ್ನಡ"));
        languages.add(new LanguageInfo("తెలుగు"));

        LanguageInfo currentLanguage = new LanguageInfo(LanguageFormatter.languageName(selectedLanguage));
        // List.indexOf compares entries with LanguageInfo.equals; if none matches the formatted
        // name, checkedItem is -1.
        int checkedItem = languages.indexOf(currentLanguage);
        FontUtils.applyLanguageToViews(LanguageSelectionActivity.this, Collections.singletonList(titleText), currentLanguage);

        // The adapter receives the checked index and the shared listener, through which row taps
        // reach this activity.
        languageAdapter = new LanguageAdapter(this, checkedItem, languages, languageSelectListener);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // The list is not changed after this point, so the RecyclerView can skip re-measuring
        // itself when items change.
        languageList.setHasFixedSize(true);
        languageList.setLayoutManager(manager);
        languageList.setItemAnimator(new DefaultItemAnimator());
        languageList.setAdapter(languageAdapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applied again so the stored code is in effect when HomeActivity starts, even if
                // no row was tapped.
                LocaleUtils.applyLocale(LanguageSelectionActivity.this, selectedLanguage);
                // apply writes the flag asynchronously; the next launch reads it in onCreate and
                // skips this screen.
                getSharedPreferences("talvinix_pref_file", MODE_PRIVATE).edit().putInt("KEY_FIRST_LAUNCH", 1).apply();
                Intent intent = new Intent(LanguageSelectionActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the title each time the activity comes to the foreground, so it shows text for
        // the locale applied in onCreate or by a selection.
        onConfigurationChanged(getResources().getConfiguration());

    }

}
