/*
 * Application subclass that sets up process-wide services once. It attaches a locale-wrapped base
 * context. In onCreate it starts Fabric with a Crashlytics kit whose core is built explicitly with
 * disabled set to false. It then opens a writable database named "calculator-db" through
 * RepositoryFactory.CalculatorDbHelper, wraps it in greenDAO's StandardDatabase, and hands it to
 * RepositoryFactory to build the history repository. These steps run in this order on the main
 * thread.
 */
package talvinix.indiancalc;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import talvinix.indiancalc.locale.LocaleUtils;
import talvinix.indiancalc.model.HistoryRepository;
import talvinix.indiancalc.model.RepositoryFactory;

public class CalculatorApp extends Application {
    /**
     * Package-visible; it stays null until the last line of onCreate assigns it.
     */
    HistoryRepository historyRepository;

    @Override
    protected void attachBaseContext(Context base) {
        // The context is wrapped before it reaches super, so resources resolved through this
        // Application come from the wrapped context.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Crashlytics.Builder crashlyticsBuilder = new Crashlytics.Builder();
        CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
        coreBuilder.disabled = false;
        CrashlyticsCore core = coreBuilder.build();
        if (crashlyticsBuilder.core != null) {
            throw new IllegalStateException("CrashlyticsCore Kit already set.");
        }
        // From here the core slot is non-null, so the default for core further down is skipped and
        // this explicitly built core is the one handed to Crashlytics.
        crashlyticsBuilder.core = core;
        CrashlyticsCore.Builder pendingCoreBuilder = crashlyticsBuilder.coreBuilder;
        if (pendingCoreBuilder != null) {
            if (crashlyticsBuilder.core != null) {
                throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
            }
            crashlyticsBuilder.core = pendingCoreBuilder.build();
        }
        // Fill in the kits that were not set explicitly
        if (crashlyticsBuilder.answers == null) {
            // Any slot left null is filled with a default instance before the combined object is
            // passed to Fabric.with.
            crashlyticsBuilder.answers = new Answers();
        }
        if (crashlyticsBuilder.beta == null) {
            crashlyticsBuilder.beta = new Beta();
        }
        if (crashlyticsBuilder.core == null) {
            crashlyticsBuilder.core = new CrashlyticsCore();
        }
        // Runs only once answers, beta and core are all non-null, because the Crashlytics
        // constructor takes the three slots directly.
        Fabric.with(this, new Crashlytics(crashlyticsBuilder.answers, crashlyticsBuilder.beta, crashlyticsBuilder.core));
        // getWritableDatabase opens the SQLite file, or creates it on first use, and does that
        // disk work on the main thread.
        Database db = new StandardDatabase(new RepositoryFactory.CalculatorDbHelper(this, "calculator-db").getWritableDatabase());
        historyRepository = new RepositoryFactory(db).create();
    }


}
