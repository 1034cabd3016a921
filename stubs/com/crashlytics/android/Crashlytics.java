/*
 * Stand-in for the crash-reporting kit and its Builder, which CalculatorApp fills: the answers
 * kit, the beta kit, the core and a pending core builder. It holds them and reports nowhere.
 */
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

public final class Crashlytics {
    final Answers answers;
    final Beta beta;
    final CrashlyticsCore core;

    public Crashlytics(Answers answers, Beta beta, CrashlyticsCore core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
    }

    public static final class Builder {
        public Answers answers;
        public Beta beta;
        public CrashlyticsCore core;
        public CrashlyticsCore.Builder coreBuilder;
    }
}
