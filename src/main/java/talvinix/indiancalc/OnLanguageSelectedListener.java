/*
 * One-method callback, invoked after the adapter has already marked the tapped row checked.
 */
package talvinix.indiancalc;

import talvinix.indiancalc.model.LanguageInfo;

/**
 * Told by LanguageAdapter which language the user tapped.
 */
interface OnLanguageSelectedListener {
    void onLanguageSelected(LanguageInfo languageInfo);
}
