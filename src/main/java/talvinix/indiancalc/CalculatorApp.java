package talvinix.indiancalc;

import android.app.Application;
import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import talvinix.indiancalc.locale.LocaleUtils;
import talvinix.indiancalc.model.HistoryRepository;
import talvinix.indiancalc.model.RepositoryFactory;

/**
 * Application class; every context it hands out is wrapped by LocaleUtils, and it opens the
 * history database once per process start.
 */
public class CalculatorApp extends Application {
    HistoryRepository historyRepository;

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped base context must be attached before any resources are loaded, so strings
        // resolve in the chosen language.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        com.a.a.a_2.a_3 activation = new com.a.a.a_2.a_3();
        com.a.a.c.i.a_2 crashln = new com.a.a.c.i.a_2();
        crashln.a = false;
        com.a.a.c.i core = crashln.a();
        if (activation.c != null) {
            throw new IllegalStateException("CrashlyticsCore Kit already set.");
        }
        activation.c = core;
        com.a.a.c.i.a_2 pendingCoreBuilder = activation.d;
        if (pendingCoreBuilder != null) {
            if (activation.c != null) {
                throw new IllegalStateException("Must not use Deprecated methods delay(), disabled(), listener(), pinningInfoProvider() with core()");
            }
            activation.c = pendingCoreBuilder.a();
        }
        // Fill in the kits that were not set explicitly
        if (activation.a == null) {
            // Any slot left null is filled with a default instance before the combined object is
            // passed to a.a.a.a.c.a.
            activation.a = new com.a.a.a.a_2();
        }
        if (activation.b == null) {
            activation.b = new com.a.a.b.c();
        }
        if (activation.c == null) {
            activation.c = new com.a.a.c.i();
        }
        a.a.a.a.c.a(this, new com.a.a.a_2(activation.a, activation.b, activation.c));
        // getWritableDatabase opens or creates "calculator-db" on the main thread during startup.
        Database db = new StandardDatabase(new RepositoryFactory.CalculatorDbHelper(this, "calculator-db").getWritableDatabase());
        historyRepository = new RepositoryFactory(db).create();
    }


}
